/*
 * Drives trade data end to end through a logged-in session and checks where each change lands.
 * Each test makes the session's server add, update or delete records. It then waits on the
 * broadcast notice counts that TradeLogin keeps, and only after that checks the in-memory managers
 * (IXOrderManage, IXPositionManager, IXDealManage), the database tables read through ids, and
 * preferences. setUp clears the app cache and logs in again, so the data the managers hold comes
 * from this test's login, such as order 700001, position 800001, deal 900001 and accounts 50001
 * and 50002. Notices arrive on other threads, so every check that follows a change is preceded by
 * await or expect. The last test kicks the session out and follows the dialog to the login screen.
 */
package com.syveno.android.core.manage;

import static com.syveno.android.core.common.IXNotification.*;
import static com.syveno.android.core.net.ixtcp.TradeLogin.await;
import static com.syveno.android.core.net.ixtcp.TradeLogin.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syveno.android.R;

import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.api.net.IXOrder;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.net.ixtcp.TradeLogin;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.login.IxLoginActivity;
import com.syveno.android.standin.QuoteServer;
import com.x2live.x2sdk.util.AppActivities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.Set;

import ix.IxItemAccount;
import ix.IxItemAccountGroup;
import ix.IxItemAccountGroupSymbolCata;
import ix.IxItemCompany;
import ix.IxItemDeal;
import ix.IxItemGroupSymbol;
import ix.IxItemGroupSymbolCata;
import ix.IxItemHoliday;
import ix.IxItemHolidayCata;
import ix.IxItemHolidayMargin;
import ix.IxItemLanguage;
import ix.IxItemLpchacc;
import ix.IxItemLpchaccSymbol;
import ix.IxItemLpchannel;
import ix.IxItemOrder;
import ix.IxItemPosition;
import ix.IxItemQuoteDelay;
import ix.IxItemSchedule;
import ix.IxItemScheduleMargin;
import ix.IxItemSecureDev;
import ix.IxItemSymbol;
import ix.IxItemSymbolCata;
import ix.IxItemSymbolSub;
import ix.IxProtoOrder;

/** Each kind of trade data through the real chain: trade stand-in -> IXTCPManager -> handler -> table or manager -> notice. */
@RunWith(RobolectricTestRunner.class)
public class IXTradeDataHandlerManagerTest {

    /**
     * Opened anew for each test; its server field pushes record changes to the app, and count and
     * last report the broadcast notices received by action.
     */
    private TradeLogin trade;

    @Before
    public void setUp() throws Exception {
        // Runs before the login, so whatever the managers hold afterwards was loaded by this
        // test's login.
        IXDataManager.getInstance().clearAppCache();
        trade = new TradeLogin().login("80001", "secret");
    }

    @After
    public void tearDown() {
        // Runs after every test, also a failed one, so the next setUp opens its own session.
        trade.close();
    }

    /**
     * Sends an order add through the client API with no callback, so results can only be observed
     * through notices and the managers.
     */
    private void order(IxItemOrder.item_order order) {
        new IXOrder().addOrder(IxProtoOrder.proto_order_add.newBuilder().setOrder(order).build().toByteArray(), null);
    }

    // Waits for n more notices of this action than there are now, after running the change.
    private void expect(String action, int n, Runnable change) throws InterruptedException {
        // The count is taken before the change runs, so earlier notices don't count toward n; with
        // 2 update notices so far and n = 1, it waits until the count reaches 3.
        int before = trade.count(action);
        change.run();
        // Uses >= so that extra notices caused by the same change cannot make the wait miss its
        // target.
        await(() -> trade.count(action) >= before + n);
    }

    @Test
    public void pendingOrdersFollowTheListAddsUpdatesAndCancels() throws Exception {
        // The manager's map is read again after each change below, so these assertions rely on it
        // being updated in place.
        Map<Long, IxItemOrder.item_order> orders = IXOrderManage.getInstance().orders;
        // After login, the seeded pending order 700001 is the only entry.
        assertEquals(Set.of(700001L), orders.keySet());

        // A priced order for symbol 1001 with volume 2; unlike the market order in the next test,
        // it is expected to stay in the pending map.
        order(IxItemOrder.item_order.newBuilder().setType(2).setSymbolid(1001).setDirection(1).setRequestVolume(2).setPrice(1.07).build());
        // The == 1 shows that the login produced no order-add notice, so this count belongs to
        // this order alone.
        await(() -> trade.count(NOTICE_ORDER_ADD) == 1);
        // The id and account are read back from the notice's serialized proto_order_add extra,
        // because the order was sent without them.
        IxItemOrder.item_order added = ((IxProtoOrder.proto_order_add) trade.last(NOTICE_ORDER_ADD).getSerializableExtra("proto_order_add")).getOrder();
        assertEquals(added, orders.get(added.getId()));
        // The order was built without an account id, so 50001 must have been filled in as the
        // current account.
        assertEquals(50001, added.getAccountid());

        // The update comes from the server side, not from IXOrder, so this checks that pushed
        // updates replace the stored order's price.
        expect(NOTICE_ORDER_UPDATE, 1, () -> trade.server.update(added.toBuilder().setPrice(1.06).build()));
        assertEquals(1.06, orders.get(added.getId()).getPrice(), 0);
        assertTrue(trade.last(NOTICE_ORDER_UPDATE).hasExtra("proto_order_update"));

        // A server-side delete is announced as an order update notice and removes the order from
        // the map, leaving only the seeded one.
        expect(NOTICE_ORDER_UPDATE, 1, () -> trade.server.delete("order", added.getId()));
        assertEquals(Set.of(700001L), orders.keySet());
    }

    @Test
    public void aMarketOrderOpensAPositionAndADealAtTheQuotePrice() throws Exception {
        Map<Long, IxItemPosition.item_position> positions = IXPositionManager.getInstance().positions;
        Map<Long, IxItemDeal.item_deal> deals = IXDealManage.getInstance().deals;
        assertEquals(Set.of(800001L), positions.keySet());
        assertEquals(Set.of(900001L), deals.keySet());
        // The login already produced one position-add notice for the seeded position, so the
        // market order below should bring the count to 2.
        assertEquals(1, trade.count(NOTICE_POSITION_ADD));

        // Expected fill price: the quote server's buy price for 1003, divided by 1000 to match the
        // position's price scale.
        double ask = QuoteServer.buyPrc(1003) / 1000.0;
        // No price is set; the order is expected to fill at once, which is why no pending order
        // remains at the check below.
        order(IxItemOrder.item_order.newBuilder().setType(1).setSymbolid(1003).setDirection(1).setRequestVolume(3).build());
        // The new position, the new deal and the second order update arrive separately, so all
        // three are awaited in one condition.
        await(() -> trade.count(NOTICE_POSITION_ADD) == 2 && deals.size() == 2 && trade.count(NOTICE_ORDER_UPDATE) == 2);
        Intent added = trade.last(NOTICE_POSITION_ADD);
        // The notice carries the new position's id as positionId; the fallback 0 would find no
        // position.
        IxItemPosition.item_position position = positions.get(added.getLongExtra("positionId", 0));
        assertEquals(1003, position.getSymbolid());
        assertEquals(3, position.getVolume(), 0);
        // The open price only has to be within 0.2 of the ask read above, while the deal's exec
        // price must equal the open price exactly.
        assertEquals(ask, position.getOpenPrice(), 0.2);
        // The newest deal is the one with the largest id.
        assertEquals(position.getOpenPrice(), deals.get(deals.keySet().stream().max(Long::compare).get()).getExecPrice(), 0);
        assertEquals(Set.of(700001L), IXOrderManage.getInstance().orders.keySet());

        // Lowering the volume to 1 must replace the stored position under the same id and name
        // that id in the notice.
        expect(NOTICE_POSITION_UPDATE, 1, () -> trade.server.update(position.toBuilder().setVolume(1).build()));
        assertEquals(1, positions.get(position.getId()).getVolume(), 0);
        assertEquals(position.getId(), trade.last(NOTICE_POSITION_UPDATE).getLongExtra("positionId", 0));
        // A status change to closed, sent as an update, removes the position, leaving only the
        // seeded 800001.
        expect(NOTICE_POSITION_UPDATE, 1, () -> trade.server.update(position.toBuilder()
                .setStatus(IxItemPosition.item_position.estatus.STATUS_CLOSED).build()));
        assertEquals(Set.of(800001L), positions.keySet());
    }

    @Test
    public void aPositionClosedWhileItsAddWaitsStaysClosed() throws Exception {
        // Baseline, so the final wait counts only the two adds sent here.
        int adds = trade.count(NOTICE_POSITION_ADD);
        IxItemPosition.item_position first = IxItemPosition.item_position.newBuilder().setId(800002).setAccountid(50001)
                .setSymbolid(1001).setStatus(IxItemPosition.item_position.estatus.STATUS_OPENED).setVolume(1).build();
        // Same fields as first under a different id.
        IxItemPosition.item_position second = first.toBuilder().setId(800003).build();
        // the second add waits behind the first one's pause while its close arrives
        expect(NOTICE_POSITION_UPDATE, 1, () -> {
            trade.server.add(first);
            trade.server.add(second);
            trade.server.update(second.toBuilder().setStatus(IxItemPosition.item_position.estatus.STATUS_CLOSED).build());
        });
        // Both adds are still announced, even though the second position must not stay in the map.
        await(() -> trade.count(NOTICE_POSITION_ADD) == adds + 2);
        // 800003 is absent: the close that arrived while its add was waiting wins over the add.
        assertEquals(Set.of(800001L, 800002L), IXPositionManager.getInstance().positions.keySet());
    }

    @Test
    public void accountsAreListedAndUpdated() throws Exception {
        // ids returns a table's ids joined by commas; both accounts of the login are stored.
        assertEquals("50001,50002", ids("t_account"));
        assertEquals(1, trade.count(NOTICE_ACCOUNT_LIST_ADD));
        // The first account becomes the current one, and its group 3001 is saved with it in
        // preferences.
        assertEquals(50001, SharedPreferencesUtils.getInstance().getAccountId());
        assertEquals(3001, SharedPreferencesUtils.getInstance().getAccountGroupid());

        int gains = trade.count(NOTICE_GAINS_UPDATE);
        // Moving account 50001 to group 3002 must announce the account update and, awaited next, a
        // gains update too.
        expect(NOTICE_ACCOUNT_UPDATE, 1, () -> trade.server.update(IxItemAccount.item_account.newBuilder().setId(50001).setAccountGroupid(3002).build()));
        await(() -> trade.count(NOTICE_GAINS_UPDATE) > gains);
        // The database row, not only the notice, carries the new group.
        assertEquals(3002, new IXDBAccountMgr(IXApplication.getIntance()).queryAccountGroupIdByAccounId(50001));
    }

    @Test
    public void symbolsAndTheirTablesFollowTheServer() throws Exception {
        assertEquals("1001,1002,1003,1004", ids("t_symbol"));
        // Each of these tables holds a single row with id 1 after login.
        for (String table : new String[]{"t_symbolcata", "t_symbol_sub", "t_symhot", "t_symbol_label", "t_language", "t_quote_delay"}) {
            assertEquals(table, "1", ids(table));
        }
        assertEquals("41913", ids("t_company"));
        // Each of these lists is announced exactly once at login.
        for (String notice : new String[]{NOTICE_SYMBOL_ADD, NOTICE_SYMBOL_CATA_ADD, NOTICE_SYMBOL_SUB_ADD, NOTICE_SYMBOL_HOT_ADD, NOTICE_COMPANY_ADD}) {
            assertEquals(notice, 1, trade.count(notice));
        }

        // Two symbol changes and one symbol category add yield three NOTICE_AUTHOR_ADD notices.
        expect(NOTICE_AUTHOR_ADD, 3, () -> {
            trade.server.add(IxItemSymbol.item_symbol.newBuilder().setId(1005).setName("AUDUSD").build());
            trade.server.update(IxItemSymbol.item_symbol.newBuilder().setId(1002).setName("GBPUSD.m").build());
            trade.server.add(IxItemSymbolCata.item_symbol_cata.newBuilder().setId(2).build());
        });
        // A symbol delete yields one more of the same notice.
        expect(NOTICE_AUTHOR_ADD, 1, () -> trade.server.delete("symbol", 1001));
        // None of these changes is awaited on its own; their table results are polled together
        // below.
        trade.server.add(IxItemSymbolSub.item_symbol_sub.newBuilder().setId(3).setAccountid(50001).build());
        trade.server.delete("symbol_hot", 1);
        trade.server.delete("symbol_label", 1);
        // An update for language id 2, which did not exist, adds a row, so t_language later reads
        // 1,2.
        trade.server.update(IxItemLanguage.item_language.newBuilder().setId(2).setName("11").setLanguage("en_US").build());
        trade.server.delete("quote_delay", 1);
        expect(NOTICE_COMPANY_UPDATE, 1, () -> trade.server.update(IxItemCompany.item_company.newBuilder().setId(41913).setCloseByModel(2).build()));
        // Polled as one condition, because the changes above are applied asynchronously and none
        // of them had its own wait.
        await(() -> ids("t_symbol").equals("1002,1003,1004,1005") && ids("t_symbolcata").equals("1,2")
                && ids("t_symbol_sub").equals("1,3") && ids("t_symhot").isEmpty() && ids("t_symbol_label").isEmpty()
                && ids("t_language").equals("1,2") && ids("t_quote_delay").isEmpty());
        // The company update's closeByModel value of 2 reaches the application object.
        assertEquals(2, IXApplication.getIntance().getCloseByModel());
    }

    @Test
    public void tradingHoursHolidaysAndMarginsFollowTheServer() throws Exception {
        // Each trading hours, holiday and margin table holds one row with id 1 after login.
        for (String table : new String[]{"t_schedule", "t_schedule_cata", "t_schedule_margin", "t_holiday", "t_holiday_cata",
                "t_holiday_margin", "t_symbol_margin_set"}) {
            assertEquals(table, "1", ids(table));
        }
        // The login's schedule and holiday lists end with one finished notice.
        assertEquals(1, trade.count(NOTICE_SCHEDULE_HOLIDAY_LIST_DISPATCH_FINISHED));

        // every change reloads the margin settings
        expect(NOTICE_GAINS_UPDATE, 7, () -> {
            // Seven changes in all, one per line, so the wait needs seven gains updates.
            trade.server.add(IxItemSchedule.item_schedule.newBuilder().setId(2).build());
            trade.server.update(IxItemScheduleMargin.item_schedule_margin.newBuilder().setId(1).build());
            trade.server.delete("schedule_cata", 1);
            trade.server.delete("holiday", 1);
            trade.server.add(IxItemHolidayCata.item_holiday_cata.newBuilder().setId(2).build());
            trade.server.add(IxItemHolidayMargin.item_holiday_margin.newBuilder().setId(2).build());
            trade.server.delete("symbol_margin_set", 1);
        });
        // Each change also gives its own notice; the holiday margin add has none in this list and
        // is checked only through its table.
        for (String notice : new String[]{NOTICE_SCHEDULE_ADD, NOTICE_SCHEDULE_MARGIN_UPDATE, NOTICE_SCHEDULE_CATA_DEL,
                NOTICE_HOLIDAY_DEL, NOTICE_HOLIDAY_CATA_ADD, NOTICE_MARGIN_SET_DEL}) {
            assertEquals(notice, 1, trade.count(notice));
        }
        // Adds append id 2 and deletes empty the single-row tables.
        assertEquals("1,2", ids("t_schedule"));
        assertEquals("", ids("t_schedule_cata"));
        assertEquals("", ids("t_holiday"));
        assertEquals("1,2", ids("t_holiday_cata"));
        assertEquals("1,2", ids("t_holiday_margin"));
        assertEquals("", ids("t_symbol_margin_set"));
    }

    @Test
    public void accountGroupsAndGroupSymbolsFollowTheServer() throws Exception {
        // Two account groups and one row in each group-symbol table after login.
        assertEquals("3001,3002", ids("t_symacc_group"));
        assertEquals("1", ids("t_accgroup_symcata"));
        assertEquals("1", ids("t_group_symbol"));
        assertEquals("1", ids("t_group_symbol_cata"));

        // The wait needs four NEED_REFRESH_HQ_SCRIBE notices from these four changes.
        expect(NEED_REFRESH_HQ_SCRIBE, 4, () -> {
            trade.server.update(IxItemAccountGroup.item_account_group.newBuilder().setId(3002).setCurrency("EUR").build());
            trade.server.add(IxItemAccountGroupSymbolCata.item_account_group_symbol_cata.newBuilder().setId(2).build());
            trade.server.add(IxItemGroupSymbol.item_group_symbol.newBuilder().setId(2).build());
            trade.server.delete("group_symbol", 1);
        });
        // These two changes are outside the four counted above; the delete's own notice is awaited
        // instead.
        trade.server.add(IxItemGroupSymbolCata.item_group_symbol_cata.newBuilder().setId(2).build());
        trade.server.delete("group_symbol_cata", 1);
        await(() -> trade.count(NOTICE_GROUP_SYMBOL_CATA_DEL) == 1);
        // Two account group add notices have been counted by this point.
        assertEquals(2, trade.count(NOTICE_ACCOUNT_GROUP_ADD));
        assertEquals(1, trade.count(NOTICE_GROUP_SYMBOL_ADD));
        assertEquals(1, trade.count(NOTICE_GROUP_SYMBOL_DEL));
        assertEquals("1,2", ids("t_accgroup_symcata"));
        // Deleting 1 and adding 2 leaves only 2 in each group symbol table.
        assertEquals("2", ids("t_group_symbol"));
        assertEquals("2", ids("t_group_symbol_cata"));
    }

    @Test
    public void lpRoutingAndSecureDevicesFollowTheServer() throws Exception {
        // Each of these routing and device tables starts with row 1.
        String[] tables = {"t_lpchannel", "t_lpchacc", "t_lpchannel_symbol", "t_lpchacc_symbol", "t_lpib_bind", "t_secure_dev"};
        for (String table : tables) {
            assertEquals(table, "1", ids(table));
        }
        // The wait needs at least four refresh notices from these seven changes; the table results
        // are then polled below.
        expect(NEED_REFRESH_HQ_SCRIBE, 4, () -> {
            trade.server.add(IxItemLpchannel.item_lpchannel.newBuilder().setId(2).build());
            trade.server.update(IxItemLpchacc.item_lpchacc.newBuilder().setId(1).build());
            trade.server.delete("lpchannel_symbol", 1);
            trade.server.add(IxItemLpchaccSymbol.item_lpchacc_symbol.newBuilder().setId(2).build());
            trade.server.delete("lpib_bind", 1);
            trade.server.add(IxItemSecureDev.item_secure_dev.newBuilder().setId(2).build());
            trade.server.delete("secure_dev", 1);
        });
        // t_secure_dev ends as 2 alone because both the add of 2 and the delete of 1 apply.
        await(() -> ids("t_lpchannel").equals("1,2") && ids("t_lpchannel_symbol").isEmpty() && ids("t_lpchacc_symbol").equals("1,2")
                && ids("t_lpib_bind").isEmpty() && ids("t_secure_dev").equals("2"));
    }

    private static String dialogText() {
        // Reads the message of the most recent dialog from its custom_dialog_content view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_content)).getText().toString();
    }

    // Kicks this account with a reason and waits until the session is gone and the UI thread has run.
    private void kick(int reason) throws Exception {
        // An activity is built first because the kick is expected to show its dialog over the
        // current activity and then finish it.
        Robolectric.buildActivity(IxLoginActivity.class).setup();
        trade.server.kickOut(50001, reason);
        // The session counts as ended once the server reports no clients.
        await(() -> trade.server.clients() == 0);
        // Background work is drained before the main looper runs, so anything it posts to the UI
        // thread runs in the idle step.
        TradeLogin.awaitPool();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void kickOutsEndTheSessionAndLeadToTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        trade.server.kickOut(50002, 0); // the customer's other account: not this session
        kick(0);
        // Exactly one dialog: kicking account 50002 showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(app.getString(R.string.tick_out), dialogText());
        // After the kick the app is in guest mode and holds no orders or positions.
        assertTrue(IXGuestUtils.isGuest());
        assertTrue(IXOrderManage.getInstance().orders.isEmpty() && IXPositionManager.getInstance().positions.isEmpty());
        // Captured before the click, because the click must finish this activity.
        Activity screen = AppActivities.getSingleton().currentActivity();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(screen.isFinishing());
        // The next started activity must be the login screen with source welcome.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IxLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("welcome", next.getStringExtra("source"));

        // the password was changed on this device: no dialog
        trade.login("80001", "secret");
        // Set before a reason-1 kick; with it set, no new dialog appears and the count stays at 1.
        SharedPreferencesUtils.getInstance().setChangePassword(true);
        kick(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Cleared, so the next reason-1 kick does show its change-password message.
        SharedPreferencesUtils.getInstance().setChangePassword(false);
        trade.login("80001", "secret");
        kick(1);
        assertEquals(app.getString(R.string.change_password_tickout), dialogText());
        trade.login("80001", "secret");
        kick(2);
        assertEquals(app.getString(R.string.pin_households), dialogText());
        // Three dialogs in all: reason 0, reason 1 with the flag cleared, and reason 2.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
