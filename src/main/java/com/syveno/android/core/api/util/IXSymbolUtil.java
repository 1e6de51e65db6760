/*
 * Builds quote ids (IXStkID) for symbols and reads currencies from the symbol, symbol category and
 * account group tables. A symbol's market comes from its category's market id, cut to one byte;
 * the account currency comes from the group id kept in shared preferences. getStkID joins a
 * symbol's own id with those of its conversion symbols from IXPositionUtil.
 */
package com.syveno.android.core.api.util;

import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.tcp.struct.IXStkID;
import com.syveno.android.core.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import ix.IxItemAccountGroup;
import ix.IxItemSymbol;
import ix.IxItemSymbolCata;

/**
 * 商品的行情代码、货币
 */
public class IXSymbolUtil {

    /**
     * 商品及其换算商品 (IXPositionUtil.getSymbolToSymbols) 的行情代码, 商品在前
     */
    public static ArrayList<IXStkID> getStkID(long symbolId) {
        ArrayList<IXStkID> stkIDs = new ArrayList<>();
        stkIDs.add(getStkIDOf(symbolId));
        for (long relateId : IXPositionUtil.getSymbolToSymbols(symbolId)) {
            // Skips a conversion symbol equal to the symbol itself, so the symbol appears once.
            if (relateId != symbolId) {
                stkIDs.add(getStkIDOf(relateId));
            }
        }
        return stkIDs;
    }

    //一个商品的行情代码: 交易所为其分类的市场
    public static IXStkID getStkIDOf(long symbolId) {
        // A missing symbol or category leaves market id 0, so the quote id still carries the
        // symbol id with exchange 0.
        int marketId = 0;
        IxItemSymbol.item_symbol symbol = new IXDBSymbolMgr(IXApplication.getIntance()).querySymbolById(symbolId);
        if (symbol != null) {
            IxItemSymbolCata.item_symbol_cata cata = new IXDBSymbolCataMgr(IXApplication.getIntance()).querySymbolCataById(symbol.getSymbolCataid());
            if (cata != null) {
                marketId = cata.getMarketid();
            }
        }
        IXStkID stkID = new IXStkID();
        stkID.setcExchID(marketIdLongToShort(marketId));
        stkID.setnCodeID(symbolId);
        return stkID;
    }

    //行情线上的交易所 id 只有一个字节 (cExchID)
    public static int marketIdLongToShort(int marketId) {
        // Keeps the low eight bits: 258 becomes 2, 300 becomes 44.
        return marketId & 0xff;
    }

    //当前账户组的货币, 没有时为 ""
    public static String getAccountCurrency() {
        // Each call opens the group table and reads the stored group id afresh.
        IxItemAccountGroup.item_account_group group = new IXDBAccountGroupMgr(IXApplication.getIntance())
                .queryAccountGroupByGroupId(SharedPreferencesUtils.getInstance().getAccountGroupid());
        return group == null ? "" : group.getCurrency();
    }

    //盈亏货币: 货币对 (六个字母, 如 EURUSD, XAUUSD) 的后一个货币; 其他名称为 ""
    public static String getProfitCurrency(IxItemSymbol.item_symbol symbol) {
        String name = symbol.getName();
        return name.length() == 6 ? name.substring(3) : "";
    }
}
