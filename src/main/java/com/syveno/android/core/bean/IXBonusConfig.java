package com.syveno.android.core.bean;

/**
 * 抽奖配置
 */
public class IXBonusConfig {
}
