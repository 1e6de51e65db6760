/*
 * Exercises the order screen IXOrderActivity and its result screen IXOrderCommitActivity while a
 * TradeLogin session for customer 80001 supplies quotes and accepts orders. Every activity is
 * started through start, which records its controller in opened. tearDown pauses, settles and
 * closes all of them, then closes the trade session, so no screen carries over into the next test.
 * Prices, margins and commissions are worked out off the main thread, so tests await a condition
 * or call settle before reading them. The tests then drive sides, steppers, order types and
 * expiry, commit, and read the placed order back from the result intent or the trade server's
 * rows.
 */
package com.syveno.android.module.order;

import static com.syveno.android.core.net.ixtcp.TradeLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.core.net.ixtcp.IXTCPManager;
import com.syveno.android.core.net.ixtcp.TradeLogin;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.MainFragment;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.trade.IXSymbolDetailActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import ix.IxItemOrder;

/** The order screen and its result screen against the trade and quote stand-ins, as a logged-in demo customer uses them. */
@RunWith(RobolectricTestRunner.class)
public class IXOrderActivityTest {

    private TradeLogin trade;
    // destroyed after each test, so that no screen of it stays registered for the net broadcasts
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Dropping any existing connection first means each test logs in fresh.
        IXTCPManager.getInstance().destroyConnection();
        trade = new TradeLogin().login("80001", "secret");
        // KYC approved: no first-use guide
        SharedPreferencesUtils.getInstance().setKycStatus("2");
    }

    @After
    public void tearDown() throws InterruptedException {
        // paused screens get no quotes; their last calculations land before the views are unbound
        for (ActivityController<?> controller : opened) {
            // Only controllers still resumed are paused; screens a test already paused are left as
            // they are.
            if (((FragmentActivity) controller.get()).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                controller.pause();
            }
        }
        settle();
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
        opened.clear();
        // re-arms ButterKnife's click debounce
        ShadowLooper.idleMainLooper();
        trade.close();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup runs the lifecycle through resume, and recording the controller lets tearDown
        // close it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller;
    }

    private static ActivityController<IXOrderActivity> build(Intent intent) throws InterruptedException {
        ActivityController<IXOrderActivity> controller = start(IXOrderActivity.class, intent);
        IXOrderActivity order = controller.get();
        // the first detail quote has been through a calculation
        await(() -> !text(order, R.id.order_buy_tv).isEmpty());
        return controller;
    }

    /**
     * As the tests show, direction 1 opens on Buy and direction 2 on Sell.
     */
    private static IXOrderActivity open(long symbolId, int direction) throws InterruptedException {
        return build(new Intent(RuntimeEnvironment.getApplication(), IXOrderActivity.class)
                .putExtra(IXOrderActivity.EXTRA_SYMBOL_ID, symbolId).putExtra(IXOrderActivity.EXTRA_DIRECTION, direction)).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs the UI work it posted before any assertion reads the screen.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    //lets the background calculations end and their results reach the screen
    private static void settle() throws InterruptedException {
        // Eight rounds of a 40 ms sleep and an idle, about 320 ms in all. A result posted from a
        // background thread during one sleep is run by the next idle.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void choose(int position) {
        // Clicks the given row of the latest list dialog, such as the order-type or expiry
        // choices.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        ShadowLooper.idleMainLooper();
    }

    //commits and returns the result screen's intent
    private static Intent commit(IXOrderActivity order) throws InterruptedException {
        click(order, R.id.ll_order_commit);
        // The one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] result = new Intent[1];
        // Polls the started intents until one targets the result screen; any other intent taken
        // along the way is dropped.
        await(() -> (result[0] = shadowOf(order).getNextStartedActivity()) != null
                && result[0].getComponent().getClassName().equals(IXOrderCommitActivity.class.getName()));
        return result[0];
    }

    private static IxItemOrder.item_order placed(Intent result) {
        return (IxItemOrder.item_order) result.getSerializableExtra(IXOrderCommitActivity.EXTRA_ITEM_ORDER);
    }

    @Test
    public void theSymbolsLiveQuoteShowsAndUpdatesUntilTheScreenLeaves() throws Exception {
        ActivityController<IXOrderActivity> controller = build(new Intent(RuntimeEnvironment.getApplication(), IXOrderActivity.class)
                .putExtra(IXOrderActivity.EXTRA_SYMBOL_ID, 1001L).putExtra(IXOrderActivity.EXTRA_DIRECTION, 1));
        IXOrderActivity order = controller.get();
        assertEquals("EURUSD", text(order, R.id.title_tv));
        String buy = text(order, R.id.order_buy_tv);
        // Five decimals, which is how this EURUSD quote is formatted.
        assertTrue(buy.matches("\\d\\.\\d{5}"));
        // the buy (ask) price is above the sell (bid) price
        assertTrue(Double.parseDouble(buy) > Double.parseDouble(text(order, R.id.order_sell_tv)));
        assertTrue(text(order, R.id.price_market_tv).matches("\\d\\.\\d{5}"));
        // Waits for a later quote to change the buy price, which proves the price keeps updating
        // while the screen is resumed.
        await(() -> !text(order, R.id.order_buy_tv).equals(buy));

        controller.pause();
        settle();
        String paused = text(order, R.id.order_buy_tv);
        Thread.sleep(600);
        settle();
        // After the pause, 600 ms of quotes leave the price unchanged.
        assertEquals(paused, text(order, R.id.order_buy_tv));
    }

    @Test
    public void sidesAndTheVolumeStepperStayInTheirBounds() throws Exception {
        IXOrderActivity order = open(1001, 1);
        assertEquals("Buy", text(order, R.id.tv_commit_direction));
        click(order, R.id.order_sell_tv);
        assertEquals("Sell", text(order, R.id.tv_commit_direction));
        // Quick choice 5 sets the volume to 0.20.
        click(order, R.id.tv_quick_choice_5);
        assertEquals("0.20", order.numberSa.numberEt.getText().toString());

        // 50 is the upper bound, so + leaves it at 50.00. 0.01 is the lower bound, so - leaves it
        // at 0.01.
        order.numberSa.setNumber(50);
        click(order.numberSa.findViewById(R.id.sub_add_add));
        assertEquals("50.00", order.numberSa.numberEt.getText().toString());
        order.numberSa.setNumber(0.01);
        click(order.numberSa.findViewById(R.id.sub_add_sub));
        assertEquals("0.01", order.numberSa.numberEt.getText().toString());
        assertTrue(order.rlOrderCommit.isEnabled());

        // Typing 60, outside 0.01 to 50, shows the range message and disables commit.
        order.numberSa.numberEt.setText("60");
        assertEquals(View.VISIBLE, order.findViewById(R.id.price_invalid_tv).getVisibility());
        assertEquals("The volume must be within 0.01 - 50.0", text(order, R.id.price_invalid_tv));
        assertFalse(order.rlOrderCommit.isEnabled());
    }

    @Test
    public void aSymbolsTradeStatusGatesItsSidesAndTheCommitButton() throws Exception {
        IXDBSymbolMgr symbols = new IXDBSymbolMgr(RuntimeEnvironment.getApplication());
        // With enable set to 7 on symbol 1002, opened on Sell, a tap on the buy side is refused
        // with a toast, the side stays Sell, and commit remains enabled.
        symbols.saveSymbol(symbols.querySymbolById(1002).toBuilder().setEnable(7).build());
        IXOrderActivity order = open(1002, 2);
        click(order, R.id.order_buy_tv);
        assertEquals("Only the other side of this symbol can be traded now", ShadowToast.getTextOfLatestToast());
        assertEquals("Sell", text(order, R.id.tv_commit_direction));
        assertTrue(order.rlOrderCommit.isEnabled());

        // any other status (closed) disables the commit button
        symbols.saveSymbol(symbols.querySymbolById(1002).toBuilder().setEnable(1).build());
        assertFalse(open(1002, 2).rlOrderCommit.isEnabled());
    }

    @Test
    public void marketLimitAndStopOrdersFollowTheirPriceRulesAndExpiry() throws Exception {
        IXOrderActivity order = open(1001, 1);
        // The expiry control only toasts while the order is a market order.
        click(order, R.id.date_tv);
        assertEquals("Market orders have no expiry", ShadowToast.getTextOfLatestToast());

        // a buy limit lies 10 to 1000 points below the ask and starts at its lower end
        click(order, R.id.tv_order_limit);
        settle();
        assertEquals(View.VISIBLE, order.priceSa.getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.price_market_tv).getVisibility());
        double limitMax = order.priceSa.mMax;
        // A range of 10 to 1000 points, at 0.00001 a point, spans 990 points, which is 0.0099.
        assertEquals(0.0099, limitMax - order.priceSa.mMin, 1e-9);
        // quotes since then move the range, not the price
        assertEquals(order.priceSa.mMin, order.priceSa.getNumber(), 0.0005);
        assertTrue(limitMax < Double.parseDouble(text(order, R.id.order_buy_tv)));
        order.priceSa.setNumber(limitMax);
        // + at the upper bound leaves the price where it was.
        click(order.priceSa.findViewById(R.id.sub_add_add));
        assertEquals(limitMax, order.priceSa.getNumber(), 0);

        // a buy stop lies above the ask and starts at its upper end; valid for a week
        click(order, R.id.tv_order_type);
        // Row 1 of the type dialog is Stop.
        choose(1);
        settle();
        assertEquals("Stop", text(order, R.id.tv_order_type));
        // The stop range starts above the whole limit range, which itself lies below the ask.
        assertTrue(order.priceSa.mMin > limitMax);
        assertEquals(order.priceSa.mMax, order.priceSa.getNumber(), 0.0005);
        click(order, R.id.date_tv);
        // Row 1 of the expiry dialog is Week.
        choose(1);
        assertEquals("Week", text(order, R.id.date_tv));
        double price = order.priceSa.getNumber();
        IxItemOrder.item_order stop = placed(commit(order));
        // In the placed order, type 3 is the stop and expireType 1 is the week.
        assertEquals(3, stop.getType());
        assertEquals(1, stop.getExpireType());
        assertEquals(price, stop.getPrice(), 0);
        // Status 1 on the trade server's row for the order.
        assertEquals(1, ((IxItemOrder.item_order) trade.server.row("order", stop.getId())).getStatus());

        // back on the limit tab after a stop order the row reads Limit again
        click(order, R.id.tv_order_market);
        click(order, R.id.tv_order_limit);
        assertEquals("Limit", text(order, R.id.tv_order_type));
        assertEquals("Day", text(order, R.id.date_tv));
    }

    @Test
    public void marginAndCommissionAreShownInTheAccountCurrency() throws Exception {
        // USDJPY on a USD account: 0.01 lot of 100000 at 1% is 10 USD; 5 JPY a lot
        IXOrderActivity order = open(1003, 1);
        // Worked numbers: 0.01 lot × 100000 × 1% = 10 USD.
        settle();
        assertEquals("10.00", text(order, R.id.margin_tv));
        order.numberSa.setNumber(1);
        settle();
        // bought at the ask, converted at the bid
        assertEquals(1000, Double.parseDouble(text(order, R.id.margin_tv).replace(",", "")), 0.05);
        // 5 JPY for 1 lot, converted into USD, rounds to 0.03.
        assertEquals("0.03", text(order, R.id.symbol_commission));

        IXDBSymbolMgr symbols = new IXDBSymbolMgr(RuntimeEnvironment.getApplication());
        // Commission 0 on EURUSD is shown as text rather than as an amount.
        symbols.saveSymbol(symbols.querySymbolById(1001).toBuilder().setCommission(0).build());
        IXOrderActivity free = open(1001, 1);
        settle();
        assertEquals("Commission free", text(free, R.id.symbol_commission));
    }

    @Test
    public void commitPlacesTheOrderAndTheResultScreenShowsIt() throws Exception {
        IXOrderActivity order = open(1001, 2);
        // a sell's stop loss lies above the price: + on the empty box gives its nearest valid value,
        // each further + a step more, room for the moving price until the commit
        click(order, R.id.more_opertion_rl);
        for (int i = 0; i < 10; i++) {
            click(order.stopLossSa.findViewById(R.id.sub_add_add));
        }
        double stopLoss = order.stopLossSa.getNumber();
        assertTrue(order.stopLossSa.numberValid);
        Intent result = commit(order);
        IxItemOrder.item_order placed = placed(result);
        // The placed order carries exactly the stop loss the stepper held.
        assertEquals(stopLoss, placed.getStopLoss(), 0);

        // The result screen is built from the same intent the commit started.
        IXOrderCommitActivity done = start(IXOrderCommitActivity.class, result).get();
        assertEquals(String.valueOf(placed.getId()), text(done, R.id.order_id_tv));
        assertEquals("Order filled", text(done, R.id.order_status_tv));
        assertEquals("EURUSD", text(done, R.id.order_name_tv));
        assertEquals("Sell", text(done, R.id.order_direction_tv));
        assertEquals("Market", text(done, R.id.order_type_tv));
        assertEquals("0.01", text(done, R.id.order_number_tv));
        assertTrue(placed.getPrice() > 1);
        assertEquals(String.format("%.5f", placed.getPrice()), text(done, R.id.order_excute_price_tv));
        assertEquals(View.VISIBLE, done.findViewById(R.id.stop_loss_rl).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.take_profit_rl).getVisibility());
        assertEquals("0.05", text(done, R.id.order_commission_tv));
        // the margin shown when the order went out (prices have moved since)
        assertEquals(Double.parseDouble(text(order, R.id.margin_tv)), Double.parseDouble(text(done, R.id.order_margin_tv)), 0.02);

        // Done closes the result screen and, through its result, the order screen
        click(done, R.id.finish_bnt);
        assertTrue(done.isFinishing());
        // Robolectric does not pass a finished screen's result back on its own, so the test hands
        // Done's result code to the order screen itself.
        shadowOf(order).receiveResult(result, shadowOf(done).getResultCode(), null);
        assertTrue(order.isFinishing());
        assertEquals(IXOrderCommitActivity.RESULT_FINISH, shadowOf(order).getResultCode());

        // the next order of this symbol starts from the volume just ordered
        order = open(1001, 2);
        // The volume just ordered, 0.01, is the starting volume of the next order for this symbol.
        assertEquals("0.01", order.numberSa.numberEt.getText().toString());
    }

    @Test
    public void viewPositionsEndsOnTheMainScreensPositionsTab() throws Exception {
        start(StockMainActivity.class, null);
        IXSymbolDetailActivity detail = start(IXSymbolDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IXSymbolDetailActivity.class).putExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 1001L)).get();
        click(detail, R.id.symbol_buy_btn);
        // The symbol screen opens the order screen for a result, so the result can travel back up
        // the chain.
        Intent opened = shadowOf(detail).getNextStartedActivityForResult().intent;
        IXOrderActivity order = build(opened).get();
        Intent result = commit(order);
        IXOrderCommitActivity done = start(IXOrderCommitActivity.class, result).get();
        // This button's result is passed from the result screen to the order screen and then to
        // the symbol screen. It ends on bottom tab 3, the positions tab, with the symbol screen
        // finishing.
        click(done, R.id.btn_task_up);
        shadowOf(order).receiveResult(result, shadowOf(done).getResultCode(), null);
        shadowOf(detail).receiveResult(opened, shadowOf(order).getResultCode(), null);
        assertEquals(3, MainFragment.bottomTabCurrentIndex);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRefusedOrderShowsTheServersReason() throws Exception {
        IXOrderActivity order = open(1004, 1);
        // Deleting symbol 1004 on the trade server makes it refuse the order.
        trade.server.delete("symbol", 1004);
        click(order, R.id.ll_order_commit);
        await(() -> "The order was refused".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order opens no result screen.
        assertNull(shadowOf(order).getNextStartedActivityForResult());

        // logged out: the order fails at once
        IXTCPManager.getInstance().destroyConnection();
        click(order, R.id.ll_order_commit);
        await(() -> "The order request timed out".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFirstUseGuideLeadsADemoCustomerToTheFirstOrderOnce() throws Exception {
        // KYC status 0 brings back the first-use guide that setUp turned off.
        SharedPreferencesUtils.getInstance().setKycStatus("0");
        IXOrderActivity order = open(1001, 1);
        ViewGroup content = order.findViewById(android.R.id.content);
        // The guide layer is the last child added to the content view.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(hasText(layer, "Choose the side and the volume of your order here."));
        click(layer.findViewById(R.id.tv_known));
        assertTrue(hasText(layer, "Set a take profit or a stop loss here."));
        // A tap anywhere on the layer, here at (1, 1), moves to the next page.
        tap(layer, 1, 1);
        assertTrue(hasText(layer, "Tap here to place your first order."));
        // a tap beside the commit button does nothing on the last page
        tap(layer, 1, 1);
        assertTrue(hasText(layer, "Tap here to place your first order."));

        int[] at = new int[2];
        int[] origin = new int[2];
        order.rlOrderCommit.getLocationInWindow(at);
        layer.getLocationInWindow(origin);
        // Converts the commit button's centre into layer coordinates by subtracting the layer's
        // window origin from the button's position and adding half its size.
        tap(layer, at[0] - origin[0] + order.rlOrderCommit.getWidth() / 2f, at[1] - origin[1] + order.rlOrderCommit.getHeight() / 2f);
        // The tap removes the layer and passes through to the commit, which then starts a screen.
        assertNull(layer.getParent());
        await(() -> shadowOf(order).peekNextStartedActivityForResult() != null);

        // shown once; never to a real account
        assertEquals(1, ((ViewGroup) open(1001, 1).findViewById(android.R.id.content)).getChildCount());
        order.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit().clear().commit();
        // Even with the guide's stored state cleared, new-user type 2 gets no guide.
        IXOtherUtils.setNewUserType(2);
        assertEquals(1, ((ViewGroup) open(1001, 1).findViewById(android.R.id.content)).getChildCount());
    }

    private static boolean hasText(View view, String text) {
        // Searches depth first for a text view whose whole text equals the given text.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and the same time make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFollowTradeOrderRecordsItsFollow() throws Exception {
        // The followed trade belongs to customer 80002, position 800009, on symbol 1002.
        FollowTradeInfoBean followed = IXJsonUtils.fromJson("{\"id\":800009,\"customerNumber\":\"80002\",\"symbolId\":1002,\"openTime\":1700000000}",
                FollowTradeInfoBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IXSymbolDetailActivity.class)
                .putExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 1002L).putExtra(IXSymbolDetailActivity.EXTRA_ITEM_FOLLOWTRADE, followed);
        IXSymbolDetailActivity detail = start(IXSymbolDetailActivity.class, intent).get();
        click(detail, R.id.symbol_buy_btn);
        IXOrderActivity order = build(shadowOf(detail).getNextStartedActivity()).get();
        long id = placed(commit(order)).getId();
        await(() -> !AppStart.backOffice.requests("/app/saveDocumentaryRecords").isEmpty());
        // The record's fields come as a JSON string inside the param field, so it is parsed a
        // second time.
        JsonObject record = IXJsonUtils.fromJson(AppStart.backOffice.requests("/app/saveDocumentaryRecords").get(0).get("param").getAsString(),
                JsonObject.class);
        assertEquals("80002", record.get("hotCustomerNumber").getAsString());
        assertEquals(800009, record.get("hotPositionId").getAsLong());
        assertEquals(id, record.get("customerPositionId").getAsLong());
        // The follow order also logs an analytics event.
        assertTrue(MobclickAgent.events.contains("follow_trade_order"));

        // an order without a followed trade records none
        IXOrderActivity plain = open(1002, 1);
        assertNotEquals(0, placed(commit(plain)).getId());
        settle();
        // The count stays at one record after the plain order.
        assertEquals(1, AppStart.backOffice.requests("/app/saveDocumentaryRecords").size());
    }

    @Test
    public void calculationsRunOneAtATimeAndNoThreadOutlivesTheScreen() throws Exception {
        ActivityController<IXOrderActivity> controller = build(new Intent(RuntimeEnvironment.getApplication(), IXOrderActivity.class)
                .putExtra(IXOrderActivity.EXTRA_SYMBOL_ID, 1001L).putExtra(IXOrderActivity.EXTRA_DIRECTION, 1));
        // Reads the private executor by reflection to inspect its threads.
        ThreadPoolExecutor calculations = ReflectionHelpers.getField(controller.get(), "mSerialExecutor");
        for (int i = 0; i < 10; i++) {
            click(controller.get(), R.id.order_sell_tv);
            click(controller.get(), R.id.order_buy_tv);
        }
        // Twenty side switches each set off a calculation, and a largest pool size of 1 shows that
        // only one worker thread ever ran them.
        assertEquals(1, calculations.getLargestPoolSize());
        controller.pause();
        settle();
        controller.stop().destroy();
        // Taken out of opened because it is already destroyed, so tearDown does not close it
        // again.
        opened.remove(controller);
        // Waits until the executor's threads have ended after the destroy.
        await(() -> calculations.getPoolSize() == 0);
    }
}
