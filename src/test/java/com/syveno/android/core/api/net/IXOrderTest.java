/*
 * Sends order-add requests through IXOrder and records what reaches its IXTCPCallBack: the reply
 * object on success, the error code on failure. setUp drops any open trade connection, so the
 * first order goes out unconnected and fails with -999. After TradeLogin logs in, an order for
 * symbol 1001 comes back filled with a price above 1, and one for 9999 comes back refused; its
 * result and comment are turned into text by IXDBUtils.getTips.
 */
package com.syveno.android.core.api.net;

import static com.syveno.android.core.net.ixtcp.TradeLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.net.common.IXResponseParam;
import com.syveno.android.core.net.common.callback.IXTCPCallBack;
import com.syveno.android.core.net.ixtcp.IXTCPManager;
import com.syveno.android.core.net.ixtcp.TradeLogin;
import com.syveno.android.core.utils.IXDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ix.IxItemOrder;
import ix.IxProtoOrder;

@RunWith(RobolectricTestRunner.class)
public class IXOrderTest {

    /**
     * A copy-on-write list lets the callback add entries from whichever thread delivers them while
     * await polls the size.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private TradeLogin trade;

    // What the order screen passes: the reply object, or the failure code.
    private final IXTCPCallBack callBack = new IXTCPCallBack() {
        @Override
        public void onSuccess(IXResponseParam param) {
            got.add(param.getObject());
        }

        @Override
        public void onFailure(IXResponseParam param) {
            got.add(param.getErrorCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        IXTCPManager.getInstance().destroyConnection();
        trade = new TradeLogin();
    }

    @After
    public void tearDown() {
        trade.close();
    }

    /**
     * Builds a volume-1, direction-2 order for the given symbol and type, wraps it in
     * proto_order_add and sends the bytes. Replies arrive only through callBack.
     */
    private void order(long symbolId, int type) {
        IxItemOrder.item_order order = IxItemOrder.item_order.newBuilder().setSymbolid(symbolId).setType(type)
                .setDirection(2).setRequestVolume(1).build();
        new IXOrder().addOrder(IxProtoOrder.proto_order_add.newBuilder().setOrder(order).build().toByteArray(), callBack);
    }

    @Test
    public void orderRepliesAndFailuresReachTheCallBack() throws Exception {
        order(1001, 1);
        await(() -> got.size() == 1);
        assertEquals(-999, got.get(0));

        trade.login("80001", "secret");
        order(1001, 1);
        order(9999, 1);
        await(() -> got.size() == 3);
        IxProtoOrder.proto_order_add filled = (IxProtoOrder.proto_order_add) got.get(1);
        assertEquals(0, filled.getResult());
        assertEquals(2, filled.getOrder().getStatus());
        assertTrue(filled.getOrder().getPrice() > 1);
        IxProtoOrder.proto_order_add refused = (IxProtoOrder.proto_order_add) got.get(2);
        assertEquals(6, refused.getOrder().getStatus());
        assertEquals("The order was refused", IXDBUtils.getTips(IXApplication.getIntance(), refused.getResult() + "", refused.getComment()));
    }
}
