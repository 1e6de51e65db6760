/*
 * Formats a timestamp in seconds as a GMT+8 date-time string that does not depend on the device's
 * zone or locale.
 */
package com.syveno.android.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具
 */
public class IXTimeUtil {

    /**
     * 秒级时间戳转成东八区时间 "yyyy-MM-dd HH:mm:ss", 与手机所在时区无关
     */
    public static String string2GTM8zone(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Date takes milliseconds, so 0 gives 1970-01-01 08:00:00.
        return format.format(new Date(seconds * 1000));
    }
}
