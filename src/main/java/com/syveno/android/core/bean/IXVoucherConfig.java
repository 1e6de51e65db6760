package com.syveno.android.core.bean;

/**
 * 优惠券
 */
public class IXVoucherConfig {
}
