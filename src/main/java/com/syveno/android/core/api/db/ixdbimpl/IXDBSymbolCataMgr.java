/*
 * Stores symbol category items in t_symbolcata and mirrors parentid as an INTEGER column, so the
 * children of one category can be listed.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSymbolCata.item_symbol_cata;

/**
 * 商品分类表 t_symbolcata
 */
public class IXDBSymbolCataMgr extends IXDBBaseMgr<item_symbol_cata> {

    public IXDBSymbolCataMgr(Context context) {
        super(context, "t_symbolcata", item_symbol_cata.getDefaultInstance(), "parentid");
    }

    public void saveBatchSymbolCatas(List<item_symbol_cata> list) { save(list); }

    public void saveSymbolCatas(item_symbol_cata item) { save(item); }

    public void deleteSymbolCatas(long id) { delete(id); }

    public long querySymbolCatasUUIDMax() { return queryUUIDMax(); }

    /**
     * Null when no category has this id.
     */
    public item_symbol_cata querySymbolCataById(long id) { return queryById(id); }

    /**
     * Returns the direct children ordered by id, or an empty list when none match.
     */
    public List<item_symbol_cata> querySymbolCataByParentId(long parentId) { return queryList("parentid=?", parentId); }
}
