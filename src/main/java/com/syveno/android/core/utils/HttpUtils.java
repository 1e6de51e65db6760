package com.syveno.android.core.utils;

import java.util.Map;

/**
 * 请求参数
 */
public class HttpUtils {

    /**
     * 明文参数转成 json 对象 (值都是字符串, null 的不写), 之后整体加密
     */
    public static String buildParam(Map<String, String> pairs) {
        return IXJsonUtils.mapToJson(pairs);
    }
}
