/*
 * Stores K-line repair items in t_kline_repair by id, with single and batched saves, delete by id
 * and the largest stored uuid.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemKlineRepair.item_kline_repair;

/**
 * 品种K线修正表 t_kline_repair
 */
public class IXDBKlineRepairMgr extends IXDBBaseMgr<item_kline_repair> {

    public IXDBKlineRepairMgr(Context context) {
        super(context, "t_kline_repair", item_kline_repair.getDefaultInstance());
    }

    /**
     * A batch is all-or-nothing, since it runs in one transaction.
     */
    public void saveKlineRepair(List<item_kline_repair> list) { save(list); }

    public void saveKlineRepair(item_kline_repair item) { save(item); }

    public void deleteKlineRepair(long id) { delete(id); }

    public long queryKlineRepairUUIDMax() { return queryUUIDMax(); }
}
