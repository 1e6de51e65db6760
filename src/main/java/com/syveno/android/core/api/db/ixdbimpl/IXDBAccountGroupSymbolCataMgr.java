/*
 * Stores account group symbol category items in t_accgroup_symcata, one row per id; saving an item
 * whose id already exists replaces that row.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemAccountGroupSymbolCata.item_account_group_symbol_cata;

/**
 * 账号组品种分类表 t_accgroup_symcata
 */
public class IXDBAccountGroupSymbolCataMgr extends IXDBBaseMgr<item_account_group_symbol_cata> {

    public IXDBAccountGroupSymbolCataMgr(Context context) {
        super(context, "t_accgroup_symcata", item_account_group_symbol_cata.getDefaultInstance());
    }

    /**
     * The whole list is written in one transaction, so a failing item leaves none of them saved.
     */
    public void saveAccountGroupSymbolCata(List<item_account_group_symbol_cata> list) { save(list); }

    public void saveAccountGroupSymbolCata(item_account_group_symbol_cata item) { save(item); }

    public void deleteAccountGroupSymbolCata(long id) { delete(id); }
}
