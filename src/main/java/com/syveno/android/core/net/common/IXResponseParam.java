/*
 * Carries one reply to the outer callback: the command string, an error code where 0 means
 * success, and the parsed reply object.
 */
package com.syveno.android.core.net.common;

/**
 * 交给外部回调的结果: object 是解析后的回包(行情, 昨收列表, protobuf 消息...)
 */
public class IXResponseParam {

    private String cmd;
    /**
     * IXInnerTCPCallBack sets -998 here when the body could not be parsed.
     */
    private int errorCode;
    /**
     * Set only when parsing succeeded; otherwise it stays null.
     */
    private Object object;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
