/*
 * Stores group symbol category items in t_group_symbol_cata; both saving and deleting take lists.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemGroupSymbolCata.item_group_symbol_cata;

/**
 * 组品种分类表 t_group_symbol_cata
 */
public class IXDBNewGroupSymbolCataMgr extends IXDBBaseMgr<item_group_symbol_cata> {

    public IXDBNewGroupSymbolCataMgr(Context context) {
        super(context, "t_group_symbol_cata", item_group_symbol_cata.getDefaultInstance());
    }

    public void saveBatchNewGroupSymbolCata(List<item_group_symbol_cata> list) { save(list); }

    /**
     * All ids are removed in one transaction; ids with no row are passed over without error.
     */
    public void deleteNewGroupSymbolCatas(List<Long> ids) { delete(ids); }
}
