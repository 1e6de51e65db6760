package com.syveno.android.core.bean;

/**
 * 新用户入金活动规则
 */
public class IxDepositRuleBean {
}
