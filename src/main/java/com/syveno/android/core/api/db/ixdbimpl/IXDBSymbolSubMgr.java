/*
 * Stores symbol sub items in t_symbol_sub with accountid as a column, so the largest uuid can be
 * taken per account.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSymbolSub.item_symbol_sub;

/**
 * 自选商品信息表 t_symbol_sub
 */
public class IXDBSymbolSubMgr extends IXDBBaseMgr<item_symbol_sub> {

    public IXDBSymbolSubMgr(Context context) {
        super(context, "t_symbol_sub", item_symbol_sub.getDefaultInstance(), "accountid");
    }

    public void saveBatchSymbolSub(List<item_symbol_sub> list) { save(list); }

    /**
     * Gives 0 when the account has no rows.
     */
    public long querySymbolSubUUIDMaxByAccountId(long accountId) { return queryUUIDMax("accountid=?", accountId); }
}
