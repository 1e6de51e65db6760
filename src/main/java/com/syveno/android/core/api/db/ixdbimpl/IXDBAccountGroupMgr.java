/*
 * Stores account group items in table t_symacc_group through IXDBBaseMgr, one row per item id,
 * with no extra filter columns, so every lookup goes by id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemAccountGroup.item_account_group;

/**
 * 账号组表 t_symacc_group
 */
public class IXDBAccountGroupMgr extends IXDBBaseMgr<item_account_group> {

    public IXDBAccountGroupMgr(Context context) {
        super(context, "t_symacc_group", item_account_group.getDefaultInstance());
    }

    public void saveAccountGroup(List<item_account_group> list) { save(list); }

    public void saveAccountGroup(item_account_group item) { save(item); }

    public void deleteAccountGroup(long id) { delete(id); }

    public long queryAccountGroupUUIDMax() { return queryUUIDMax(); }

    /**
     * Returns null when no stored row has this group id.
     */
    public item_account_group queryAccountGroupByGroupId(long groupId) { return queryById(groupId); }
}
