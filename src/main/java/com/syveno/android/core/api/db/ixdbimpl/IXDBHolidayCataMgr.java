/*
 * Stores holiday category items in t_holiday_cata keyed by id; the batch save runs in one
 * transaction and the uuid query returns the largest stored uuid, or 0.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemHolidayCata.item_holiday_cata;

/**
 * 节假日分类表 t_holiday_cata
 */
public class IXDBHolidayCataMgr extends IXDBBaseMgr<item_holiday_cata> {

    public IXDBHolidayCataMgr(Context context) {
        super(context, "t_holiday_cata", item_holiday_cata.getDefaultInstance());
    }

    public void saveBatchHolidayCatas(List<item_holiday_cata> list) { save(list); }

    public void saveHolidayCatas(item_holiday_cata item) { save(item); }

    public void deleteHolidayCatas(long id) { delete(id); }

    public long queryHolidayCatasUUIDMax() { return queryUUIDMax(); }
}
