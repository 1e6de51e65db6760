/*
 * Null-safe string checks, where isNumeric calls isEmpty so that null is rejected first.
 */
package com.syveno.android.core.api.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    //全是数字 (0-9)
    public static boolean isNumeric(String str) {
        // Null or zero-length input returns false before any character is examined.
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
