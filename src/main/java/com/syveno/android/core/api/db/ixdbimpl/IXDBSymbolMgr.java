/*
 * Stores symbol items in t_symbol and mirrors symbol_cataid as INTEGER and name as TEXT columns,
 * so symbols can be found by category or by exact name.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSymbol.item_symbol;

/**
 * 商品全部信息表 t_symbol
 */
public class IXDBSymbolMgr extends IXDBBaseMgr<item_symbol> {

    public IXDBSymbolMgr(Context context) {
        super(context, "t_symbol", item_symbol.getDefaultInstance(), "symbol_cataid", "name");
    }

    public void saveBatchSymbol(List<item_symbol> list) { save(list); }

    public void saveSymbol(item_symbol item) { save(item); }

    public void delteSymbol(long id) { delete(id); }

    public long querySymbolUUIDMax() { return queryUUIDMax(); }

    public item_symbol querySymbolById(long id) { return queryById(id); }

    public List<item_symbol> querySymbolByCataId(long cataId) { return queryList("symbol_cataid=?", cataId); }

    /**
     * Exact match; if several rows share the name the lowest id wins, and null means none.
     */
    public item_symbol querySymbolByName(String name) { return query("name=?", name); }
}
