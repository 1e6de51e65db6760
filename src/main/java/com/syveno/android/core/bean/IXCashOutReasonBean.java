package com.syveno.android.core.bean;

/**
 * 出金原因
 */
public class IXCashOutReasonBean {
}
