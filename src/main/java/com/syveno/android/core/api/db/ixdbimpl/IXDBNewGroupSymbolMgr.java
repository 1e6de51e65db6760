/*
 * Stores group symbol items in t_group_symbol, writing and deleting only in batches, each inside
 * one transaction that is rolled back if any step fails.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemGroupSymbol.item_group_symbol;

/**
 * 组品种表 t_group_symbol
 */
public class IXDBNewGroupSymbolMgr extends IXDBBaseMgr<item_group_symbol> {

    public IXDBNewGroupSymbolMgr(Context context) {
        super(context, "t_group_symbol", item_group_symbol.getDefaultInstance());
    }

    public void saveBatchNewGroupSymbol(List<item_group_symbol> list) { save(list); }

    public void deleteNewGroupSymbols(List<Long> ids) { delete(ids); }
}
