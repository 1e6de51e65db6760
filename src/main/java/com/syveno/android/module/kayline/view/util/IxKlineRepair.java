/*
 * In-memory store of K-line repair items keyed by id, kept in a lazily created singleton. Add,
 * update and list all put by id, so a later item with the same id replaces the earlier one, and
 * delete removes by id.
 */
package com.syveno.android.module.kayline.view.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ix.IxItemKlineRepair;

/**
 * K 线修正: 内存中按 id 保存服务器下发的修正, 画 K 线时使用
 */
public class IxKlineRepair {

    private static IxKlineRepair intance;

    /**
     * A concurrent map, so puts and removes on one thread and reads on another need no extra
     * locking.
     */
    final Map<Long, IxItemKlineRepair.item_kline_repair> repairs = new ConcurrentHashMap<>();

    public static synchronized IxKlineRepair getIntance() {
        if (intance == null) {
            intance = new IxKlineRepair();
        }
        return intance;
    }

    public void klineRepairAdd(IxItemKlineRepair.item_kline_repair klineRepair) {
        repairs.put(klineRepair.getId(), klineRepair);
    }

    public void klineRepairUpdate(IxItemKlineRepair.item_kline_repair klineRepair) {
        repairs.put(klineRepair.getId(), klineRepair);
    }

    public void klineRepairDelete(long id) {
        // Removing an id that is not stored does nothing.
        repairs.remove(id);
    }

    //登录时下发的是本地版本之后的修正, 与已有的合并
    public void klineRepairList(List<IxItemKlineRepair.item_kline_repair> klineRepairList) {
        // Within one list the last item with a given id wins; a null list throws
        // NullPointerException here.
        for (IxItemKlineRepair.item_kline_repair klineRepair : klineRepairList) {
            repairs.put(klineRepair.getId(), klineRepair);
        }
    }
}
