package com.syveno.android.core.common;

public class Constant {

    //交易通道应答的 result: 成功
    public static final int RESULT_OK = 0;

    //json 解析错误
    public static final String ERROR_CODE_8001 = "8001";

    //省市区数据版本, 后面接国家代码
    public static final String ACACHE_AREA_VERSION = "acache_area_version_";

    //ACache: 实盘与模拟盘商品的对应 (SymbolMappingBean)
    public static final String ACACHE_SYMBOL_INFO = "ACACHE_SYMBOL_INFO";

    //ACache: 填写中的 KYC 资料 (KycInfoToCache), 后面接客户号
    public static final String ACACHE_KYC_INFO = "ACACHE_KYC_INFO_";

    //打开注册页的目的: demo, trade, real (开真实账户); 注册时交给后台
    public static String registAction = "";
}
