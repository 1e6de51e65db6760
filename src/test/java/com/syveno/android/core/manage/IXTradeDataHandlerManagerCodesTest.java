/*
 * Feeds hand-built protobuf replies into IXTradeDataHandlerManager's parse methods. It checks how
 * each result, type and status changes the order, position, deal and account stores, and which
 * broadcasts and toasts follow. A receiver registered per test instance captures every notice of
 * the four watched actions, and count runs the main looper first so posted broadcasts are
 * delivered before counting. A result of 0 acts. The non-zero REFUSED result changes nothing for
 * positions, deals and accounts; for orders, a refused add still sends a notice and a refused
 * cancel keeps the order. Some position work finishes later, so the test waits with await and
 * awaitPool before reading the store.
 */
package com.syveno.android.core.manage;

import static com.syveno.android.core.net.ixtcp.TradeLogin.await;
import static com.syveno.android.core.net.ixtcp.TradeLogin.awaitPool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.utils.IxBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ix.IxItemAccount;
import ix.IxItemDeal;
import ix.IxItemOrder;
import ix.IxItemPosition;
import ix.IxProtoAccount;
import ix.IxProtoDeal;
import ix.IxProtoOrder;
import ix.IxProtoPosition;

/** The result, type and status codes the trade handlers act on. */
@RunWith(RobolectricTestRunner.class)
public class IXTradeDataHandlerManagerCodesTest {

    /**
     * Result value used as the refused reply throughout; 0 is the accepted one.
     */
    private static final int REFUSED = 10;
    private final IXTradeDataHandlerManager handler = IXTradeDataHandlerManager.getIntance();
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> notices = new CopyOnWriteArrayList<>();

    {
        IxBroadcastManager.register(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent.getAction());
            }
        }, IXNotification.NOTICE_ORDER_ADD, IXNotification.NOTICE_ORDER_UPDATE, IXNotification.NOTICE_POSITION_UPDATE,
                IXNotification.NOTICE_ACCOUNT_UPDATE);
    }

    /**
     * Idles the main looper so queued broadcasts are delivered, then counts the matching actions
     * received so far in this test.
     */
    private int count(String action) {
        ShadowLooper.idleMainLooper();
        return (int) notices.stream().filter(action::equals).count();
    }

    private static IxItemOrder.item_order order(long id, int type, int status) {
        return IxItemOrder.item_order.newBuilder().setId(id).setType(type).setStatus(status).build();
    }

    private void add(int result, IxItemOrder.item_order order) {
        handler.parseCmdOrderAdd(0, IxProtoOrder.proto_order_add.newBuilder().setResult(result).setOrder(order).build().toByteArray());
    }

    private void update(IxItemOrder.item_order order) {
        handler.parseCmdOrderUpdate(0, IxProtoOrder.proto_order_update.newBuilder().setOrder(order).build().toByteArray());
    }

    private void cancel(int result, IxItemOrder.item_order order) {
        handler.parseCmdOrderCancel(0, IxProtoOrder.proto_order_cancel.newBuilder().setResult(result).setOrder(order).build().toByteArray());
    }

    @Test
    public void orderRepliesActOnTheirResultTypeAndStatus() {
        IXOrderManage.getInstance().orders.clear();
        // Loads five status-1 orders with ids 1 to 5 and types 2, 3, 1, 4 and 2.
        handler.parseCmdOrderList(0, IxProtoOrder.proto_order_list.newBuilder().addOrder(order(1, 2, 1)).addOrder(order(2, 3, 1))
                .addOrder(order(3, 1, 1)).addOrder(order(4, 4, 1)).addOrder(order(5, 2, 1)).build().toByteArray());
        // accepted but failed (6) is only logged; a refused reply removes a failed order and is always told
        add(0, order(6, 2, 6));
        add(REFUSED, order(5, 2, 6));
        add(REFUSED, order(7, 2, 1));
        // Two add notices, one per refused reply. Order 5 was removed, order 7 was never stored,
        // and the accepted-but-failed order 6 was not stored either.
        assertEquals(2, count(IXNotification.NOTICE_ORDER_ADD));
        assertEquals(Set.of(1L, 2L, 3L, 4L), IXOrderManage.getInstance().orders.keySet());

        // status 1 changes limit and stop orders only, 2 and 6 remove any type
        update(order(1, 2, 1).toBuilder().setPrice(9).build());
        update(order(3, 1, 1).toBuilder().setPrice(9).build());
        update(order(4, 4, 2));
        update(order(2, 3, 6));
        assertEquals(9, IXOrderManage.getInstance().orders.get(1L).getPrice(), 0);
        // Order 1, of type 2, took the new price 9, and order 3, of type 1, kept 0. Orders 4 and 2
        // were removed by statuses 2 and 6.
        assertEquals(0, IXOrderManage.getInstance().orders.get(3L).getPrice(), 0);

        // a refused cancel keeps the order and tells nobody
        cancel(REFUSED, order(1, 2, 1));
        // The accepted cancel removes order 3, leaving only order 1 after the refused cancel.
        cancel(0, order(3, 1, 1));
        assertEquals(Set.of(1L), IXOrderManage.getInstance().orders.keySet());
        assertEquals(6, count(IXNotification.NOTICE_ORDER_UPDATE));
    }

    @Test
    public void positionDealAndAccountRepliesActOnlyWhenOk() throws Exception {
        IXPositionManager positions = IXPositionManager.getInstance();
        positions.positions.clear();
        // The builder is reused, so setId(1) then setId(2) leaves id 2 on it, and the later
        // updates target position 2.
        IxItemPosition.item_position.Builder position = IxItemPosition.item_position.newBuilder().setStatus(IxItemPosition.item_position.estatus.STATUS_OPENED);
        handler.parseCmdPositionAdd(0, IxProtoPosition.proto_position_add.newBuilder().setResult(REFUSED).setPosition(position.setId(1)).build().toByteArray());
        handler.parseCmdPositionAdd(0, IxProtoPosition.proto_position_add.newBuilder().setPosition(position.setId(2)).build().toByteArray());
        // Positions are stored later, so the test waits for the accepted one before checking that
        // the refused one was never stored.
        await(() -> positions.positions.containsKey(2L));
        assertNull(positions.positions.get(1L));

        // a refused update changes nothing; an opening (7) one only tells
        position.setStatus(IxItemPosition.item_position.estatus.STATUS_CLOSED);
        handler.parseCmdPositionUpdate(0, IxProtoPosition.proto_position_update.newBuilder().setResult(REFUSED).setPosition(position).build().toByteArray());
        position.setStatus(IxItemPosition.item_position.estatus.STATUS_OPENING).setVolume(5);
        handler.parseCmdPositionUpdate(0, IxProtoPosition.proto_position_update.newBuilder().setPosition(position).build().toByteArray());
        await(() -> count(IXNotification.NOTICE_POSITION_UPDATE) == 1);
        // awaitPool waits for pooled work to finish, so the store read next reflects both updates:
        // position 2 is still present and its volume stays 0, not the 5 sent.
        awaitPool();
        assertEquals(Set.of(2L), positions.positions.keySet());
        assertEquals(0, positions.positions.get(2L).getVolume(), 0);

        // deals: stored only when OK; reasons 2 and 3 (stop loss, take profit) tell the user
        IXDealManage.getInstance().deals.clear();
        // Triples of result, deal id and reason: a refused reason 2, an accepted reason 3 and an
        // accepted reason 1.
        for (int[] deal : new int[][]{{REFUSED, 1, 2}, {0, 2, 3}, {0, 3, 1}}) {
            handler.parseCmdDealAdd(0, IxProtoDeal.proto_deal_add.newBuilder().setResult(deal[0])
                    .setDeal(IxItemDeal.item_deal.newBuilder().setId(deal[1]).setReason(deal[2])).build().toByteArray());
        }
        // Only the two accepted deals are stored, and only deal 2 raises the stop toast, so the
        // refused reason-2 deal shows nothing.
        assertEquals(Set.of(2L, 3L), IXDealManage.getInstance().deals.keySet());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.deal_stop_tips), ShadowToast.getTextOfLatestToast());

        // A refused account update sends no account notice and writes no row for account 50001.
        handler.parseCmdAccountUpdate(0, IxProtoAccount.proto_account_update.newBuilder().setResult(REFUSED)
                .setAccount(IxItemAccount.item_account.newBuilder().setId(50001)).build().toByteArray());
        awaitPool();
        assertEquals(0, count(IXNotification.NOTICE_ACCOUNT_UPDATE));
        assertNull(new IXDBAccountMgr(app).queryAccountInfoByAccounId(50001));
    }
}
