/*
 * Stores holiday items in t_holiday keyed by id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemHoliday.item_holiday;

/**
 * 节假日表 t_holiday
 */
public class IXDBHolidayMgr extends IXDBBaseMgr<item_holiday> {

    public IXDBHolidayMgr(Context context) {
        super(context, "t_holiday", item_holiday.getDefaultInstance());
    }

    public void saveBatchHoliday(List<item_holiday> list) { save(list); }

    public void saveHoliday(item_holiday item) { save(item); }

    /**
     * Only the item's id is used; its other fields need not match the stored row, and an id with
     * no row deletes nothing.
     */
    public void deleteHoliday(item_holiday item) { delete(item.getId()); }

    public long queryHolidayUUIDMax() { return queryUUIDMax(); }
}
