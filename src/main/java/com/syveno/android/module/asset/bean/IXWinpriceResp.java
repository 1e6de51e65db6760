package com.syveno.android.module.asset.bean;

/**
 * 获利金额
 */
public class IXWinpriceResp {
}
