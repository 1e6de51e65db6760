package com.syveno.android.core.utils;

import android.net.Uri;

public class UrlUtils {

    //url 里参数 name 的值, 没有时为 null
    public static String getValueByName(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }
}
