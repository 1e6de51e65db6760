/*
 * Carries one outgoing TCP channel request: the command number as decimal text, the sequence
 * number and the encoded body.
 */
package com.syveno.android.core.net.common.param;

/**
 * 发往 TCP 通道的一个请求: 命令号(十进制字符串), 序号, 包体
 */
public class IXInnerRequestParam {

    private String cmd;
    /**
     * Filled from makeSequenceNo by the manager; a value above zero later routes the reply to
     * exactly one observer.
     */
    private long seq;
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

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
