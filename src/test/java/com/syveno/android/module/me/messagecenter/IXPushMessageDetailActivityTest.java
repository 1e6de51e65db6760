package com.syveno.android.module.me.messagecenter;

import static com.syveno.android.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.push.IXFirebaseMessagingService;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.IXWebActivityTest;
import com.syveno.android.module.index.MainFragment;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.index.jsbridge.IxJsBridge;
import com.syveno.android.module.login.IxLoginActivity;
import com.syveno.android.module.trade.IXSymbolDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/** The two message detail screens, with their extras as their callers give them. */
@RunWith(RobolectricTestRunner.class)
public class IXPushMessageDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppStart.startStandIns();
        SharedPreferencesUtils.getInstance().setCustomerNo("80001");
    }

    /**
     * Looks a message up on the first unfiltered page of 20, which holds every message of customer
     * 80001; an id not there fails the test.
     */
    private static PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 item(long id) throws Exception {
        Got<PushMessageBean> page = new Got<PushMessageBean>() { };
        IXMessageNetRequest.getInstance().reqPushMsgList(1, 20, null, page);
        for (PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 item : page.await().value.getResult().getContext().getData().getData()) {
            if (item.getId() == id) {
                return item;
            }
        }
        throw new AssertionError("no message " + id);
    }

    /**
     * Runs the activity through setup, so it has been created, started and resumed when this
     * returns.
     */
    private static IXPushMessageDetailActivity detail(long id, PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IXPushMessageDetailActivity.class)
                .putExtra(IXPushMessageDetailActivity.MESSAGE_ID, id).putExtra(IXPushMessageDetailActivity.MESSAGE_ITEM, item);
        return Robolectric.buildActivity(IXPushMessageDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    /**
     * Reads the flag from a fresh server list, not from the item handed to the screen.
     */
    private static boolean read(long id) throws Exception {
        return item(id).isHasRead();
    }

    // where the keyword spans of the shown rich text start
    private static int[] keywords(Activity activity) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.message_detail_item_content_tv)).getText();
        // Only ClickableSpan starts are collected; sorting puts the first keyword at index 0 and
        // the last at the end.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        int[] starts = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            starts[i] = text.getSpanStart(spans[i]);
        }
        Arrays.sort(starts);
        return starts;
    }

    @Test
    public void aMessageNamedByItsIdLoadsFromTheServerAsTextOrRichTextWithKeywords() throws Exception {
        IXPushMessageDetailActivity text = detail(1, item(1));
        // The detail comes from the server asynchronously, so until polls for the loaded text.
        until("text", () -> text(text, R.id.message_detail_item_content_tv).equals("Trading resumes at 06:00."));
        assertEquals("Notice", text(text, R.id.message_detail_item_type_tv));
        assertEquals("Markets are open", text(text, R.id.message_detail_item_title_tv));
        assertEquals("2024-05-01 08:00:00", text(text, R.id.message_detail_item_time_tv));
        // The screen reported the click for message 1 with its template id, 101.
        assertEquals("101", Got.request(AppStart.backOffice, "/app/appClickPushMessage", 1).get("templateId").getAsString());
        assertTrue(read(1));

        IXPushMessageDetailActivity html = detail(4, item(4));
        until("rich text", () -> text(html, R.id.message_detail_item_content_tv).startsWith("Deposit this week and get a 10% bonus."));
        // The red font becomes a clickable span starting at 28, where "10%" begins in "Deposit
        // this week and get a 10% bonus."
        assertEquals(28, keywords(html)[0]);
        // asked for its detail, the rich text is read
        assertTrue(read(4));

        // a one-letter keyword at the start and again later, and an empty keyword
        AppStart.backOffice.edit("messages", all -> all.add(JsonParser.parseString("{\"id\":9,\"customerNumber\":\"80001\",\"templateId\":109,\"followId\":9,"
                + "\"contentType\":3,\"msgType\":\"News\",\"title\":\"Leaders\",\"contentTemplate\":\"<p><font color=\\\"red\\\">A</font>pple "
                + "and <font color=\\\"red\\\">A</font>mazon<font color=\\\"red\\\"></font></p>\",\"sendTime\":{\"time\":1714521600000}}")));
        IXPushMessageDetailActivity leaders = detail(9, item(9));
        until("rich text", () -> text(leaders, R.id.message_detail_item_content_tv).startsWith("Apple and Amazon"));
        // The first span starts at 0, on the A of Apple.
        assertEquals(0, keywords(leaders)[0]);
        // The last span starts at 10, the A of Amazon in "Apple and Amazon", so the empty keyword
        // at the end adds no span after it.
        assertEquals(10, keywords(leaders)[keywords(leaders).length - 1]);
    }

    @Test
    public void aMessageWithoutIdShowsItsOwnLinkOrRichTextAndIsMarkedOpened() throws Exception {
        // Item 7 carries a link, so with id 0 the screen loads that URL in the WebView and hides
        // the title and time bar.
        IXPushMessageDetailActivity link = detail(0, item(7));
        assertEquals("https://help.example/fees", web(link).getLastLoadedUrl());
        assertEquals(View.VISIBLE, link.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, link.findViewById(R.id.msg_title_time_bar).getVisibility());
        // Even without an id, the screen reports the click with the item's template id and the
        // message becomes read.
        assertEquals("107", Got.request(AppStart.backOffice, "/app/appClickPushMessage", 1).get("templateId").getAsString());
        assertTrue(read(7));

        // Item 4 is rich text: without an id it goes to the WebView as the raw HTML, and the text
        // view is hidden.
        IXPushMessageDetailActivity html = detail(0, item(4));
        until("page", () -> web(html).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>Deposit this week and get a <font color=\"red\">10%</font> bonus.</p>", web(html).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, html.findViewById(R.id.message_detail_item_content_tv).getVisibility());
        assertTrue(read(4));

        // Item 2 is plain text, shown at once from the item without waiting for the server.
        IXPushMessageDetailActivity plain = detail(0, item(2));
        assertEquals("Your withdrawal of 100 USD has been paid.", text(plain, R.id.message_detail_item_content_tv));
        // Clicking back finishes the screen.
        IXWebActivityTest.click(plain, R.id.setting_back_ll);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void thePagesBridgeOpensScreensAndItsTabResultsReachTheMainScreen() throws Exception {
        // The main screen is launched first, so the result below has a StockMainActivity to reach.
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        IXMessageCenterActivity center = Robolectric.buildActivity(IXMessageCenterActivity.class).setup().get();
        IXPushMessageDetailActivity detail = detail(0, item(7));
        // The page's bridge is registered as IxJsHook; calling its methods directly acts as the
        // page would.
        IxJsBridge js = (IxJsBridge) web(detail).getJavascriptInterface("IxJsHook");
        js.appLoadUrl("https://help.example/fees/2");
        assertEquals("https://help.example/fees/2", web(detail).getLastLoadedUrl());
        // the app's own pages load here too; another host goes to the browser instead
        js.appLoadUrl("https://ui.broker.example/static/mobile.html");
        assertEquals("https://ui.broker.example/static/mobile.html", web(detail).getLastLoadedUrl());
        // A host other than the help pages and the app's own pages is not loaded here: the WebView
        // keeps its last URL, and an intent with that URL is started instead.
        js.appLoadUrl("https://partner.example/offer");
        assertEquals("https://ui.broker.example/static/mobile.html", web(detail).getLastLoadedUrl());
        assertEquals("https://partner.example/offer", IXWebActivityTest.next().getDataString());
        // The symbol screen gets the id as a long extra.
        js.appSymbolDetail(1002);
        assertEquals(1002, IXWebActivityTest.next().getLongExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 0));
        js.appLogin();
        assertEquals(IxLoginActivity.class.getName(), IXWebActivityTest.next().getComponent().getClassName());
        // appAsset ends the screen with result 701.
        js.appAsset();
        assertEquals(701, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // the message center takes the result to the main screen's assets tab
        Intent started = new Intent(center, IXPushMessageDetailActivity.class);
        // Feeding result 701 back to the center makes it select bottom tab 5 and finish, leaving
        // the same main activity as the current instance.
        center.startActivityForResult(started, IXMessageCenterActivity.REQUEST_MESSAGE_DETAIL);
        shadowOf(center).receiveResult(started, 701, null);
        assertEquals(5, MainFragment.bottomTabCurrentIndex);
        assertTrue(center.isFinishing());
        assertEquals(main, StockMainActivity.getInstance());
    }

    @Test
    public void aPushMessagesNotificationOpensTheSecondDetailScreenWithItsData() throws Exception {
        Bundle push = new Bundle();
        // A push data payload as key and value pairs; the loop puts each pair into the bundle that
        // RemoteMessage wraps.
        String[] data = {"title", "Deposit bonus", "time", "2024-05-04 08:00:00", "content", "10% bonus this week.",
                "templateId", "104", "followId", "4", "contentType", "1"};
        for (int i = 0; i < data.length; i += 2) {
            push.putString(data[i], data[i + 1]);
        }
        // Receiving the message posts a notification, and the first one posted is checked.
        Robolectric.buildService(IXFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals("Deposit bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's pending intent targets IXPushDetailActivity2, and its saved intent is
        // reused to build that screen.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IXPushDetailActivity2.class.getName(), intent.getComponent().getClassName());
        IXPushDetailActivity2 text = Robolectric.buildActivity(IXPushDetailActivity2.class, intent).setup().get();
        assertEquals("10% bonus this week.", text(text, R.id.message_detail_item_content_tv));
        assertEquals("2024-05-04 08:00:00", text(text, R.id.message_detail_item_time_tv));
        // This screen hides the type row that the list screen shows.
        assertEquals(View.GONE, text.findViewById(R.id.message_detail_item_type_tv).getVisibility());

        // rich text comes with the "opened" report
        IXPushDetailActivity2 html = Robolectric.buildActivity(IXPushDetailActivity2.class,
                new Intent(intent).putExtra("contentType", 3).putExtra("contentTemplate", "")).setup().get();
        // With contentType 3 and an empty template, the HTML shown comes from the server, so the
        // test waits for it.
        until("page", () -> web(html).getLastLoadDataWithBaseURL() != null);
        assertTrue(web(html).getLastLoadDataWithBaseURL().data.startsWith("<p>Deposit"));
        assertTrue(read(4));

        IXPushDetailActivity2 link = Robolectric.buildActivity(IXPushDetailActivity2.class,
                new Intent(intent).putExtra("contentType", 2).putExtra("contentTemplate", "https://help.example/bonus")).setup().get();
        // contentType 2 loads the template as a URL.
        assertEquals("https://help.example/bonus", web(link).getLastLoadedUrl());
        ((IxJsBridge) web(link).getJavascriptInterface("IxJsHook")).appLoadUrl("https://help.example/bonus/2");
        // This screen's bridge also loads help pages in place.
        assertEquals("https://help.example/bonus/2", web(link).getLastLoadedUrl());
        ((IxJsBridge) web(link).getJavascriptInterface("IxJsHook")).appIntoMarket();
        // appIntoMarket ends this screen with result 703.
        assertEquals(703, shadowOf(link).getResultCode());
        assertTrue(link.isFinishing());
    }
}
