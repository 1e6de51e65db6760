/*
 * Stores schedule items in t_schedule keyed by id, with single and batched saves, delete by id and
 * a query for the largest stored uuid.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSchedule.item_schedule;

/**
 * 交易时间表 t_schedule
 */
public class IXDBScheduleMgr extends IXDBBaseMgr<item_schedule> {

    public IXDBScheduleMgr(Context context) {
        super(context, "t_schedule", item_schedule.getDefaultInstance());
    }

    /**
     * One transaction for the whole list.
     */
    public void saveSchedule(List<item_schedule> list) { save(list); }

    public void saveSchedule(item_schedule item) { save(item); }

    public void deleteSchedule(long id) { delete(id); }

    public long queryScheduleUUIDMax() { return queryUUIDMax(); }
}
