package com.syveno.android.core.bean;

/**
 * 用户警告配置
 */
public class IXUserWarnConfig {
}
