/*
 * Keeps the current account's deals in memory, keyed by deal id, so a deal with an id already
 * present replaces the earlier one.
 */
package com.syveno.android.core.manage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ix.IxItemDeal;

/**
 * 当前账号的成交: 内存中按成交 id 保存
 */
public class IXDealManage {

    private static IXDealManage instance;

    /**
     * Package-private so IXDataManager can clear it. A concurrent map lets network threads write
     * while other threads read.
     */
    final Map<Long, IxItemDeal.item_deal> deals = new ConcurrentHashMap<>();

    public static synchronized IXDealManage getInstance() {
        if (instance == null) {
            instance = new IXDealManage();
        }
        return instance;
    }

    public void addDeal(IxItemDeal.item_deal deal) {
        deals.put(deal.getId(), deal);
    }

    /**
     * Adds one at a time; a later duplicate id in the same list wins.
     */
    public void addDeals(List<IxItemDeal.item_deal> dealList) {
        for (IxItemDeal.item_deal deal : dealList) {
            addDeal(deal);
        }
    }
}
