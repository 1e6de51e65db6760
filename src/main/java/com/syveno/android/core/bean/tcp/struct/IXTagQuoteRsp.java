package com.syveno.android.core.bean.tcp.struct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个商品的行情, 第 0 档为最优价
 */
public class IXTagQuoteRsp implements Serializable {

    private IXStkID stk = new IXStkID();
    private ArrayList<IXTagQuoteTradeItem> ixTagQuoteTradeItems = new ArrayList<>();

    public IXStkID getStk() {
        return stk;
    }

    public ArrayList<IXTagQuoteTradeItem> getIxTagQuoteTradeItems() {
        return ixTagQuoteTradeItems;
    }
}
