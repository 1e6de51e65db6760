/*
 * Drives the IXTCPManager trade connection against the local trade server that TradeLogin starts.
 * It checks the status notices, the server's login, heartbeat and client counters, and what the
 * login sync writes to the app database. Each test starts from a destroyed connection, and
 * TradeLogin.close tears down the connection, the server and the receiver afterwards. HEART_TIME
 * and IXConfig.Trade_Port are static, so tests that change them set them back.
 */
package com.syveno.android.core.net.ixtcp;

import static com.syveno.android.core.net.ixtcp.TradeLogin.await;
import static com.syveno.android.core.net.ixtcp.TradeLogin.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.net.IXQuote;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.tcp.struct.IXStkID;
import com.syveno.android.core.common.NetStatus;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.helper.IXTradeApiHelper;
import com.syveno.android.core.manage.IXDataManager;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import ix.IxItemSymbol;

/** The trade connection of IXTCPManager against the trade stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IXTCPManagerTradeTest {

    private final IXTCPManager manager = IXTCPManager.getInstance();
    /**
     * Saved so tearDown can undo a test that shortens the static heartbeat interval.
     */
    private final long heartTime = IXTCPManager.HEART_TIME;
    private TradeLogin trade;

    @Before
    public void setUp() throws Exception {
        // The manager comes from getInstance, so a connection left by an earlier test is dropped
        // before the new TradeLogin is built.
        manager.destroyConnection();
        trade = new TradeLogin();
    }

    @After
    public void tearDown() {
        trade.close();
        IXTCPManager.HEART_TIME = heartTime;
    }

    private List<String> statuses() {
        List<String> statuses = new ArrayList<>();
        trade.notices.forEach(n -> {
            // Keeps only actions with this prefix, in arrival order; the assertions compare them
            // with NetStatus trade statuses.
            if (n.getAction().startsWith("com.hanson.forex.t")) {
                statuses.add(n.getAction());
            }
        });
        return statuses;
    }

    @Test
    public void aRefusedLoginFailsAtOnceAndStaysClosed() throws Exception {
        trade.login("80001", "secret");
        assertEquals(List.of(NetStatus.TRADE_CONNECTING, NetStatus.TRADE_SUCCESS), statuses());
        assertEquals(IXTCPManager.NET_STATUS_SUCCESS, manager.getTradeTcpStatus());

        trade.notices.clear();
        SharedPreferencesUtils.getInstance().setPassword("wrong");
        manager.login();
        await(() -> statuses().size() == 2);
        assertEquals(List.of(NetStatus.TRADE_CONNECTING, NetStatus.TRADE_FAILURE), statuses());
        // The refused attempt leaves the server's login counter at the one earlier login.
        assertEquals(1, trade.server.logins.get());
        await(() -> trade.server.clients() == 0);
        // The pause gives any retry time to run; the count staying at two shows that none was
        // made.
        Thread.sleep(1200);
        assertEquals(2, statuses().size());
    }

    @Test
    public void heartbeatsKeepTheSessionAndADroppedOneReconnects() throws Exception {
        IXTCPManager.HEART_TIME = 150;
        trade.login("80001", "secret");
        Thread.sleep(1000);
        // At 150 ms, one second allows about six beats; asking for four leaves room for the time
        // the login takes.
        assertTrue(trade.server.heartbeats.get() >= 4);
        assertEquals(1, trade.server.clients());

        trade.notices.clear();
        trade.server.drop();
        // After the socket is dropped the manager reconnects and logs in again without a call from
        // the test, so the counter reaches two.
        await(() -> trade.server.logins.get() == 2 && statuses().contains(NetStatus.TRADE_SUCCESS));
        assertEquals(List.of(NetStatus.TRADE_RE_CONNECTING, NetStatus.TRADE_SUCCESS), statuses());
    }

    @Test
    public void aLaterLoginGetsOnlyRowsNewerThanItsDataVersions() throws Exception {
        trade.login("80001", "secret");
        manager.destroyConnection();
        await(() -> trade.server.clients() == 0);
        trade.server.add(IxItemSymbol.item_symbol.newBuilder().setId(1005).build());
        // With 1001 deleted locally and 1005 added on the server, the result shows that the server
        // sent only 1005 and the deleted row did not come back.
        new IXDBSymbolMgr(IXApplication.getIntance()).delteSymbol(1001);
        trade.login("80001", "secret");
        assertEquals("1002,1003,1004,1005", ids("t_symbol"));
    }

    @Test
    public void afterALogoutTheNextCustomerGetsHisOwnAccountsAndANewLoginStartsOnItsDemoAccount() throws Exception {
        trade.login("80002", "pass2");
        IXDataManager.getInstance().clearAppCache();
        trade.login("80001", "secret");
        assertEquals("50001,50002", ids("t_account"));
        assertTrue(IXTradeApiHelper.switchAccount(2));
        assertEquals(50002, SharedPreferencesUtils.getInstance().getAccountId());
        trade.login("80001", "secret");
        // The new login puts the user type back to 1 even though the session had switched to the
        // second account.
        assertEquals(1, IXOtherUtils.getNewUserType());
    }

    @Test
    public void aLoginAfterADestroyEndsTheLoginThatWasStillWaiting() throws Exception {
        int port = IXConfig.Trade_Port;
        // A loopback socket that the test never accepts on or answers, so the login started next
        // stays waiting.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            IXConfig.Trade_Port = silent.getLocalPort();
            manager.login();
            Thread.sleep(300);
            // The login is destroyed while it waits, and the port is restored before the real
            // login so that login reaches the trade server.
            manager.destroyConnection();
            IXConfig.Trade_Port = port;
            trade.login("80001", "secret");
        }
        Thread.sleep(1500);
        // No second login reached the server during the pause.
        assertEquals(1, trade.server.logins.get());
    }

    @Test
    public void destroyingTheConnectionClosesTradeAndQuotesForGood() throws Exception {
        trade.login("80001", "secret");
        IXQuote.subscribe("test ", new ArrayList<IXStkID>(), null);
        // Polls until the quote connection exists and reports success, so destroy is tested with
        // both channels open.
        await(() -> manager.peekQuoteManager() != null && manager.getQuoteTcpStatus() == IXTCPManager.NET_STATUS_SUCCESS);
        manager.destroyConnection();
        await(() -> trade.server.clients() == 0);
        assertNull(manager.peekQuoteManager());
        Thread.sleep(1200);
        assertEquals(1, trade.server.logins.get());
    }
}
