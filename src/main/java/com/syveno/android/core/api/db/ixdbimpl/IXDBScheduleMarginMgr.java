/*
 * Stores schedule margin items in t_schedule_margin keyed by id; saving an existing id replaces
 * the row, and the uuid query returns the largest stored uuid.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemScheduleMargin.item_schedule_margin;

/**
 * 周期交易时间表 t_schedule_margin
 */
public class IXDBScheduleMarginMgr extends IXDBBaseMgr<item_schedule_margin> {

    public IXDBScheduleMarginMgr(Context context) {
        super(context, "t_schedule_margin", item_schedule_margin.getDefaultInstance());
    }

    /**
     * Writes the whole list in one transaction.
     */
    public void saveScheduleMargin(List<item_schedule_margin> list) { save(list); }

    public void saveScheduleMargin(item_schedule_margin item) { save(item); }

    public void deleteScheduleMargin(long id) { delete(id); }

    public long queryScheduleMarginUUIDMax() { return queryUUIDMax(); }
}
