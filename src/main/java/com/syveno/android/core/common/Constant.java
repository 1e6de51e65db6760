package com.syveno.android.core.common;

import com.syveno.android.R;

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

    //下单页买卖价的背景: 买在右, 卖在左; 涨红, 平, 跌绿
    public static int order_right_red = R.drawable.order_right_red;
    public static int order_right_flat = R.drawable.order_right_flat;
    public static int order_right_green = R.drawable.order_right_green;
    public static int order_left_red = R.drawable.order_left_red;
    public static int order_left_flat = R.drawable.order_left_flat;
    public static int order_left_green = R.drawable.order_left_green;

    /**
     * 可以交易的商品状态: 0 正常, 6 禁止卖出, 7 禁止买入 时返回该状态, 其余 (休市等) 返回 -1
     */
    public static int SYMBOL_STATUS_NORMAL_BLOCK(int status) {
        return status == 0 || status == 6 || status == 7 ? status : -1;
    }
}
