/*
 * Stores symbol margin set items in t_symbol_margin_set keyed by id; a save replaces any row with
 * the same id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSymbolMarginSet.item_symbol_margin_set;

/**
 * 保证金套餐表 t_symbol_margin_set
 */
public class IXDBSymbolMarginSetMgr extends IXDBBaseMgr<item_symbol_margin_set> {

    public IXDBSymbolMarginSetMgr(Context context) {
        super(context, "t_symbol_margin_set", item_symbol_margin_set.getDefaultInstance());
    }

    /**
     * The list goes in one transaction, so a failure leaves the table unchanged.
     */
    public void saveSymbolMarginSet(List<item_symbol_margin_set> list) { save(list); }

    public void saveSymbolMarginSet(item_symbol_margin_set item) { save(item); }

    public void deleteSymbolMarginSet(long id) { delete(id); }

    public long querySymbolMarginSetUUIDMax() { return queryUUIDMax(); }
}
