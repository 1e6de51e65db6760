/*
 * Stores symbol label items in t_symbol_label by id, offering saves, delete by id and the largest
 * stored uuid.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSymbolLabel.item_symbol_label;

/**
 * 品种标签表 t_symbol_label
 */
public class IXDBSymbolLabelMgr extends IXDBBaseMgr<item_symbol_label> {

    public IXDBSymbolLabelMgr(Context context) {
        super(context, "t_symbol_label", item_symbol_label.getDefaultInstance());
    }

    /**
     * Writes the list inside one transaction, rolled back if any item fails.
     */
    public void saveSymbolLabel(List<item_symbol_label> list) { save(list); }

    public void saveSymbolLabel(item_symbol_label item) { save(item); }

    public void deleteSymbolLabel(long id) { delete(id); }

    public long querySymbolLabelUUIDMax() { return queryUUIDMax(); }
}
