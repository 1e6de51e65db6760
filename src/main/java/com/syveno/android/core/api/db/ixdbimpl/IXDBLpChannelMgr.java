/*
 * Stores LP channel items in t_lpchannel by id; a save replaces an existing row with the same id,
 * and deleting an absent id changes nothing.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemLpchannel.item_lpchannel;

/**
 * LP通道表 t_lpchannel
 */
public class IXDBLpChannelMgr extends IXDBBaseMgr<item_lpchannel> {

    public IXDBLpChannelMgr(Context context) {
        super(context, "t_lpchannel", item_lpchannel.getDefaultInstance());
    }

    public void saveLpChannel(List<item_lpchannel> list) { save(list); }

    public void saveLpChannel(item_lpchannel item) { save(item); }

    public void deleteLpChannel(long id) { delete(id); }
}
