/*
 * Rounds, formats, adds and subtracts numbers by passing doubles through their shortest decimal
 * text into BigDecimal, so a value such as 0.1 keeps its printed digits rather than its binary
 * expansion.
 */
package com.syveno.android.core.api.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字: 按小数位取舍, 金额格式, 十进制加减 (没有二进制误差)
 */
public class IXNumberUtils {

    public static double ixKeepPrecisionMoney(double value, int digits) {
        // Half-up on the printed value: 2.675 with 2 digits gives 2.68, where rounding the binary
        // value of 2.675 would give 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    //金额: 千分位, 两位小数
    public static String formateCurrency(double value) {
        // Always uses US symbols, so 1234.5 prints as 1,234.50 whatever the device locale.
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String formateCurrency(String value) {
        return formateCurrency(Double.parseDouble(value));
    }

    //固定 digits 位小数的文本
    public static String ixKeepPrecision(double value, int digits) {
        return new BigDecimal(String.valueOf(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static double sub(double v1, double v2) {
        // 0.3 minus 0.1 gives exactly 0.2 here, where plain double subtraction gives
        // 0.19999999999999998.
        return new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(String.valueOf(v2))).doubleValue();
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(String.valueOf(v1)).add(new BigDecimal(String.valueOf(v2))).doubleValue();
    }

    //10^digits: 行情的整数价格除以它得到价格
    public static double getDigits(int digits) {
        return Math.pow(10, digits);
    }
}
