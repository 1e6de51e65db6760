package com.syveno.android.core.common;

public class Constant {

    //json 解析错误
    public static final String ERROR_CODE_8001 = "8001";

    //ACache: 实盘与模拟盘商品的对应 (SymbolMappingBean)
    public static final String ACACHE_SYMBOL_INFO = "ACACHE_SYMBOL_INFO";
}
