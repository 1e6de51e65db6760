/*
 * Stores hot symbol items in t_symhot keyed by id, with saves that replace rows of equal id,
 * delete by id and the largest stored uuid.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSymbolHot.item_symbol_hot;

/**
 * 热门商品表 t_symhot
 */
public class IXDBSymbolHotMgr extends IXDBBaseMgr<item_symbol_hot> {

    public IXDBSymbolHotMgr(Context context) {
        super(context, "t_symhot", item_symbol_hot.getDefaultInstance());
    }

    public void saveBatchSymbolHot(List<item_symbol_hot> list) { save(list); }

    public void saveSymbolHot(item_symbol_hot item) { save(item); }

    public void deleteSymbolHot(long id) { delete(id); }

    public long querySymbolHotUUIDMax() { return queryUUIDMax(); }
}
