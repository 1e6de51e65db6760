/*
 * Fills protobuf order requests and computes the numbers the order screen shows. The set*OrderItem
 * methods write symbol, type (1 market, 2 limit, 3 stop), direction, price, volume, stop loss and
 * take profit into the request's order sub-builder. The range methods give the allowed
 * pending-order prices. newAndCalculate fills averaged depth prices, margin and commission into an
 * IXOrderCollection, and copyValue and assignment move state between a collection and its copy.
 */
package com.syveno.android.core.utils;

import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.util.IXNumberUtils;
import com.syveno.android.core.api.util.IXSymbolUtil;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteTradeItem;
import com.syveno.android.module.order.IXOrderCollection;

import java.util.ArrayList;
import java.util.HashMap;

import ix.IxItemOrder;
import ix.IxItemSymbol;
import ix.IxProtoOrder;

/**
 * 下单: 请求的填写, 挂单价的范围, 价格、保证金与手续费的计算
 */
public class IXOrderUtil {

    //请求头: 下单的账号
    public static void setOrderHeader(IxProtoOrder.proto_order_add.Builder builder) {
        // getOrderBuilder edits the nested order in place, so the account id lands in the request
        // being built.
        builder.getOrderBuilder().setAccountid(SharedPreferencesUtils.getInstance().getAccountId());
    }

    //市价单, 价格为该方向的最优价
    public static void setMarketOrderItem(IxProtoOrder.proto_order_add.Builder builder, IxItemSymbol.item_symbol symbol, int direction,
                                          IXOrderCollection collection, double volume, double stopLoss, double takeProfit) {
        // Direction 1 takes topBuyPrice and any other value takes topSellPrice; the price is
        // whatever the collection holds when the call is made.
        double price = direction == 1 ? collection.topBuyPrice : collection.topSellPrice;
        setOrderItem(builder, symbol, 1, direction, price, volume, stopLoss, takeProfit);
    }

    //限价单, expireDate: "1" 一周, "2" 当日
    public static void setLimitOrderItem(IxProtoOrder.proto_order_add.Builder builder, IxItemSymbol.item_symbol symbol, int direction,
                                         double price, String expireDate, double volume, double stopLoss, double takeProfit) {
        // setOrderItem returns the order builder so the expire type can be chained;
        // Integer.parseInt throws NumberFormatException if expireDate is not numeric.
        setOrderItem(builder, symbol, 2, direction, price, volume, stopLoss, takeProfit).setExpireType(Integer.parseInt(expireDate));
    }

    public static void setStopOrderItem(IxProtoOrder.proto_order_add.Builder builder, IxItemSymbol.item_symbol symbol, int direction,
                                        double price, double volume, String expireDate, double stopLoss, double takeProfit) {
        // Same as the limit order but with type 3; in this signature volume comes before
        // expireDate.
        setOrderItem(builder, symbol, 3, direction, price, volume, stopLoss, takeProfit).setExpireType(Integer.parseInt(expireDate));
    }

    private static IxItemOrder.item_order.Builder setOrderItem(IxProtoOrder.proto_order_add.Builder builder, IxItemSymbol.item_symbol symbol,
                                                              int type, int direction, double price, double volume, double stopLoss, double takeProfit) {
        return builder.getOrderBuilder().setSymbolid(symbol.getId()).setType(type).setDirection(direction).setPrice(price)
                .setRequestVolume(volume).setStopLoss(stopLoss).setTakeProfit(takeProfit);
    }

    //价格步长: 一个点
    public static double getStep(IxItemSymbol.item_symbol symbol) {
        // One price step is the reciprocal of the factor IXNumberUtils.getDigits gives for the
        // symbol's digit count.
        return 1 / IXNumberUtils.getDigits(symbol.getDigits());
    }

    public static boolean isRelateSymbolPrice(long codeId, ArrayList<Long> symbolToSymbol) {
        // A null list counts as no relation.
        return symbolToSymbol != null && symbolToSymbol.contains(codeId);
    }

    /**
     * 限价单价格的一端 (which 1 下限, 2 上限): 买在参考价下方, 卖在上方, 离参考价 stopLevel 到 maxstopLevel 个点
     */
    public static double calculateLimitOrderRang(int direction, IxItemSymbol.item_symbol symbol, double price, int which) {
        return rang(direction == 1 ? -1 : 1, symbol, price, which);
    }

    //停损单价格的一端: 买在参考价上方, 卖在下方
    public static double calculateStopOrderRang(int direction, IxItemSymbol.item_symbol symbol, double price, int which) {
        return rang(direction == 1 ? 1 : -1, symbol, price, which);
    }

    /**
     * Worked example with stopLevel 10, maxstopLevel 100 and a step of 0.01: near is 0.1 and far
     * is 1.0. A buy limit (side -1) at reference 1.5 gives 0.5 for which 1 and 1.4 for which 2,
     * while side +1 gives 1.6 and 2.5.
     */
    private static double rang(int side, IxItemSymbol.item_symbol symbol, double price, int which) {
        double near = symbol.getStopLevel() * getStep(symbol);
        double far = symbol.getMaxstopLevel() * getStep(symbol);
        // 下方: [price - far, price - near], 上方: [price + near, price + far]
        double distance = (side < 0) == (which == 1) ? far : near;
        return side < 0 ? IXNumberUtils.sub(price, distance) : IXNumberUtils.add(price, distance);
    }

    /**
     * relatePrices gets its own HashMap, so puts into the copy's map don't reach the original.
     * Quote objects, the symbol list and the other references stay shared, and only the two totals
     * are written into the copy's own value object.
     */
    public static IXOrderCollection copyValue(IXOrderCollection collection) {
        IXOrderCollection copy = new IXOrderCollection();
        copy.mQuotRsp = collection.mQuotRsp;
        copy.symbolQuote = collection.symbolQuote;
        copy.orderDirection = collection.orderDirection;
        copy.symbolToSymbol = collection.symbolToSymbol;
        copy.relatePrices = new HashMap<>(collection.relatePrices);
        copy.ixTagLastCloseRsp = collection.ixTagLastCloseRsp;
        copy.number = collection.number;
        copy.topBuyPrice = collection.topBuyPrice;
        copy.topSellPrice = collection.topSellPrice;
        copy.deepBuyPrices = collection.deepBuyPrices;
        copy.deepSellPrices = collection.deepSellPrices;
        copy.ixOrderValue.totalMarginValue = collection.ixOrderValue.totalMarginValue;
        copy.ixOrderValue.totalCommissionConvertStr = collection.ixOrderValue.totalCommissionConvertStr;
        return copy;
    }

    /**
     * 计算结果写回: 只写计算出的字段, 方向、手数等输入以页面上最新的为准;
     * 行情到之前开始的计算不把已算过的行情清掉
     */
    public static void assignment(IXOrderCollection target, IXOrderCollection result) {
        if (result.mQuotRsp != null) {
            target.mQuotRsp = result.mQuotRsp;
        }
        target.deepBuyPrices = result.deepBuyPrices;
        target.deepSellPrices = result.deepSellPrices;
        // After this the value object is shared by reference, not copied.
        target.ixOrderValue = result.ixOrderValue;
    }

    /**
     * 保证金 = 手数 x 合约大小 x 价格 x 保证金比例, 手续费 = 手数 x 每手手续费, 都从盈亏货币换成账户货币.
     * 还没有行情时价格用昨收价
     */
    public static IXOrderCollection newAndCalculate(IXOrderCollection collection, IxItemSymbol.item_symbol symbol) {
        if (symbol == null) {
            return collection;
        }
        // The current symbol quote replaces any earlier one and may be null.
        collection.mQuotRsp = collection.symbolQuote;
        double digits = IXNumberUtils.getDigits(symbol.getDigits());
        // Depth prices are averaged over all levels and then scaled by the digits factor; for
        // example, buy prices 100 and 102 at two levels give 101 before scaling. With no levels,
        // the previous depth prices stay.
        if (collection.mQuotRsp != null && !collection.mQuotRsp.getIxTagQuoteTradeItems().isEmpty()) {
            double buy = 0;
            double sell = 0;
            for (IXTagQuoteTradeItem item : collection.mQuotRsp.getIxTagQuoteTradeItems()) {
                buy += item.getBuyPrc();
                sell += item.getSellPrc();
            }
            int levels = collection.mQuotRsp.getIxTagQuoteTradeItems().size();
            collection.deepBuyPrices = buy / levels / digits;
            collection.deepSellPrices = sell / levels / digits;
        }
        double price = collection.orderDirection == 1 ? collection.topBuyPrice : collection.topSellPrice;
        // A zero top price means no quote yet, so yesterday's close scaled by the digits factor is
        // used instead; with neither, price stays 0 and so does the margin.
        if (price == 0 && collection.ixTagLastCloseRsp != null) {
            price = collection.ixTagLastCloseRsp.getnLastClosePrc() / digits;
        }
        double rate = profitToAccountRate(collection, symbol);
        collection.ixOrderValue = new IXOrderCollection.IXOrderValue();
        // Example: 2 lots, contract size 100000, price 1.1, margin 1 percent and rate 1 give 2 ×
        // 100000 × 1.1 × 1 / 100 = 2200.
        collection.ixOrderValue.totalMarginValue = collection.number * symbol.getContractSizeNew() * price
                * symbol.getMarginPercent() / 100 * rate;
        double commission = collection.number * symbol.getCommission() * rate;
        // A symbol without commission shows an empty string rather than "0.0"; otherwise 2 lots at
        // 7 each with rate 1 give "14.0".
        collection.ixOrderValue.totalCommissionConvertStr = symbol.getCommission() == 0 ? "" : String.valueOf(commission);
        return collection;
    }

    //盈亏货币换成账户货币的比率; 还没有换算商品的行情时为 0
    private static double profitToAccountRate(IXOrderCollection collection, IxItemSymbol.item_symbol symbol) {
        String account = IXSymbolUtil.getAccountCurrency();
        String profit = IXSymbolUtil.getProfitCurrency(symbol);
        // An empty profit currency, or one equal to the account currency, needs no conversion.
        if (profit.isEmpty() || profit.equals(account)) {
            return 1;
        }
        IXDBSymbolMgr symbolMgr = new IXDBSymbolMgr(IXApplication.getIntance());
        // The first related symbol that has both a quote and a database row decides the rate,
        // using the sell price of its first level scaled by its own digits.
        for (long relateId : collection.symbolToSymbol) {
            IXTagQuoteRsp quote = collection.relatePrices.get(relateId);
            IxItemSymbol.item_symbol relate = symbolMgr.querySymbolById(relateId);
            if (quote == null || relate == null || quote.getIxTagQuoteTradeItems().isEmpty()) {
                continue;
            }
            double relatePrice = quote.getIxTagQuoteTradeItems().get(0).getSellPrc() / IXNumberUtils.getDigits(relate.getDigits());
            // USDJPY 换 JPY 到 USD 要除, GBPUSD 换 GBP 到 USD 要乘
            return relate.getName().startsWith(account) ? 1 / relatePrice : relatePrice;
        }
        // Reached when no related symbol has a usable quote yet, which makes margin and commission
        // 0 until one arrives.
        return 0;
    }
}
