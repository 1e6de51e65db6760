/*
 * Holds string keys for passing a position id, a position model and filter results between
 * screens; only the id key is non-final.
 */
package com.syveno.android.core.common;

public class IxExtrasKey {
    //Intent 传递的持仓id
    public static String IX_POSITION_ID = "com.hanson.forex.IX_POSITION_ID";
    //Intent 传递的模型
    public static final String IX_POSITION_MODEL = "com.hanson.forex.IX_POSITION_MODEL";
    //filter 后的持仓id
    public static final String FILTER_POSITION_RESULT="com.hanson.forex.filter_position_result";
}
