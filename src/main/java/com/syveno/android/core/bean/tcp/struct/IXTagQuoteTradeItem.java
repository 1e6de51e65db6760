/*
 * One buy and sell price pair; the fields are package-private so that IXTagQuoteRsp.read can fill
 * them directly, without setters.
 */
package com.syveno.android.core.bean.tcp.struct;

import java.io.Serializable;

/**
 * 一档报价, 价格为乘以 10^digits 的整数
 */
public class IXTagQuoteTradeItem implements Serializable {

    int buyPrc;
    int sellPrc;

    public int getBuyPrc() {
        return buyPrc;
    }

    public int getSellPrc() {
        return sellPrc;
    }
}
