/*
 * Holds one reply or push read from a TCP channel, or a failure the manager builds locally.
 */
package com.syveno.android.core.net.common.param;

/**
 * TCP 通道收到的一个回包或推送; errorCode 0 成功, -999 超时/未连接/发送失败
 */
public class IXInnerResponseParam {

    private String cmd;
    private long seq;
    /**
     * Non-zero means failure; tradeFailure builds -999, and the quote heartbeat reacts to any
     * non-zero value.
     */
    private int errorCode;
    private byte[] body;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
