/*
 * Stores LP channel account symbol items in t_lpchacc_symbol, one row per id; there are no reads
 * here, only saves and deletes by id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemLpchaccSymbol.item_lpchacc_symbol;

/**
 * LP通道账号品种表 t_lpchacc_symbol
 */
public class IXDBLpChannelAccountSymbolMgr extends IXDBBaseMgr<item_lpchacc_symbol> {

    public IXDBLpChannelAccountSymbolMgr(Context context) {
        super(context, "t_lpchacc_symbol", item_lpchacc_symbol.getDefaultInstance());
    }

    /**
     * The list is saved in one all-or-nothing transaction.
     */
    public void saveLpChannelAccountSymbol(List<item_lpchacc_symbol> list) { save(list); }

    public void saveLpChannelAccountSymbol(item_lpchacc_symbol item) { save(item); }

    public void deleteLpChannelAccountSymbol(long id) { delete(id); }
}
