/*
 * Stores LP to IB binding items in t_lpib_bind keyed by id, with single or batched saves that
 * overwrite rows of equal id, and delete by id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemLpibBind.item_lpib_bind;

/**
 * LP与IB绑定表 t_lpib_bind
 */
public class IXDBLpIbBindMgr extends IXDBBaseMgr<item_lpib_bind> {

    public IXDBLpIbBindMgr(Context context) {
        super(context, "t_lpib_bind", item_lpib_bind.getDefaultInstance());
    }

    public void saveLpIbBind(List<item_lpib_bind> list) { save(list); }

    public void saveLpIbBind(item_lpib_bind item) { save(item); }

    public void deleteLpIbBind(long id) { delete(id); }
}
