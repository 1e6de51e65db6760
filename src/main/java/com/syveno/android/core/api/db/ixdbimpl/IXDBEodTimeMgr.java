/*
 * Stores end-of-day time items in t_eod_time, one row per id, with single or batched saves and
 * delete by id but no reads.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemEodTime.item_eod_time;

/**
 * 日K结算时间表 t_eod_time
 */
public class IXDBEodTimeMgr extends IXDBBaseMgr<item_eod_time> {

    public IXDBEodTimeMgr(Context context) {
        super(context, "t_eod_time", item_eod_time.getDefaultInstance());
    }

    public void saveEodTime(List<item_eod_time> list) { save(list); }

    public void saveEodTime(item_eod_time item) { save(item); }

    public void deleteEodTime(long id) { delete(id); }
}
