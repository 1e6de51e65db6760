/*
 * Holds the current account's pending orders in memory, keyed by order id. Add and update both
 * overwrite by id, and delete removes by id; none of them sends a notice.
 */
package com.syveno.android.core.manage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ix.IxItemOrder;

/**
 * 当前账号的挂单: 内存中按订单 id 保存
 */
public class IXOrderManage {

    private static IXOrderManage instance;

    /**
     * Package-private so IXDataManager can clear it; the concurrent map tolerates writes from
     * network threads during reads.
     */
    final Map<Long, IxItemOrder.item_order> orders = new ConcurrentHashMap<>();

    public static synchronized IXOrderManage getInstance() {
        if (instance == null) {
            instance = new IXOrderManage();
        }
        return instance;
    }

    public void addOrders(List<IxItemOrder.item_order> orderList) {
        for (IxItemOrder.item_order order : orderList) {
            addOrder(order);
        }
    }

    public void addOrder(IxItemOrder.item_order order) {
        orders.put(order.getId(), order);
    }

    /**
     * Identical to addOrder: an update for an unknown id inserts it.
     */
    public void updateOrder(IxItemOrder.item_order order) {
        orders.put(order.getId(), order);
    }

    /**
     * Only the id of the given order is used; removing an absent id does nothing.
     */
    public void deleteOrder(IxItemOrder.item_order order) {
        orders.remove(order.getId());
    }
}
