/*
 * Pairs a registered observer with the command and sequence it was registered for; IXTCPManager
 * keys it by seq, or by cmd when seq is -1.
 */
package com.syveno.android.core.net.ixtcp;

import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;

/**
 * 登记在 IXTCPManager 的一个回包观察者: 请求的命令号, 序号和内部回调
 */
public class IXInnerCallBackBean {

    /**
     * Compared with the incoming cmd for push fan-out, and tested with IXQuoteCmd.isQuoteCmd to
     * decide which channel's removal drops this bean.
     */
    private String cmd;
    private IXInnerTCPCallBack observer;
    private int sequenceNo;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public IXInnerTCPCallBack getObserver() {
        return observer;
    }

    public void setObserver(IXInnerTCPCallBack observer) {
        this.observer = observer;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
