/*
 * Lazily created single instance that cleans up page URLs.
 */
package com.syveno.android.core.config;

/**
 * 配置的页面地址在加载前的处理
 */
public class IXConfigUtil {

    private static IXConfigUtil mInstance;

    public static IXConfigUtil instance() {
        if (mInstance == null) {
            mInstance = new IXConfigUtil();
        }
        return mInstance;
    }

    //去掉首尾空白; null 原样返回
    public String getDealStrUrl(String url) {
        // A value with a leading space and a trailing newline comes back with both removed.
        return url == null ? null : url.trim();
    }
}
