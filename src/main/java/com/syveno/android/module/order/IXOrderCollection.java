/*
 * Holds the state of one order being entered: the quotes it needs, direction and volume, the best
 * and average prices, and the computed margin and commission in ixOrderValue. Callers push fresh
 * data in with the update and set methods. updateSymbolPrice only stores the newest quote in
 * symbolQuote and leaves mQuotRsp unchanged.
 */
package com.syveno.android.module.order;

import com.syveno.android.core.bean.tcp.struct.IXTagLastCloseRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteTradeItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下单页的数据: 行情、方向、手数 (输入), 以及在后台算出的价格、保证金和手续费 (IXOrderUtil.newAndCalculate)
 */
public class IXOrderCollection {

    //计算过的本商品明细行情
    public IXTagQuoteRsp mQuotRsp;
    //收到的本商品最新明细行情, 下次计算时成为 mQuotRsp
    public IXTagQuoteRsp symbolQuote;
    //1 买, 2 卖
    public int orderDirection;
    //换算盈亏货币的商品 (IXPositionUtil.getSymbolToSymbols) 与它们的最新行情
    public ArrayList<Long> symbolToSymbol;
    /**
     * Keyed by the quote's code ID, so a newer quote for the same ID replaces the older one.
     */
    public HashMap<Long, IXTagQuoteRsp> relatePrices = new HashMap<>();
    public IXTagLastCloseRsp ixTagLastCloseRsp;
    //手数
    public double number;
    //最优买价、卖价
    public double topBuyPrice;
    public double topSellPrice;
    //各档的平均买价、卖价
    public double deepBuyPrices;
    public double deepSellPrices;
    public IXOrderValue ixOrderValue = new IXOrderValue();

    public static class IXOrderValue {
        //保证金, 账户货币
        public double totalMarginValue;
        //手续费, 账户货币; 空为免手续费
        public String totalCommissionConvertStr = "";
    }

    public IXTagQuoteRsp getmQuotRsp() {
        return mQuotRsp;
    }

    public double getTopBuyPrice() {
        return topBuyPrice;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public void setIxTagLastCloseRsp(IXTagLastCloseRsp ixTagLastCloseRsp) {
        this.ixTagLastCloseRsp = ixTagLastCloseRsp;
    }

    public void updateRelatePrice(IXTagQuoteRsp rsp) {
        relatePrices.put(rsp.getStk().getnCodeID(), rsp);
    }

    //最优价: 第 0 档
    public void updateBasePrice(IXTagQuoteRsp rsp, int digits) {
        // With no price levels, the previous best prices stay as they were.
        if (rsp.getIxTagQuoteTradeItems().isEmpty()) {
            return;
        }
        IXTagQuoteTradeItem item = rsp.getIxTagQuoteTradeItems().get(0);
        // Raw prices are scaled by 10^digits; with digits 5, a raw 112345 becomes 1.12345.
        topBuyPrice = item.getBuyPrc() / Math.pow(10, digits);
        topSellPrice = item.getSellPrc() / Math.pow(10, digits);
    }

    public void updateSymbolPrice(IXTagQuoteRsp rsp) {
        symbolQuote = rsp;
    }
}
