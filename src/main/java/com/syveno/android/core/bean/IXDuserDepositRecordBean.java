package com.syveno.android.core.bean;

/**
 * 入金记录
 */
public class IXDuserDepositRecordBean {
}
