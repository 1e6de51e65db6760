/*
 * Drives the home tab of the main screen under Robolectric. Each test launches the app, takes the
 * IndexFragment tagged tab_0 and works its WebView through its shadow, calling the WebView client,
 * the Chrome client and the IxJsHook bridge object directly as the page would. The Loads shadow
 * records every url loaded into any WebView, so a test can check the order of javascript calls and
 * not only the last load. Tests that need a logged-in user write the customer number and new user
 * type before launch(). Back-office replies arrive asynchronously, so they are awaited with until
 * polls before anything is asserted.
 */
package com.syveno.android.module.index;

import static com.syveno.android.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.push.SubFirebaseTopic;
import com.syveno.android.core.utils.ACache;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.jsbridge.IxJsBridge;
import com.syveno.android.module.login.IxLoginActivity;
import com.syveno.android.module.login.IxRegistActivity;
import com.syveno.android.module.me.NewOpenAccountActivity;
import com.syveno.android.module.trade.IXSymbolDetailActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import ix.IxItemAccount;
import ix.IxItemAccountGroup;

/** The home tab: page 0 of the main screen, a web page with its header in MainFragment and the IxJsHook bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IndexFragmentTest.Loads.class)
public class IndexFragmentTest {

    /** Keeps every url a WebView is given, in order. */
    @Implements(WebView.class)
    public static class Loads extends ShadowWebView {
        /**
         * Static, so one list collects loads from every WebView in the process and keeps them
         * between tests; a test clears it before reading it by index.
         */
        static final List<String> urls = new ArrayList<>();

        /**
         * Robolectric sends each WebView.loadUrl call here while this shadow is configured on the
         * test class. The super call keeps ShadowWebView's own record, so getLastLoadedUrl still
         * works alongside this list.
         */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * The singleton the app reads its stored customer, account and tab state from; writing it here
     * steers the code under test.
     */
    private final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
    private StockMainActivity main;
    private IndexFragment home;
    private ShadowWebView web;

    /**
     * The order matters: main must be set before the fragment lookup, and the fragment before its
     * WebView shadow. The cast fails if the tab_0 tag holds any fragment other than IndexFragment.
     */
    private void launch() throws Exception {
        main = (StockMainActivity) AppStart.launch();
        home = (IndexFragment) main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_0");
        web = shadowOf(home.mWebView);
    }

    /**
     * Returns the class name of the next started activity; it fails on an intent without a
     * component, such as a browser ACTION_VIEW.
     */
    private static String started() {
        return IXWebActivityTest.next().getComponent().getClassName();
    }

    /**
     * Follows the guest's home page from its first load, through a finished page with history,
     * back and reload clicks, to the title surviving a tab switch.
     */
    @Test
    public void theHomeTabLoadsItsPageAndItsHeaderGoesBackAndReloads() throws Exception {
        launch();
        // A guest's url has no query part, unlike the logged-in url checked in the deposit test.
        assertEquals("https://www.broker.example/app/index.html", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("IxJsHook") instanceof IxJsBridge);
        assertEquals(View.GONE, main.mMainFragment.mTitleBackLl.getVisibility());
        // a guest's deposit status is not asked for
        assertTrue(AppStart.backOffice.requests("/app/appGetCustomerAccountViewNew").isEmpty());

        // a page with history has finished: the first one becomes the root, the back arrow shows and the page is
        // asked, through the bridge, for its back target
        web.setCanGoBack(true);
        // Clearing first makes index 0 and 1 the loads caused by this one onPageFinished call.
        Loads.urls.clear();
        // setCanGoBack(true) above makes the view report history, which is the case in which the
        // back arrow is shown.
        web.getWebViewClient().onPageFinished(home.mWebView, "https://www.broker.example/app/index.html#/news");
        assertTrue(web.wasClearHistoryCalled());
        // Order asserted: first the script that reads the ixpref meta tag and hands it to
        // jsMethod, then the page's local content refresh.
        assertEquals("javascript:window.IxJsHook.jsMethod(document.querySelector('meta[name=\"ixpref\"]').getAttribute('content'));",
                Loads.urls.get(0));
        assertEquals("javascript:refreshLocalContent(0)", Loads.urls.get(1));
        assertEquals(View.VISIBLE, main.mMainFragment.mTitleBackLl.getVisibility());
        assertEquals(View.GONE, main.mMainFragment.mThreePointIv.getVisibility());

        ((IxJsBridge) web.getJavascriptInterface("IxJsHook")).jsMethod("https://www.broker.example/app/index.html#/home");
        // jsMethod has stored a back target, so the first click loads that target instead of
        // calling goBack.
        main.mMainFragment.mTitleBackLl.performClick();
        assertEquals("https://www.broker.example/app/index.html#/home", web.getLastLoadedUrl());
        // with no target, back is the page's own history
        main.mMainFragment.mTitleBackLl.performClick();
        // The second click is asserted to go back through the WebView's history exactly once, so
        // the target served one click only.
        assertEquals(1, web.getGoBackInvocations());
        main.mMainFragment.mRefreshLl.performClick();
        assertEquals(1, web.getReloadInvocations());

        // Calling the Chrome client directly stands for the page reporting its title, which the
        // header then shows.
        web.getWebChromeClient().onReceivedTitle(home.mWebView, "Welcome");
        assertEquals("Welcome", main.mMainFragment.title.getText().toString());
        // back on the home tab, the header has the page's title and reload again
        main.findViewById(R.id.tab_market).performClick();
        // The market tab hides the refresh button, so the next asserts prove that returning to
        // home restores it.
        assertEquals(View.GONE, main.mMainFragment.mRefreshLl.getVisibility());
        main.findViewById(R.id.tab_home).performClick();
        assertEquals("Welcome", main.mMainFragment.title.getText().toString());
        assertEquals(View.VISIBLE, main.mMainFragment.mRefreshLl.getVisibility());
    }

    @Test
    public void aLinkTappedInTheHomePageOpensTheWebScreen() throws Exception {
        launch();
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(home.mWebView, "https://www.broker.example/app/news/7"));
        // A link on the broker's own host opens as an IXWebActivity that loads it.
        IXWebActivity page = IXWebActivityTest.open(IXWebActivityTest.next());
        assertEquals("https://www.broker.example/app/news/7", IXWebActivityTest.web(page).getLastLoadedUrl());
        assertEquals("https://www.broker.example/app/index.html", web.getLastLoadedUrl());
        // another site opens in the browser
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(home.mWebView, "https://www.example.org/"));
        // A link on another host is not opened in the app: it leaves as an ACTION_VIEW intent
        // carrying the same url.
        Intent browser = IXWebActivityTest.next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
    }

    @Test
    public void aRealUsersDepositStatusPicksThePushTopic() throws Exception {
        // Set before launch so the start runs as a logged-in customer with new user type 2.
        sp.setCustomerNo("80001");
        IXOtherUtils.setNewUserType(2);
        launch();
        FirebaseMessaging fcm = FirebaseMessaging.getInstance();
        // The deposit answer comes back asynchronously, so the test polls until both the flag and
        // the deposited topic subscription are in place.
        until("deposited", () -> home.hasDeposit && fcm.topics.contains(SubFirebaseTopic.TOPIC_DEPOSITED));
        assertFalse(fcm.topics.contains(SubFirebaseTopic.TOPIC_NOT_DEPOSITED));
        // The recorded request to the account view path carries the stored customer number as
        // accountNo.
        assertEquals("80001", Got.request(AppStart.backOffice, "/app/appGetCustomerAccountViewNew", 1).get("accountNo").getAsString());

        // the page reloads for a customer who has not deposited
        sp.setCustomerNo("80002");
        // refreshWebView rebuilds the url from the stored values. Here that gives isLoginUser=2,
        // customerNumber=80002 and then a time parameter, which changes per call, so only the
        // prefix is compared.
        home.refreshWebView();
        assertTrue(web.getLastLoadedUrl().startsWith("https://www.broker.example/app/index.html?isLoginUser=2&customerNumber=80002&time="));
        // This relies on the back office reporting customer 80002 as not deposited. The topics
        // then swap, so the deposited one is dropped.
        until("not deposited", () -> !home.hasDeposit && fcm.topics.contains(SubFirebaseTopic.TOPIC_NOT_DEPOSITED));
        assertFalse(fcm.topics.contains(SubFirebaseTopic.TOPIC_DEPOSITED));
    }

    @Test
    public void afterTheStartARealUsersDemoSymbolsAndSymbolLinksOpenTheirRealSymbols() throws Exception {
        sp.setCustomerNo("80001");
        IXOtherUtils.setNewUserType(2);
        launch();
        // The symbol mapping request is made at start and names the stored customer.
        assertEquals("80001", Got.request(AppStart.backOffice, "/app/list/symbol/mapping", 1).get("customerNumber").getAsString());
        // Waits until the mapping reply is cached under ACACHE_SYMBOL_INFO; the id translations
        // below read that cache.
        until("mapping", () -> ACache.get(main).getAsObject(Constant.ACACHE_SYMBOL_INFO) != null);
        ((IxJsBridge) web.getJavascriptInterface("IxJsHook")).appSymbolDetail(1001);
        // Symbol 1001 asked for by the page opens the detail screen with mapped id 5001, not the
        // id the page passed.
        assertEquals(5001, IXWebActivityTest.next().getLongExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 0));
        IXWebActivity page = IXWebActivityTest.open("https://www.broker.example/", "");
        // A link in any web screen whose tvwidgetsymbol query names a symbol is taken over and
        // opens that symbol's mapped id, 5004 for XAUUSD.
        assertTrue(IXWebActivityTest.web(page).getWebViewClient().shouldOverrideUrlLoading(null, "https://www.broker.example/c?tvwidgetsymbol=XAUUSD"));
        assertEquals(5004, IXWebActivityTest.next().getLongExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 0));
    }

    /**
     * Moves the main screen's tabs and title bar through bridge calls. For a guest, appIntoMarket
     * selects index 1 and appAsset selects index 5, which is also saved as the current page.
     */
    @Test
    public void theBridgeMovesTheMainScreensTabsAndHeader() throws Exception {
        launch();
        IxJsBridge js = (IxJsBridge) web.getJavascriptInterface("IxJsHook");
        js.appIntoMarket();
        assertEquals(1, MainFragment.bottomTabCurrentIndex);
        js.appAsset();
        assertEquals(5, MainFragment.bottomTabCurrentIndex);
        assertEquals(5, sp.getCurrentTabPageIndex());

        // a demo user trades on the market tab in quote style 1, and the asset tab marks its home dialog shown
        sp.setCustomerNo("80002");
        // With new user type 1, appTrade goes to the market tab and sets quote style 1.
        IXOtherUtils.setNewUserType(1);
        js.appTrade();
        assertEquals(1, MainFragment.bottomTabCurrentIndex);
        assertEquals(1, sp.getQuoteTypeStyle());
        js.appAsset();
        // appAsset for this user records the TAG_3 home dialog as shown.
        assertTrue(sp.getIsHomeDialogShown(IndexFragment.TAG_3));
        // a game user on the game tab
        IXOtherUtils.setNewUserType(3);
        js.appTrade();
        // With new user type 3, appTrade selects index 2 instead of 1.
        assertEquals(2, MainFragment.bottomTabCurrentIndex);

        js.hideTitle();
        assertEquals(View.GONE, main.mMainFragment.titleBar.getVisibility());
        // appShowScrollTop(1) shows the title bar that hideTitle hid, and appShowScrollTop(0)
        // hides it again.
        js.appShowScrollTop(1);
        assertEquals(View.VISIBLE, main.mMainFragment.titleBar.getVisibility());
        js.appShowScrollTop(0);
        assertEquals(View.GONE, main.mMainFragment.titleBar.getVisibility());
    }

    /**
     * Walks the bridge's navigation calls for a guest, then for a customer on a real account.
     * Every started screen is read from the next started intent.
     */
    @Test
    public void theBridgeOpensTheAppsScreensAndTellsTheAccount() throws Exception {
        launch();
        IxJsBridge js = (IxJsBridge) web.getJavascriptInterface("IxJsHook");
        js.appSymbolDetail(1002);
        assertEquals(1002, IXWebActivityTest.next().getLongExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 0));
        js.appCustomerService();
        assertEquals(IXLinkUtils.URL_CHAT, IXWebActivityTest.next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));
        js.appLogin();
        assertEquals(IxLoginActivity.class.getName(), started());
        js.appRegist();
        assertEquals(IxRegistActivity.class.getName(), started());
        // appRegist sets the shared registAction to trade, while appOpen for a guest below sets it
        // to real and passes its entrance argument on to the register intent.
        assertEquals("trade", Constant.registAction);
        js.appOpen("banner");
        Intent regist = IXWebActivityTest.next();
        assertEquals("banner", regist.getStringExtra("entrance"));
        assertEquals("real", Constant.registAction);
        // A guest asking to withdraw is sent to login.
        js.appWithdraw();
        assertEquals(IxLoginActivity.class.getName(), started());

        // a customer on a real account
        sp.setCustomerNo("80001");
        sp.setGts2CustomerId(70001);
        // The group has type 2 and account 2 belongs to group 12. Selecting account 2 below
        // therefore puts the customer on the real account.
        new IXDBAccountGroupMgr(main).saveAccountGroup(IxItemAccountGroup.item_account_group.newBuilder().setId(12).setType(2).setCurrency("USD").build());
        new IXDBAccountMgr(main).saveAccountInfo(IxItemAccount.item_account.newBuilder().setId(2).setAccountGroupid(12).build());
        sp.setAccountId(2);
        js.appDeposit();
        // The deposit click logs the Deposit_Home event before opening the deposit page.
        assertEquals("Deposit_Home", MobclickAgent.events.get(MobclickAgent.events.size() - 1));
        assertEquals(IXLinkUtils.URL_DEPOSIT, IXWebActivityTest.next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));
        assertEquals(70001, js.getGts2CustomerId());
        // The first read returns an empty status while the status is fetched; once the fetch
        // stores "2", the same call returns it.
        assertEquals("", js.getKycStatus());
        until("kyc status", () -> "2".equals(sp.getKycStatus()));
        assertEquals("2", js.getKycStatus());

        // opening an account keeps the back arrow away while it goes on
        js.appOpen();
        // appOpen for this customer opens the open-account screen and sets the activity's
        // isClickOpenAccount flag.
        assertEquals(NewOpenAccountActivity.class.getName(), IXWebActivityTest.next().getComponent().getClassName());
        assertTrue(main.isClickOpenAccount);
        web.setCanGoBack(true);
        // Even with history, a finished page keeps the back arrow hidden while that flag is set.
        home.isHideUserHead("test");
        assertEquals(View.GONE, main.mMainFragment.mTitleBackLl.getVisibility());
    }
}
