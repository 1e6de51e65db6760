package com.syveno.android.core.net.ixtcp;

import static com.syveno.android.core.net.ixtcp.TradeLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syveno.android.core.api.net.IXQuote;
import com.syveno.android.core.bean.tcp.struct.IXStkID;
import com.syveno.android.core.bean.tcp.struct.IXTagLastCloseRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteTradeItem;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.common.NetStatus;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.net.common.IXResponseParam;
import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;
import com.syveno.android.core.net.common.callback.IXTCPCallBack;
import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;
import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.utils.IxBroadcastManager;
import com.syveno.android.standin.QuoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class IXQuoteManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Saved at construction so tearDown can restore the static value that the heartbeat tests
     * change.
     */
    private final long heartTime = IXHQHeartTask.HEART_TIME;
    private final List<String> actions = new CopyOnWriteArrayList<>();
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private QuoteServer server;

    /**
     * Records every registered action in arrival order; several tests compare whole sequences.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            actions.add(intent.getAction());
        }
    };

    // What an order screen passes: success objects and failure codes land in got.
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
        server = QuoteServer.start();
        IXConfig.HQ_Server_IP = "127.0.0.1";
        IXConfig.HQ_Port = server.getPort();
        IxBroadcastManager.register(app, receiver, NetStatus.HQ_SUCCESS, NetStatus.HQ_CONNECTING, NetStatus.HQ_FAILURE,
                NetStatus.HQ_RE_CONNECTING, NetStatus.TRADE_FAILURE, IXNotification.LINE_BRANCH_CHANGED);
    }

    @After
    public void tearDown() {
        IXTCPManager.getInstance().destroyQuoteConnection();
        server.stop();
        IXHQHeartTask.HEART_TIME = heartTime;
        IxBroadcastManager.unregister(app, receiver);
    }

    /**
     * Wraps one code id in the list form that the quote API takes.
     */
    private static ArrayList<IXStkID> stk(long id) {
        IXStkID stkID = new IXStkID();
        stkID.setnCodeID(id);
        ArrayList<IXStkID> list = new ArrayList<>();
        list.add(stkID);
        return list;
    }

    /**
     * Picks the quote replies for one code id out of got, in arrival order.
     */
    private List<IXTagQuoteRsp> quotes(long id) {
        List<IXTagQuoteRsp> quotes = new ArrayList<>();
        for (Object o : got) {
            if (o instanceof IXTagQuoteRsp && ((IXTagQuoteRsp) o).getStk().getnCodeID() == id) {
                quotes.add((IXTagQuoteRsp) o);
            }
        }
        return quotes;
    }

    private int count(String action) {
        int n = 0;
        for (String a : actions) {
            n += a.equals(action) ? 1 : 0;
        }
        return n;
    }

    // Connects with a first request and waits for its two success broadcasts.
    private void connect() throws InterruptedException {
        // Baselines let connect be called again later: it waits for one more login and two more
        // HQ_SUCCESS broadcasts than before.
        int logins = server.logins.get();
        int success = count(NetStatus.HQ_SUCCESS);
        // An empty subscription with no callback is used only to open the line.
        IXQuote.subscribe("test ", new ArrayList<IXStkID>(), null);
        await(() -> server.logins.get() == logins + 1 && count(NetStatus.HQ_SUCCESS) == success + 2);
    }

    @Test
    public void firstRequestConnectsLogsInAndGetsItsAnswer() throws Exception {
        IXQuote.getSymbolLastPrice(stk(1001), callBack);
        // One request opens the line: five broadcasts in the order asserted below, then the reply.
        await(() -> got.size() == 1 && actions.size() == 5);
        // The reply object is a list whose first entry holds the last close price for 1001.
        assertEquals(108520, ((IXTagLastCloseRsp) ((ArrayList<?>) got.get(0)).get(0)).getnLastClosePrc());
        assertEquals(1, server.logins.get());
        assertEquals(List.of(IXNotification.LINE_BRANCH_CHANGED, NetStatus.HQ_CONNECTING, NetStatus.HQ_RE_CONNECTING,
                NetStatus.HQ_SUCCESS, NetStatus.HQ_SUCCESS), actions);
        assertEquals(IXTCPManager.NET_STATUS_SUCCESS, IXTCPManager.getInstance().getQuoteTcpStatus());
    }

    @Test
    public void subscriptionsGetMovingPricesUntilUnsubscribed() throws Exception {
        // Dynamic quotes for 1001 and detail quotes for 1002, both reported through the same
        // callback.
        IXQuote.subscribe("test ", stk(1001), callBack);
        IXQuote.subscribeQuoteDetail(stk(1002), callBack);
        // Waits until 1001 has shown at least two different buy prices, so the prices are moving.
        await(() -> quotes(1001).stream().map(q -> q.getIxTagQuoteTradeItems().get(0).getBuyPrc()).distinct().count() >= 2
                && quotes(1002).size() >= 1);
        IXTagQuoteTradeItem top = quotes(1001).get(0).getIxTagQuoteTradeItems().get(0);
        // The server's top buy price is 2 above its sell price.
        assertEquals(2, top.getBuyPrc() - top.getSellPrc());
        // Detail quotes carry three levels.
        assertEquals(3, quotes(1002).get(0).getIxTagQuoteTradeItems().size());

        IXQuote.specialUnSubscribeList(stk(1001), null);
        // Its reply is awaited as a marker that the unsubscribe sent before it has gone out,
        // before the counts are taken.
        IXQuote.getSymbolLastPrice(stk(1001), callBack);
        await(() -> got.stream().anyMatch(o -> o instanceof ArrayList));
        int dynamic = quotes(1001).size();
        int detail = quotes(1002).size();
        // Over 600 ms, 1001 gets no new quotes while 1002 still does, so only the one subscription
        // ended.
        Thread.sleep(600);
        assertEquals(dynamic, quotes(1001).size());
        assertTrue(quotes(1002).size() > detail);
    }

    @Test
    public void syncRequestGetsItsReplyOrATimeoutFailure() throws Exception {
        IXQuoteManager quoteManager = IXTCPManager.getInstance().getQuoteManager();
        IXInnerRequestParam heart = new IXInnerRequestParam();
        heart.setCmd(String.valueOf(IXQuoteCmd.CMD_HEART));
        // Sent before any connection exists: the callback gets -999 and HQ_FAILURE is broadcast.
        quoteManager.syncRequest(heart, inner());
        await(() -> got.size() == 1 && actions.contains(NetStatus.HQ_FAILURE));
        assertEquals(-999, got.get(0));

        connect();
        // Once connected, the same heartbeat request gets the value returned by inner's parse.
        quoteManager.syncRequest(heart, inner());
        await(() -> got.size() == 2);
        assertEquals("reply", got.get(1));
        IXInnerRequestParam unanswered = new IXInnerRequestParam();
        unanswered.setCmd(String.valueOf(IXQuoteCmd.CMD_UNSUBSCRIBE_DETAIL));
        unanswered.setBody(IXStkID.toBytes(stk(1001)));
        // A screen that also waits on that cmd is not told of the sync failure.
        IXQuote.unSubscribeDetail(stk(1001), callBack);
        // This cmd is expected to get no answer, so the sync request fails with -999.
        quoteManager.syncRequest(unanswered, inner());
        await(() -> got.size() == 3);
        // The pause gives a stray failure time to reach the screen's callback; the exact list then
        // shows that none did.
        Thread.sleep(200);
        assertEquals(List.of(-999, "reply", -999), got);
        // No lock entries remain after both the answered and the failed sync request.
        assertTrue(IXTCPManager.mLockMap.isEmpty());
    }

    private IXInnerTCPCallBack inner() {
        IXInnerTCPCallBack inner = new IXInnerTCPCallBack() {
            @Override
            protected Object parse(byte[] body) {
                // Ignores the body, so a successful sync reply shows up in got as this fixed
                // value.
                return "reply";
            }
        };
        inner.setIXTCPCallBack(callBack);
        return inner;
    }

    @Test
    public void heartbeatKeepsTheSession() throws Exception {
        // A heartbeat every 150 ms against a 600 ms server idle time should give at least 5 beats
        // in 1500 ms, while keeping one login and one client.
        IXHQHeartTask.HEART_TIME = 150;
        server.setIdleTime(600);
        connect();
        Thread.sleep(1500);
        assertTrue(server.heartbeats.get() >= 5);
        assertEquals(1, server.logins.get());
        assertEquals(1, server.clients());
    }

    @Test
    public void droppedConnectionReconnects() throws Exception {
        IXHQHeartTask.HEART_TIME = 150;
        connect();
        // Cleared before the drop, so only the reconnect's broadcasts are checked; RE_CONNECTING
        // must come before SUCCESS.
        actions.clear();
        server.drop();
        await(() -> server.logins.get() == 2 && actions.contains(NetStatus.HQ_SUCCESS));
        assertTrue(actions.indexOf(NetStatus.HQ_RE_CONNECTING) >= 0);
        assertTrue(actions.indexOf(NetStatus.HQ_RE_CONNECTING) < actions.indexOf(NetStatus.HQ_SUCCESS));
    }

    @Test
    public void pauseResumeAndClose() throws Exception {
        connect();
        IXTCPManager.getInstance().pauseQuoteConnection();
        // Pausing closes the line on the server side; after resume, connect must log in a second
        // time.
        await(() -> server.clients() == 0);
        IXTCPManager.getInstance().resumeQuoteConnection();
        connect();

        // Closed while paused: a request finds the line closed and reports the quote failure.
        IXTCPManager.getInstance().pauseQuoteConnection();
        IXTCPManager.getInstance().getQuoteManager().destroy();
        await(() -> server.clients() == 0);
        actions.clear();
        IXQuote.getSymbolLastPrice(stk(1003), callBack);
        // A request on the closed line gives two HQ_FAILURE broadcasts in the order asserted below
        // and no new login, so the count stays at 2.
        await(() -> count(NetStatus.HQ_FAILURE) == 2);
        assertEquals(List.of(NetStatus.HQ_CONNECTING, IXNotification.LINE_BRANCH_CHANGED, NetStatus.HQ_FAILURE,
                NetStatus.HQ_FAILURE), actions);
        assertEquals(2, server.logins.get());
    }

    @Test
    public void aRequestWhilePausedFailsAndTheNextOneAfterResumeConnects() throws Exception {
        connect();
        IXTCPManager.getInstance().pauseQuoteConnection();
        await(() -> server.clients() == 0);
        actions.clear();
        IXQuote.getSymbolLastPrice(stk(1001), callBack);
        // A request while paused fails with two failure broadcasts; after resume, the next request
        // connects for the second login and gets an answer.
        await(() -> count(NetStatus.HQ_FAILURE) == 2);
        IXTCPManager.getInstance().resumeQuoteConnection();
        IXQuote.getSymbolLastPrice(stk(1001), callBack);
        await(() -> !got.isEmpty());
        assertEquals(2, server.logins.get());
    }

    @Test
    public void switchingLinesMovesTheNextConnection() throws Exception {
        connect();
        IXQuoteManager quoteManager = IXTCPManager.getInstance().getQuoteManager();
        // Only the address changes on a switch; no request is made while the standby line (a host name) is chosen.
        IXTCPManager.getInstance().switchQuoteStandbyLine();
        // The switch changes lineHQBranch and sends the second LINE_BRANCH_CHANGED, after the one
        // from the first connect.
        await(() -> quoteManager.lineHQBranch == IXTCPManager.LINE_BRANCH_STANDBY && count(IXNotification.LINE_BRANCH_CHANGED) == 2);
        QuoteServer other = QuoteServer.start();
        try {
            // The port is changed before switching back to the main line, so the next connection
            // goes to the other server.
            IXConfig.HQ_Port = other.getPort();
            IXTCPManager.getInstance().switchQuoteMainLine();
            await(() -> quoteManager.lineHQBranch == IXTCPManager.LINE_BRANCH_MAIN && count(IXNotification.LINE_BRANCH_CHANGED) == 3);
            IXQuote.getSymbolLastPrice(stk(1004), callBack);
            await(() -> got.size() == 1);
            // The other server got exactly one login, and the first server none beyond its
            // original one.
            assertEquals(1, other.logins.get());
            assertEquals(1, server.logins.get());
        } finally {
            // Stopped in finally, so the extra server is shut down even when an assertion fails.
            other.stop();
        }
    }
}
