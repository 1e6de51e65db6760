/*
 * Stores LP channel symbol items in t_lpchannel_symbol keyed by id, offering saves and delete by
 * id only.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemLpchannelSymbol.item_lpchannel_symbol;

/**
 * LP通道品种表 t_lpchannel_symbol
 */
public class IXDBLpChannelSymbolMgr extends IXDBBaseMgr<item_lpchannel_symbol> {

    public IXDBLpChannelSymbolMgr(Context context) {
        super(context, "t_lpchannel_symbol", item_lpchannel_symbol.getDefaultInstance());
    }

    /**
     * Runs in one transaction, so either every item of the list is written or none is.
     */
    public void saveLpChannelSymbol(List<item_lpchannel_symbol> list) { save(list); }

    public void saveLpChannelSymbol(item_lpchannel_symbol item) { save(item); }

    public void deleteLpChannelSymbol(long id) { delete(id); }
}
