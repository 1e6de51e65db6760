/*
 * Links one of the user's positions to the position of the trader being followed. It holds a
 * customer number and position id for each side, plus the followed position's open time as a long.
 * The class has setters only and no getters.
 */
package com.syveno.android.core.bean;

/**
 * 跟单记录: 自己的持仓和跟随的高手持仓
 */
public class DocumentaryRecordBean {

    private String customerNumber;
    private long customerPositionId;
    private String hotCustomerNumber;
    private long hotPositionId;
    private long hotOpenTradeTime;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setCustomerPositionId(long customerPositionId) {
        this.customerPositionId = customerPositionId;
    }

    public void setHotCustomerNumber(String hotCustomerNumber) {
        this.hotCustomerNumber = hotCustomerNumber;
    }

    public void setHotPositionId(long hotPositionId) {
        this.hotPositionId = hotPositionId;
    }

    public void setHotOpenTradeTime(long hotOpenTradeTime) {
        this.hotOpenTradeTime = hotOpenTradeTime;
    }
}
