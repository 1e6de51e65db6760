package com.syveno.android.core.bean.tcp.struct;

import java.io.Serializable;

/**
 * 行情商品代码: 交易所(市场)短 id + 商品 id
 */
public class IXStkID implements Serializable {

    private int cExchID;
    private long nCodeID;

    public int getcExchID() {
        return cExchID;
    }

    public void setcExchID(int cExchID) {
        this.cExchID = cExchID;
    }

    public long getnCodeID() {
        return nCodeID;
    }

    public void setnCodeID(long nCodeID) {
        this.nCodeID = nCodeID;
    }
}
