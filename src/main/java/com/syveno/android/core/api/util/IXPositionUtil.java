/*
 * Finds the symbol that converts a symbol's profit currency into the account currency by looking
 * up the two currency names joined in either order in the symbol table.
 */
package com.syveno.android.core.api.util;

import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.application.IXApplication;

import java.util.ArrayList;

import ix.IxItemSymbol;

/**
 * 持仓与下单的计算用到的商品
 */
public class IXPositionUtil {

    /**
     * 把商品的盈亏货币换成账户货币的商品 (账户货币与盈亏货币的货币对, 如账户 USD 时 USDJPY); 两种货币相同或没有这样的商品时为空
     */
    public static ArrayList<Long> getSymbolToSymbols(long symbolId) {
        ArrayList<Long> symbolIds = new ArrayList<>();
        IXDBSymbolMgr symbolMgr = new IXDBSymbolMgr(IXApplication.getIntance());
        IxItemSymbol.item_symbol symbol = symbolMgr.querySymbolById(symbolId);
        if (symbol == null) {
            return symbolIds;
        }
        String account = IXSymbolUtil.getAccountCurrency();
        String profit = IXSymbolUtil.getProfitCurrency(symbol);
        // A symbol whose name is not six letters has an empty profit currency and gets no
        // conversion symbol.
        if (profit.isEmpty() || profit.equals(account)) {
            return symbolIds;
        }
        // Account currency first, then the reverse: with account USD and profit JPY it tries
        // USDJPY, then JPYUSD.
        IxItemSymbol.item_symbol relate = symbolMgr.querySymbolByName(account + profit);
        if (relate == null) {
            relate = symbolMgr.querySymbolByName(profit + account);
        }
        if (relate != null) {
            symbolIds.add(relate.getId());
        }
        return symbolIds;
    }
}
