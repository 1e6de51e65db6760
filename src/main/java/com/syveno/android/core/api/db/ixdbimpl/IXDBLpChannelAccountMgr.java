/*
 * Stores LP channel account items in t_lpchacc keyed by id, with batched or single saves that
 * replace rows of the same id, and deletion by id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemLpchacc.item_lpchacc;

/**
 * LP通道账号表 t_lpchacc
 */
public class IXDBLpChannelAccountMgr extends IXDBBaseMgr<item_lpchacc> {

    public IXDBLpChannelAccountMgr(Context context) {
        super(context, "t_lpchacc", item_lpchacc.getDefaultInstance());
    }

    public void saveLpChannelAccount(List<item_lpchacc> list) { save(list); }

    public void saveLpChannelAccount(item_lpchacc item) { save(item); }

    public void deleteLpChannelAccount(long id) { delete(id); }
}
