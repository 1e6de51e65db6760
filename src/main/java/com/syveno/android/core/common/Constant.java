package com.syveno.android.core.common;

public class Constant {

    //json 解析错误
    public static final String ERROR_CODE_8001 = "8001";
}
