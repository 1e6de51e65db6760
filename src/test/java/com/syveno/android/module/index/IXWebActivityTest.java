/*
 * Drives IXWebActivity under Robolectric, opening pages either from a raw intent or through
 * IXLinkUtils.linkToWebActivity. The WebView shadow, the activity's result and the activities it
 * starts show what each flag, button and link does. next removes each started activity from the
 * application's queue as it returns it, so calls must follow the order in which the activity
 * started them.
 */
package com.syveno.android.module.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.Until;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.login.IxLoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IXWebActivityTest {

    /**
     * setup runs create, start, postCreate, resume and visible, so the page is loaded before the
     * test looks at it.
     */
    public static IXWebActivity open(Intent intent) {
        return Robolectric.buildActivity(IXWebActivity.class, intent).setup().get();
    }

    public static IXWebActivity open(String url, String title) {
        // A plain activity follows the link, so the test receives exactly the intent, with its
        // extras, that IXLinkUtils builds.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IXLinkUtils.linkToWebActivity(from, url, title);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Finds the WebView by its layout id; its shadow records loaded urls, back calls and the
     * clients set on it.
     */
    public static ShadowWebView web(IXWebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    // through the binding's listener, past ButterKnife's debounce (a static flag that a finished test can leave set)
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        ((DebouncingOnClickListener) shadowOf(view).getOnClickListener()).doClick(view);
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensTheUrlAndTitleItIsGivenAndHonoursTheUrlFlags() {
        // Leading and trailing spaces are trimmed; statusColor turns the status bar red,
        // isFontColorDark=true sets the light status bar flag, and webViewNoTop=yes hides the
        // title bar.
        IXWebActivity web = open(" https://news.example/article/7?statusColor=#ff0000&isFontColorDark=true&webViewNoTop=yes ", "News");
        assertEquals("https://news.example/article/7?statusColor=#ff0000&isFontColorDark=true&webViewNoTop=yes", web(web).getLastLoadedUrl());
        assertEquals("News", web.tvTitle.getText().toString());
        assertEquals(Color.RED, web.getWindow().getStatusBarColor());
        assertTrue((web.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(View.GONE, web.layoutTitle.getVisibility());
        assertEquals(View.VISIBLE, web.newsBottomll.getVisibility());

        // the page's own title replaces it
        web(web).getWebChromeClient().onReceivedTitle(null, "Gold rallies");
        assertEquals("Gold rallies", web.tvTitle.getText().toString());
    }

    @Test
    public void backGoesBackInThePageThenClosesWithTheSwitchAndDepositResults() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IXWebActivity.class)
                .putExtra(IXWebActivity.EXTRA_WEB_URL, "https://www.broker.example/deposit")
                .putExtra(IXWebActivity.EXTRA_WEB_ISSWITCH, true);
        IXWebActivity web = open(intent);
        // With history, back moves within the page and the activity stays open.
        web(web).setCanGoBack(true);
        click(web, R.id.img_back);
        assertEquals(1, web(web).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web(web).setCanGoBack(false);
        // Without history, the switch flag makes back finish with RESULT_CODE_FINISH.
        click(web, R.id.img_back);
        assertEquals(IXWebActivity.RESULT_CODE_FINISH, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());

        // Copies the intent and adds the deposit extra; cancel then finishes with result 1003.
        IXWebActivity dUser = open(new Intent(intent).putExtra(IXWebActivity.EXTRA_D_USER_DEPOSIT, true));
        click(dUser, R.id.cancel_btn);
        assertEquals(1003, shadowOf(dUser).getResultCode());
        assertTrue(dUser.isFinishing());

        // the hardware back closes even a page with history, unless the url says backFinish=false
        IXWebActivity page = open("https://www.broker.example/a?backFinish=false", "");
        web(page).setCanGoBack(true);
        // With backFinish=false, the hardware back steps back in history and leaves the page open.
        page.onBackPressed();
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void backCloseLeadsToTheLoginScreenAndCustomerServiceOpensTheChatPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IXWebActivity.class)
                .putExtra(IXWebActivity.EXTRA_WEB_URL, "https://www.broker.example/guide")
                .putExtra(IXWebActivity.EXTRA_WEB_BACKCLOSE, true);
        IXWebActivity guide = open(intent);
        // With EXTRA_WEB_BACKCLOSE set, back finishes the page and starts IxLoginActivity with
        // source welcome.
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        Intent login = next();
        assertEquals(IxLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("welcome", login.getStringExtra("source"));

        IXWebActivity web = open("https://www.broker.example/help", "Help");
        // The customer service button starts another IXWebActivity, opened here from the queued
        // intent, which loads URL_CHAT under the customer_service title.
        click(web, R.id.iv_cs);
        IXWebActivity chat = open(next());
        assertEquals(IXLinkUtils.URL_CHAT, web(chat).getLastLoadedUrl());
        assertEquals(web.getString(R.string.customer_service), chat.tvTitle.getText().toString());
        // the chat page closes on back even with history
        web(chat).setCanGoBack(true);
        click(chat, R.id.img_back);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aPhotoTakenBelowAndroid10GoesToThePage() {
        // SDK_INT is forced to 28 so the activity runs as it would below Android 10.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        IXWebActivity web = open("https://www.broker.example/kyc", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an app for ACTION_IMAGE_CAPTURE so the capture intent resolves; the CAMERA
        // permission is granted before that.
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Uri[][] sent = new Uri[1][];
        // The array holds what the page would receive, because the lambda can write only into an
        // effectively final holder.
        web.uploadMessage = uris -> sent[0] = uris;
        // Marks external storage for the app's pictures directory as mounted before the capture
        // starts.
        ShadowEnvironment.setExternalStorageState(web.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Environment.MEDIA_MOUNTED);
        web.checkPermission();
        // Choosing the first dialog item starts the capture intent that next then returns.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = next();
        // the camera saves the photo at EXTRA_OUTPUT and returns no data
        shadowOf(web).receiveResult(capture, Activity.RESULT_OK, null);
        // With no data returned, the only Uri passed on is the one the activity put in
        // EXTRA_OUTPUT.
        assertArrayEquals(new Uri[] {capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, sent[0]);
    }

    @Test
    public void aRealUsersDepositStatusIsFetched() throws Exception {
        AppStart.startStandIns();
        SharedPreferencesUtils.getInstance().setCustomerNo("80001");
        // Customer 80001 with user type 2 is set before the page opens, and opening the page sends
        // the deposit status request.
        IXOtherUtils.setNewUserType(2);
        IXWebActivity web = open("https://www.broker.example/", "");
        Until.until("deposit status", () -> web.hasDeposit);
        // The request the back office recorded for that path carried the customer number as
        // accountNo.
        assertEquals("80001", Got.request(AppStart.backOffice, "/app/appGetCustomerAccountViewNew", 1).get("accountNo").getAsString());
    }

    @Test
    public void aTappedLinkOpensItsScreenOrOutsideAppAndLeavesPagesToTheWebView() {
        IXWebActivity web = open("https://www.broker.example/", "");
        ShadowWebView shadow = web(web);
        // Each handled link returns true and starts an activity, while the WebView's last loaded
        // url stays the page opened at the start.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.broker.example/gologin"));
        assertEquals(IxLoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("https://www.broker.example/", shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.broker.example/gts2tubiao/12"));
        // The number after gts2tubiao/ becomes the EXTRA_SYMBOL_ID extra, 12 here.
        assertEquals(12, next().getLongExtra("EXTRA_SYMBOL_ID", 0));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(null, "tel:0800123"));
        // A tel: link goes out with the link itself as the intent data.
        assertEquals("tel:0800123", next().getDataString());
        // an intent link opens what may be browsed, not the screen it names
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(null, "intent://login#Intent;scheme=ixapp;"
                + "component=com.syveno.android/.module.login.IxLoginActivity;S.browser_fallback_url=https%3A%2F%2Fwww.broker.example%2Flogin;end"));
        assertEquals("https://www.broker.example/login", next().getDataString());
        // another site opens in the browser, the app's own pages stay
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.example.org/"));
        assertEquals("https://www.example.org/", next().getDataString());
        // The deposit and chat urls and the news page return false, so the WebView loads them
        // itself.
        for (String own : new String[] {IXLinkUtils.URL_DEPOSIT, IXLinkUtils.URL_CHAT, "https://news.example/article/8"}) {
            assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(null, own));
        }
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.broker.example/next"));
        // shouldOverrideUrlLoading loads nothing itself, so the last loaded url is still the first
        // page.
        assertEquals("https://www.broker.example/", shadow.getLastLoadedUrl());
    }
}
