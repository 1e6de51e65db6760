/*
 * Stores holiday margin items in t_holiday_margin by id, replacing any row with the same id on
 * save.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemHolidayMargin.item_holiday_margin;

/**
 * 节假日保证金表 t_holiday_margin
 */
public class IXDBHolidayMarginMgr extends IXDBBaseMgr<item_holiday_margin> {

    public IXDBHolidayMarginMgr(Context context) {
        super(context, "t_holiday_margin", item_holiday_margin.getDefaultInstance());
    }

    /**
     * One transaction for the list: a failure part way leaves the table as it was.
     */
    public void saveHolidayMargin(List<item_holiday_margin> list) { save(list); }

    public void saveHolidayMargin(item_holiday_margin item) { save(item); }

    public void deleteHolidayMargin(long id) { delete(id); }

    public long queryHolidayMarginUUIDMax() { return queryUUIDMax(); }
}
