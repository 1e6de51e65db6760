/*
 * Keeps account items in t_account, keyed by id, and reads an account's group id straight from its
 * stored item.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemAccount.item_account;

/**
 * 账号表 t_account
 */
public class IXDBAccountMgr extends IXDBBaseMgr<item_account> {

    public IXDBAccountMgr(Context context) {
        super(context, "t_account", item_account.getDefaultInstance());
    }

    public void saveBatchAccount(List<item_account> list) { save(list); }

    public void saveAccountInfo(item_account item) { save(item); }

    public long queryAccountUUIDMax() { return queryUUIDMax(); }

    public item_account queryAccountInfoByAccounId(long accountId) { return queryById(accountId); }

    public List<item_account> queryAllAccount() { return queryList(null); }

    /**
     * The String cast picks the where-clause overload; a null where with no arguments removes
     * every row of the table.
     */
    public void deleteAllAccount() { delete((String) null); }

    public long queryAccountGroupIdByAccounId(long accountId) {
        item_account account = queryById(accountId);
        // An account with no row gives 0, the same value a stored group id of 0 would give.
        return account == null ? 0 : account.getAccountGroupid();
    }
}
