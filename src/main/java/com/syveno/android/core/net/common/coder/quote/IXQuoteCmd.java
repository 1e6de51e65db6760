package com.syveno.android.core.net.common.coder.quote;

/**
 * 行情通道的帧和命令号 (客户端与 stubs 里的行情服务共用这一处).
 * <pre>
 * 帧 (大端):  len:int32 (其后的字节数) cmd:int32 seq:int32 body:byte[len-8]
 * stkid:      cExchID:uint8 nCodeID:int64
 * stkid 列表: count:uint16 stkid*count                          订阅/退订/明细/昨收请求的包体
 * 行情:       stkid count:uint16 (buyPrc:int32 sellPrc:int32)*count  价格为乘以 10^digits 的整数
 * 昨收列表:   count:uint16 (stkid lastClosePrc:int32)*count
 * </pre>
 * 应答带请求的 seq; 推送的 seq 为 0, cmd 为订阅时的 cmd.
 */
public class IXQuoteCmd {

    public static final int HEAD_LENGTH = 12;

    //登录, 包体 proto_quote_login_req, 应答 4099 (IXQuoteManager.autoLogin)
    public static final int CMD_LOGIN = 4099;
    //心跳, 应答 4100
    public static final int CMD_HEART = 4100;
    //订阅行情, 之后以 4101 推送行情
    public static final int CMD_SUBSCRIBE = 4101;
    //退订行情, 无应答
    public static final int CMD_UNSUBSCRIBE = 4102;
    //订阅明细行情, 之后以 4103 推送行情
    public static final int CMD_SUBSCRIBE_DETAIL = 4103;
    //退订明细行情, 无应答
    public static final int CMD_UNSUBSCRIBE_DETAIL = 4104;
    //昨收价, 应答 4105 (昨收列表)
    public static final int CMD_LAST_CLOSE = 4105;

    public static boolean isQuoteCmd(String cmd) {
        int value = Integer.parseInt(cmd);
        return value >= CMD_LOGIN && value <= CMD_LAST_CLOSE;
    }

    //包体是一条行情
    public static boolean isQuotePush(String cmd) {
        return String.valueOf(CMD_SUBSCRIBE).equals(cmd) || String.valueOf(CMD_SUBSCRIBE_DETAIL).equals(cmd);
    }
}
