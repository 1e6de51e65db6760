/*
 * Serializable, read-only record of a followed position: its id, the owner's customer number, the
 * symbol id and the open time as a long.
 */
package com.syveno.android.core.bean;

import java.io.Serializable;

/**
 * 跟随的高手持仓
 */
public class FollowTradeInfoBean implements Serializable {

    //持仓 id
    private long id;
    private String customerNumber;
    private long symbolId;
    private long openTime;

    public long getId() {
        return id;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public long getSymbolId() {
        return symbolId;
    }

    public long getOpenTime() {
        return openTime;
    }
}
