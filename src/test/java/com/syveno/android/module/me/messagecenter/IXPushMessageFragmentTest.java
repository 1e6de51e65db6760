/*
 * Drives the message center through Robolectric the way a user would, against the back office that
 * AppStart runs. It opens IXMessageCenterActivity, either directly or from the Me tab, and takes
 * its IXPushMessageFragment. It then pulls, taps and filters that fragment's pull-to-refresh list.
 * The fields center and fragment are set by open and read by every helper, so open or openAlone
 * has to run before list, count, item, row, click or pull. Loads happen asynchronously, so each
 * check waits with until before it reads the drawn rows or the requests the back office recorded.
 */
package com.syveno.android.module.me.messagecenter;

import static com.syveno.android.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.IXWebActivityTest;
import com.syveno.android.module.index.MainFragment;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.trade.IXSymbolDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import ix.IxItemSymbol;

/** The message center as a user works it, against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IXPushMessageFragmentTest {

    private IXMessageCenterActivity center;
    private IXPushMessageFragment fragment;

    /**
     * Customer number 80001 is stored before the activity is built, because it is the number the
     * messages carry and the one later requests are checked against. setup runs the lifecycle
     * through resume, so the fragment is already attached when findFragmentById looks for it.
     */
    private void open(Intent intent) throws Exception {
        SharedPreferencesUtils.getInstance().setCustomerNo("80001");
        center = Robolectric.buildActivity(IXMessageCenterActivity.class, intent).setup().get();
        fragment = (IXPushMessageFragment) center.getSupportFragmentManager().findFragmentById(R.id.message_center_container);
    }

    /**
     * Starts only the back-office services, without the main screen, and opens the center with no
     * intent. It waits for any first page; the tests that rely on the default data then find seven
     * messages.
     */
    private void openAlone() throws Exception {
        AppStart.startStandIns();
        open(null);
        until("first page", () -> count() > 0);
    }

    private ListView list() {
        return fragment.mMessageCenterLv.getRefreshableView();
    }

    private int count() {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, and the wrapped
        // adapter's count leaves out the header rows. Before the first page arrives there is no
        // adapter, and that counts as 0.
        return list().getAdapter() == null ? 0 : ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter().getCount();
    }

    private PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 item(int index) {
        // Adds 1 to skip the header at outer position 0, so item(0) is the first message and
        // item(19) reads adapter position 20.
        return (PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2) list().getAdapter().getItem(index + 1);
    }

    // the drawn row of an item, as the list lays it out
    private View row(long id) {
        // Idling first lays out any pending adapter change, so the children match the current
        // data.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list().getChildCount(); i++) {
            // ListView keeps only its visible rows as children, so child i sits at adapter
            // position firstVisible + i. Header positions give non-message items, and the
            // instanceof check skips them.
            int position = list().getFirstVisiblePosition() + i;
            Object item = list().getAdapter().getItem(position);
            if (item instanceof PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2
                    && ((PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2) item).getId() == id) {
                return list().getChildAt(i);
            }
        }
        // Also throws when the row exists but is scrolled out of view, so callers pick ids whose
        // rows are on screen.
        throw new AssertionError("no row " + id);
    }

    private void click(long id) {
        View row = row(id);
        // Goes through the list's item-click listener with the row's real position, the same path
        // a tap takes. The 500 ms idle lets the screen's delayed posts, such as its navigation,
        // run.
        list().performItemClick(row, list().getPositionForView(row), 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * A row counts as read only when both its unread tip is gone and its content takes the read
     * color. A row with just one of the two changed still fails.
     */
    private static boolean readLook(View row) {
        int read = row.getContext().getColor(R.color.font_message_read);
        return row.findViewById(R.id.message_center_item_tip).getVisibility() == View.GONE
                && ((TextView) row.findViewById(R.id.message_center_item_content)).getCurrentTextColor() == read;
    }

    // a finger drags the list by dy pixels (down when positive) in small steps and lets go
    private void pull(float dy) {
        // The touches go to the pull-to-refresh wrapper rather than the inner ListView, because
        // the wrapper is what intercepts them to detect a pull.
        View view = fragment.mMessageCenterLv;
        ShadowLooper.idleMainLooper();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        // There are 30 moves of dy/30 each. For dy = -900 that is 30 px per step, from y 800 up to
        // -100, an upward pull at the list's end.
        for (int i = 1; i <= 30; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100, 800 + dy * i / 30, 0));
        }
        // Releasing at the final position ends the gesture, and the list refreshes if the pull
        // went far enough.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 31, MotionEvent.ACTION_UP, 100, 800 + dy, 0));
    }

    private static JsonObject message(long id, String title) {
        // Builds one unread message in the back office's JSON form. templateId is 200 + id, so id
        // 101 gets 301, and followId equals id.
        return JsonParser.parseString("{\"id\":" + id + ",\"customerNumber\":\"80001\",\"templateId\":" + (200 + id) + ",\"followId\":" + id + ",\"contentType\":1,"
                + "\"contentTemplate\":\"App\",\"browserType\":1,\"msgType\":\"News\",\"title\":\"" + title + "\",\"msgWord\":\"\","
                + "\"hasRead\":false,\"sendTime\":{\"time\":1715126400000}}").getAsJsonObject();
    }

    @Test
    public void opensFromTheMePageWithThePageOneThenPullsTheNextPageAndReloads() throws Exception {
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        // 27 messages: page 1 is ids 120..101, page 2 ids 7..1
        AppStart.backOffice.edit("messages", all -> {
            for (int id = 101; id <= 120; id++) {
                all.add(message(id, "Story " + id));
            }
        });
        main.findViewById(R.id.tab_me).performClick();
        ViewGroup me = (ViewGroup) main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_6").getView();
        // The Messages entry is taken as the last child of the Me page's root view, and the text
        // assertion that follows guards that assumption.
        TextView entry = (TextView) me.getChildAt(me.getChildCount() - 1);
        assertEquals("Messages", entry.getText().toString());
        entry.performClick();
        // IXWebActivityTest.next() returns the intent that the entry's click started, so the
        // center is built from the same intent the app would use.
        open(IXWebActivityTest.next());
        until("first page", () -> count() == 20);
        assertEquals(120, item(0).getId());
        assertEquals("All messages", fragment.messageCenterTitle.getText().toString());
        assertEquals(View.VISIBLE, fragment.mMessageCenterLv.getVisibility());

        // Selecting row 19, the last of 20, puts the list at its end, where an upward pull asks
        // for the next page.
        list().setSelection(19);
        pull(-900);
        until("next page", () -> count() == 27);
        assertEquals(1, item(26).getId());
        // The second recorded page request carries pageIndex 2, so the pull appended a page rather
        // than reloading the first.
        assertEquals("2", Got.request(AppStart.backOffice, "/app/findPushMessagePage", 2).get("pageIndex").getAsString());

        list().setSelection(0);
        // A downward pull at the top reloads the list: the third request asks for page 1, and the
        // 27 items drop back to 20.
        pull(900);
        until("page 1 again", () -> count() == 20);
        assertEquals(120, item(0).getId());
        assertEquals("1", Got.request(AppStart.backOffice, "/app/findPushMessagePage", 3).get("pageIndex").getAsString());
    }

    @Test
    public void anEmptyResultShowsTheEmptyView() throws Exception {
        AppStart.startStandIns();
        AppStart.backOffice.edit("messages", all -> {
            // Removes messages one at a time from the front until none are left, so the first page
            // comes back empty.
            while (all.size() > 0) {
                all.remove(0);
            }
        });
        open(null);
        until("empty view", () -> fragment.mMessageCenterNothing.getVisibility() == View.VISIBLE);
        // The empty view replaces the list rather than showing beside it.
        assertEquals(View.GONE, fragment.mMessageCenterLv.getVisibility());
    }

    @Test
    public void theTypePopupFiltersAndMarksTheChosenType() throws Exception {
        openAlone();
        IXWebActivityTest.click(center, R.id.message_center_choice_rl);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView types = popup.getContentView().findViewById(R.id.message_center_pop_listview);
        // The popup has seven rows: row 0 is all types (its choice below restores "All messages"),
        // and rows 1 to 6 are the message types.
        assertEquals(7, types.getAdapter().getCount());
        assertEquals("Notice", types.getAdapter().getItem(1));
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertTrue(!popup.isShowing());
        assertEquals("Notice", fragment.messageCenterTitle.getText().toString());
        // Choosing Notice reloads the list with only the notices, messages 7 and 1 of the default
        // data, newest first.
        until("notices", () -> count() == 2 && item(0).getId() == 7 && item(1).getId() == 1);
        assertEquals("Notice", Got.request(AppStart.backOffice, "/app/findPushMessagePage", 2).get("msgType").getAsString());

        // shown again, the popup marks the chosen type (its rows are drawn anew on showing)
        IXWebActivityTest.click(center, R.id.message_center_choice_rl);
        // The popup's rows are drawn again when it shows, and idling lets that happen so their
        // text colors reflect the type chosen earlier.
        ShadowLooper.idleMainLooper();
        int selected = center.getColor(R.color.main_tab_selected);
        assertEquals(selected, ((TextView) types.getChildAt(1)).getCurrentTextColor());
        assertTrue(((TextView) types.getChildAt(0)).getCurrentTextColor() != selected);
        types.performItemClick(types.getChildAt(0), 0, 0);
        // Choosing row 0 drops the filter, and all seven messages come back.
        until("all again", () -> count() == 7);
        assertEquals("All messages", fragment.messageCenterTitle.getText().toString());
    }

    @Test
    public void allReadGreysEveryRowOnceTheServerAgreesAndTheMainScreensUnreadMarkGoes() throws Exception {
        openAlone();
        // A separate main screen is built here; its unread mark becomes visible once its
        // unread-count request reports unread messages.
        ActivityController<StockMainActivity> main = Robolectric.buildActivity(StockMainActivity.class).setup();
        View mark = main.get().findViewById(R.id.main_notice_message_tv);
        until("unread mark", () -> mark.getVisibility() == View.VISIBLE);
        assertTrue(!readLook(row(7)));
        IXWebActivityTest.click(center, R.id.message_all_read_btn);
        // The wait matters because the rows grey only after the server answers the readAll report,
        // not when the button is tapped.
        until("all read", () -> readLook(row(7)) && readLook(row(1)));
        assertEquals("readAll", Got.request(AppStart.backOffice, "/app/appClickPushMessage", 1).get("action").getAsString());
        // back on the main screen
        main.pause().resume();
        until("no unread mark", () -> mark.getVisibility() == View.INVISIBLE);
        assertEquals("80001", Got.request(AppStart.backOffice, "/app/getAppPushMessageUnreadCount", 2).get("customerNumber").getAsString());
    }

    @Test
    public void aClickedRowTurnsReadAndGoesToItsTabOrSymbol() throws Exception {
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        // Saving symbol 1001 under the name XAUUSD lets message 5's symbol be found in the local
        // database.
        new IXDBSymbolMgr(main).saveSymbol(IxItemSymbol.item_symbol.newBuilder().setId(1001).setName("XAUUSD").build());
        open(null);
        until("first page", () -> count() == 7);

        // 1: "market" is the market tab, and the message is reported opened
        click(1);
        assertTrue(readLook(row(1)));
        // Tab index 1 is the market tab. The center finishes after going there, which also reports
        // the click with message 1's templateId, 101.
        assertEquals(1, MainFragment.bottomTabCurrentIndex);
        assertTrue(center.isFinishing());
        assertEquals("101", Got.request(AppStart.backOffice, "/app/appClickPushMessage", 1).get("templateId").getAsString());
        // 6: "posisi" is a customer's position tab
        click(6);
        assertEquals(3, MainFragment.bottomTabCurrentIndex);
        // 5: a known symbol opens its screen
        click(5);
        Intent symbol = IXWebActivityTest.next();
        assertEquals(IXSymbolDetailActivity.class.getName(), symbol.getComponent().getClassName());
        assertEquals(1001, symbol.getLongExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 0));
        // an unknown one goes home
        new IXDBSymbolMgr(center).delteSymbol(1001);
        click(5);
        assertEquals(0, MainFragment.bottomTabCurrentIndex);
        assertEquals(main, StockMainActivity.getInstance());
    }

    @Test
    public void aClickedLinkGoesOutAndOtherRowsOpenTheDetailForAResult() throws Exception {
        openAlone();
        // 3: a link for the outside browser
        click(3);
        Intent view = IXWebActivityTest.next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A browser link leaves the app through an ACTION_VIEW intent carrying the message's URL,
        // and the click is still reported with templateId 103.
        assertEquals("https://news.example/gold", view.getDataString());
        assertEquals("103", Got.request(AppStart.backOffice, "/app/appClickPushMessage", 1).get("templateId").getAsString());
        // 7: a link for the app, 2: rich text
        for (long id : new long[]{7, 2}) {
            click(id);
            assertTrue(readLook(row(id)));
            // The detail screen is opened for a result with REQUEST_MESSAGE_DETAIL. It is handed
            // both the message id and the whole item as a serializable extra.
            ShadowActivity.IntentForResult detail = shadowOf(center).getNextStartedActivityForResult();
            assertEquals(IXPushMessageDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
            assertEquals(IXMessageCenterActivity.REQUEST_MESSAGE_DETAIL, detail.requestCode);
            assertEquals(id, detail.intent.getLongExtra(IXPushMessageDetailActivity.MESSAGE_ID, 0));
            assertEquals(id, ((PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2) detail.intent
                    .getSerializableExtra(IXPushMessageDetailActivity.MESSAGE_ITEM)).getId());
        }
    }

    @Test
    public void aFailedRequestShowsItsMessage() throws Exception {
        openAlone();
        // Once the back office is stopped, its connections are refused, and the toast is expected
        // to carry that text.
        AppStart.backOffice.stop();
        list().setSelection(0);
        pull(900);
        until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("refused"));
        // a next page that fails closes its indicator and is asked for again
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Position 6 is the last of the seven rows, so the upward pull asks for page 2.
        list().setSelection(6);
        pull(-900);
        // The second toast counts the failed next page, and the indicator has to be closed again.
        until("next page failed", () -> !fragment.mMessageCenterLv.isRefreshing() && ShadowToast.shownToastCount() == 2);
        AppStart.startStandIns();
        pull(-900);
        // The first request to the restarted back office asks for page 2 again, so the failed page
        // was not counted as loaded.
        assertEquals("2", Got.request(AppStart.backOffice, "/app/findPushMessagePage", 1).get("pageIndex").getAsString());
    }
}
