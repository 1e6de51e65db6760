/*
 * Stores schedule category items in t_schedule_cata by id, with batch and single saves, delete by
 * id and the highest stored uuid.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemScheduleCata.item_schedule_cata;

/**
 * 交易时间类型表 t_schedule_cata
 */
public class IXDBScheduleCataMgr extends IXDBBaseMgr<item_schedule_cata> {

    public IXDBScheduleCataMgr(Context context) {
        super(context, "t_schedule_cata", item_schedule_cata.getDefaultInstance());
    }

    /**
     * All-or-nothing: the list is written in one transaction.
     */
    public void saveBatchScheduleCatas(List<item_schedule_cata> list) { save(list); }

    public void saveScheduleCatas(item_schedule_cata item) { save(item); }

    public void deleteScheduleCatas(long id) { delete(id); }

    public long queryScheduleCataUUIDMax() { return queryUUIDMax(); }
}
