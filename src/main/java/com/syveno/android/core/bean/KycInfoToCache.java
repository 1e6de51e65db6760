package com.syveno.android.core.bean;

/**
 * 本地缓存的 KYC 资料 (ACache, Constant.ACACHE_KYC_INFO + 客户号); 首页只看有没有
 */
public class KycInfoToCache {
}
