package com.syveno.android.core.bean;

/**
 * 入金支付方式
 */
public class IXRujinBean {
}
