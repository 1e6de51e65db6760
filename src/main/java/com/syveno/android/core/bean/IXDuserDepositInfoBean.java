package com.syveno.android.core.bean;

/**
 * 入金页信息
 */
public class IXDuserDepositInfoBean {
}
