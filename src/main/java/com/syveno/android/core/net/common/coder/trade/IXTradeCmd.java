package com.syveno.android.core.net.common.coder.trade;

/**
 * 交易通道的命令号 (客户端与 stubs 里的交易服务共用这一处). 帧与行情通道相同, 见 IXQuoteCmd
 * (len:int32 cmd:int32 seq:int32 body), 包体是 ix 的 protobuf 消息.
 * <p>
 * 每张表一组命令: 基数 + LIST / ADD / UPDATE / DELETE, 包体依次是 proto_&lt;表&gt;_list / _add / _update / _delete
 * (没有 _add 消息的表以 _list 新增, 如自选). 订单的 DELETE 是撤单 proto_order_cancel.
 * 客户端的请求 (登录, 心跳, 下单) 以同一 cmd 和请求的 seq 应答; 服务器的推送 seq 为 0.
 */
public class IXTradeCmd {

    public static final int LIST = 0;
    public static final int ADD = 1;
    public static final int UPDATE = 2;
    public static final int DELETE = 3;

    //登录, 请求 proto_user_login, 应答 proto_user_login_data_total, 之后服务器下发各表的列表
    public static final int CMD_USER_LOGIN = 1;
    //心跳, 空包体
    public static final int CMD_HEART = 2;
    //踢出, proto_user_kickout
    public static final int CMD_USER_KICKOUT = 3;

    //ADD 也是下单请求 (proto_order_add), 以同一消息应答
    public static final int CMD_ORDER = 0x100;
    public static final int CMD_POSITION = 0x110;
    public static final int CMD_DEAL = 0x120;
    public static final int CMD_ACCOUNT = 0x130;
    public static final int CMD_ACCOUNT_GROUP = 0x140;
    public static final int CMD_ACCOUNT_GROUP_SYMBOL_CATA = 0x150;
    public static final int CMD_GROUP_SYMBOL = 0x160;
    public static final int CMD_GROUP_SYMBOL_CATA = 0x170;
    public static final int CMD_SYMBOL = 0x180;
    public static final int CMD_SYMBOL_CATA = 0x190;
    public static final int CMD_SYMBOL_SUB = 0x1A0;
    public static final int CMD_SYMBOL_HOT = 0x1B0;
    public static final int CMD_SYMBOL_LABEL = 0x1C0;
    public static final int CMD_SYMBOL_MARGIN_SET = 0x1D0;
    public static final int CMD_LANGUAGE = 0x1E0;
    public static final int CMD_COMPANY = 0x1F0;
    public static final int CMD_QUOTE_DELAY = 0x200;
    public static final int CMD_SCHEDULE = 0x210;
    public static final int CMD_SCHEDULE_CATA = 0x220;
    public static final int CMD_SCHEDULE_MARGIN = 0x230;
    public static final int CMD_HOLIDAY = 0x240;
    public static final int CMD_HOLIDAY_CATA = 0x250;
    public static final int CMD_HOLIDAY_MARGIN = 0x260;
    public static final int CMD_KLINE_REPAIR = 0x270;
    public static final int CMD_EOD_TIME = 0x280;
    public static final int CMD_SECURE_DEV = 0x290;
    public static final int CMD_LPCHANNEL = 0x2A0;
    public static final int CMD_LPCHACC = 0x2B0;
    public static final int CMD_LPCHANNEL_SYMBOL = 0x2C0;
    public static final int CMD_LPCHACC_SYMBOL = 0x2D0;
    public static final int CMD_LPIB_BIND = 0x2E0;

    public static final int CMD_ORDER_ADD = CMD_ORDER + ADD;
}
