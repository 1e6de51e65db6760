/*
 * Calls the IxJsHook bridge the way a page would from inside IXWebActivity, grouped by what the
 * calls touch: login and account opening, deposit and withdraw, app tabs and the game, symbols,
 * the title bar, stored data, analytics, and outside apps. Each test starts from setUp: customer
 * 80002 with demo, real and game accounts saved and the demo one selected, and an open web screen
 * whose bridge is kept in js. Started screens are read in order with next(); screens that must do
 * real work are built from those intents, and back-office requests are then read back with Got.
 */
package com.syveno.android.module.index.jsbridge;

import static com.syveno.android.Until.until;
import static com.syveno.android.module.index.IXWebActivityTest.click;
import static com.syveno.android.module.index.IXWebActivityTest.next;
import static com.syveno.android.module.index.IXWebActivityTest.open;
import static com.syveno.android.module.index.IXWebActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLanguageMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.asset.IXWithdrawActivity;
import com.syveno.android.module.index.IXWebActivity;
import com.syveno.android.module.index.MainFragment;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.login.IxLoginActivity;
import com.syveno.android.module.login.IxRegistActivity;
import com.syveno.android.module.me.IXBindInputTelActivity;
import com.syveno.android.module.me.NewOpenAccountActivity;
import com.syveno.android.module.order.IXOrderActivity;
import com.syveno.android.module.position.bean.AppPositionBean;
import com.syveno.android.module.trade.IXSymbolDetailActivity;
import com.syveno.android.module.trade.popularlist.PopularListDetailActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import ix.IxItemAccount;
import ix.IxItemAccountGroup;
import ix.IxItemLanguage;
import ix.IxItemSymbol;
import ix.IxItemSymbolCata;

/** The bridge groups, driven as a page would call window.IxJsHook in IXWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class IxJsBridgeTest {

    // a valid back-office login of a customer who has deposited but has no phone yet
    private static final String LOGIN = "{\"code\":\"success\",\"userId\":\"10002\",\"sid\":\"S1\",\"companyId\":\"1\",\"headImgUrl\":\"\","
            + "\"user\":{\"code\":\"success\",\"result\":{\"result\":{\"customerInfoFileParams\":[],\"customerInfoBankParams\":[],"
            + "\"mobilePhone\":\"%s\",\"idDocument\":\"\",\"email\":\"sari@example.com\",\"firstDepositDate\":\"2024-05-01\"}}}}";

    /**
     * The Robolectric application, used for the database managers and the package and notification
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
    /**
     * The open web screen. A test that finishes it must reopen it and fetch its bridge again
     * before calling the bridge further.
     */
    private IXWebActivity web;
    private IxJsBridge js;

    /**
     * AppStart.startStandIns runs first, so the values and database rows written next are in place
     * before the web screen opens.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.startStandIns();
        sp.setCustomerNo("80002");
        sp.setGts2CustomerId(70002);
        // a demo, a real and a game account
        IXDBAccountGroupMgr groups = new IXDBAccountGroupMgr(app);
        IXDBAccountMgr accounts = new IXDBAccountMgr(app);
        // Type 1 to 3 gives group 10+type and account id equal to type, for example type 2 makes
        // group 12 with account 2.
        for (int type = 1; type <= 3; type++) {
            groups.saveAccountGroup(IxItemAccountGroup.item_account_group.newBuilder().setId(10 + type).setType(type).setCurrency("USD").build());
            accounts.saveAccountInfo(IxItemAccount.item_account.newBuilder().setId(type).setAccountGroupid(10 + type).build());
        }
        // Account 1, the demo one, is selected at the start of every test.
        sp.setAccountId(1);
        web = open("https://www.broker.example/page", "Page");
        js = (IxJsBridge) web(web).getJavascriptInterface("IxJsHook");
    }

    /**
     * Last element of a recorded event list; throws on an empty list.
     */
    private static <T> T last(java.util.List<T> list) {
        return list.get(list.size() - 1);
    }

    private static String started() {
        return next().getComponent().getClassName();
    }

    /**
     * Casts the view to EditText, so the id must name an editable field.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Covers appLogin, appRegist and each branch of appOpen in turn: guest, not yet passed KYC, no
     * phone bound, ready to open, and KYC passed.
     */
    @Test
    public void loginRegisterAndOpenAccount() throws Exception {
        js.appLogin();
        assertEquals(IxLoginActivity.class.getName(), started());
        js.appRegist();
        assertEquals("trade", Constant.registAction);
        assertEquals(IxRegistActivity.class.getName(), started());

        // a guest opens an account by registering first; the register screen registers, then leads to login
        sp.setCustomerNo("");
        js.appOpen("banner");
        assertEquals("real", Constant.registAction);
        IxRegistActivity regist = Robolectric.buildActivity(IxRegistActivity.class, next()).setup().get();
        type(regist, R.id.simple_input1, "new@example.com");
        type(regist, R.id.simple_input2, "pw1");
        regist.findViewById(R.id.simple_btn).performClick();
        until("registered", regist::isFinishing);
        assertEquals(IxLoginActivity.class.getName(), started());
        // The register request carries the entrance given to appOpen and the registAction it set.
        JsonObject request = Got.request(AppStart.backOffice, "/app/appNewCustomerWithoutVerifi", 1);
        assertEquals("banner", request.get("entrance").getAsString());
        assertEquals("real", request.get("registAction").getAsString());

        // logged in, KYC not passed, no deposit: the D-user deposit page
        sp.setCustomerNo("80002");
        sp.setKycStatus("0");
        js.appOpen();
        Intent deposit = next();
        assertEquals(IXLinkUtils.URL_DEPOSIT, deposit.getStringExtra(IXWebActivity.EXTRA_WEB_URL));
        assertTrue(deposit.getBooleanExtra(IXWebActivity.EXTRA_D_USER_DEPOSIT, false));
        // deposited but no phone: bind the phone first, then the open-account page
        IXBOCacheManager.saveLoginCache(String.format(LOGIN, ""));
        js.appOpen();
        Intent bind = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(1, bind.getShortExtra("registType", (short) 0));
        IXBindInputTelActivity tel = Robolectric.buildActivity(IXBindInputTelActivity.class, bind).setup().get();
        type(tel, R.id.simple_input1, "0811");
        tel.findViewById(R.id.simple_btn).performClick();
        until("bound", tel::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(tel).getResultCode());
        // The bind request's registValue is the email from the cached login, not the typed phone.
        assertEquals("sari@example.com", Got.request(AppStart.backOffice, "/app/appBindDetailCustomerInfo", 1).get("registValue").getAsString());
        // With the phone bound, appOpen reaches the open-account screen.
        js.appOpen();
        assertEquals(NewOpenAccountActivity.class.getName(), next().getComponent().getClassName());
        sp.setKycStatus("2");
        // With KYC status 2, appOpen shows a toast instead of starting a screen.
        js.appOpen();
        assertEquals("Akun nyata sudah ada", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Covers the deposit, trade and withdraw branches for the demo, real and guest states.
     */
    @Test
    public void depositSwitchesToTheRealAccountOnceKycPassedAndWithdrawSendsTheRequest() throws Exception {
        sp.setKycStatus("0");
        js.appDeposit();
        assertEquals("Deposit_Home", last(MobclickAgent.events));
        // With KYC status 0, the deposit event is logged but no screen is started.
        assertNull(next());
        sp.setKycStatus("2");
        js.appDeposit();
        // With KYC passed, appDeposit moves the user to account 2 and new user type 2 before
        // opening the deposit page.
        assertEquals(2, sp.getAccountId());
        assertEquals(2, IXOtherUtils.getNewUserType());
        assertEquals(IXLinkUtils.URL_DEPOSIT, next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));
        // Called again while already on the real account, it still opens the deposit page.
        js.appDeposit();
        assertEquals(IXLinkUtils.URL_DEPOSIT, next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));
        // trade: switch to the real account and deposit
        sp.setAccountId(1);
        IXOtherUtils.setNewUserType(1);
        // From the demo account, appTrade also switches to account 2 and then opens the deposit
        // page.
        js.appTrade();
        assertEquals(2, sp.getAccountId());
        assertEquals(IXLinkUtils.URL_DEPOSIT, next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));

        js.appWithdraw();
        IXWithdrawActivity withdraw = Robolectric.buildActivity(IXWithdrawActivity.class, next()).setup().get();
        type(withdraw, R.id.simple_input1, "50");
        withdraw.findViewById(R.id.simple_btn).performClick();
        until("sent", withdraw::isFinishing);
        JsonObject request = Got.request(AppStart.backOffice, "/app/appAddWithdraw", 1);
        assertEquals("50", request.get("amount").getAsString());
        // The withdraw request names the current account, 2 after the switches above, as
        // tradeAccountId.
        assertEquals("2", request.get("tradeAccountId").getAsString());
        sp.setCustomerNo("");
        js.appWithdraw();
        assertEquals(IxLoginActivity.class.getName(), started());
    }

    /**
     * A main activity is built first so the tab calls have a MainFragment to move. Some calls made
     * from the web screen finish it or set result codes.
     */
    @Test
    public void thePageMovesToAppTabsRankingsAndTheGame() throws Exception {
        StockMainActivity main = Robolectric.buildActivity(StockMainActivity.class).setup().get();
        // openAppPage(4, "") selects bottom tab index 5 and finishes the web screen.
        js.openAppPage(4, "");
        assertEquals(5, MainFragment.bottomTabCurrentIndex);
        assertTrue(web.isFinishing());
        // The finished screen is replaced, and the bridge taken from the new one, before the next
        // calls.
        web = open("https://www.broker.example/page", "");
        js = (IxJsBridge) web(web).getJavascriptInterface("IxJsHook");
        // intoAppDartarOrder(-1) goes to the market tab, whose page title then reads Market
        // Popular.
        js.intoAppDartarOrder(-1);
        assertEquals(1, MainFragment.bottomTabCurrentIndex);
        TextView market = main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_1").getView().findViewById(R.id.page_title);
        assertEquals("Market Popular", market.getText().toString());
        js.goIntoGameTrade(11);
        assertEquals(2, MainFragment.bottomTabCurrentIndex);

        // With 0 instead of -1, the same call opens the ranking list screen.
        js.intoAppDartarOrder(0);
        PopularListDetailActivity ranks = Robolectric.buildActivity(PopularListDetailActivity.class, next()).setup().get();
        ListView list = ranks.findViewById(R.id.simple_list);
        // The list adapter is set once the ranking reply arrives; then it holds two rows.
        until("ranks", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("XAUUSD  1.8", list.getAdapter().getItem(0));

        js.appAsset();
        // Inside a web screen, appAsset leaves result code 701, and goIntoGameTrade() without an
        // id leaves 702.
        assertEquals(701, shadowOf(web).getResultCode());
        IXWebActivity game = open("https://www.broker.example/game", "");
        ((IxJsBridge) web(game).getJavascriptInterface("IxJsHook")).goIntoGameTrade();
        assertEquals(702, shadowOf(game).getResultCode());
        game = open("https://www.broker.example/game", "");
        ((IxJsBridge) web(game).getJavascriptInterface("IxJsHook")).switchToGame();
        // Idling before the click lets the confirm dialog show, and idling after it runs the work
        // the click posted.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming moves the user to type 3 and account 3, the game account from setUp, and
        // finishes the web screen.
        assertEquals(3, IXOtherUtils.getNewUserType());
        assertEquals(3, sp.getAccountId());
        assertTrue(game.isFinishing());
    }

    @Test
    public void symbolsOpenTheirScreenAndTheirListGoesToThePage() throws Exception {
        // Category 101 is a child of 100, and 200 has no parent.
        new IXDBSymbolCataMgr(app).saveBatchSymbolCatas(Arrays.asList(
                IxItemSymbolCata.item_symbol_cata.newBuilder().setId(100).setName("Forex").build(),
                IxItemSymbolCata.item_symbol_cata.newBuilder().setId(101).setParentid(100).setName("Majors").build(),
                IxItemSymbolCata.item_symbol_cata.newBuilder().setId(200).setName("Metals").build()));
        new IXDBSymbolMgr(app).saveBatchSymbol(Arrays.asList(
                IxItemSymbol.item_symbol.newBuilder().setId(1001).setName("EURUSD").setDigits(5).setSymbolCataid(101).build(),
                IxItemSymbol.item_symbol.newBuilder().setId(1002).setName("XAUUSD").setDigits(2).setSymbolCataid(200).build()));
        // A language row gives XAUUSD the en_US name Gold.
        new IXDBLanguageMgr(app).saveLanguage(IxItemLanguage.item_language.newBuilder().setId(1).setName("XAUUSD").setLanguage("en_US").setContent("Gold").build());
        // Each entry lists the id, the display name, the top category name twice and the digits.
        // EURUSD in Majors reports its parent Forex, and XAUUSD shows its language name Gold.
        // Parsing both sides makes key order and spacing irrelevant.
        assertEquals(JsonParser.parseString("[{\"uname\":\"EURUSD\",\"id\":[1001,\"EURUSD\",\"Forex\",\"Forex\",5]},"
                + "{\"uname\":\"XAUUSD\",\"id\":[1002,\"Gold\",\"Metals\",\"Metals\",2]}]"), JsonParser.parseString(js.getSymbolIdData()));

        js.appSymbolDetail(1002);
        IXSymbolDetailActivity detail = Robolectric.buildActivity(IXSymbolDetailActivity.class, next()).setup().get();
        assertEquals("XAUUSD", ((TextView) detail.findViewById(R.id.simple_title)).getText().toString());
        // The JSON argument becomes a FollowTradeInfoBean passed with the symbol id, and a
        // follow_trade event is logged.
        js.followTrade("{\"symbolId\":1001,\"customerNumber\":\"90001\",\"id\":5}");
        Intent follow = next();
        assertEquals(1001, follow.getLongExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, 0));
        assertEquals("90001", ((FollowTradeInfoBean) follow.getSerializableExtra(IXSymbolDetailActivity.EXTRA_ITEM_FOLLOWTRADE)).getCustomerNumber());
        assertEquals("follow_trade", last(MobclickAgent.events));
        // the trade call opens the order screen
        js.goTrade(1002, 1);
        Intent order = next();
        assertEquals(IXOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1002, order.getLongExtra(IXOrderActivity.EXTRA_SYMBOL_ID, 0));
        assertEquals(1, order.getIntExtra(IXOrderActivity.EXTRA_DIRECTION, 0));
    }

    /**
     * Each title bar call is checked against its view in the web screen's layout, then the page
     * loads, back and close calls.
     */
    @Test
    public void theTitleBarAndButtonsFollowThePage() {
        // The title is longer than forty characters; only a positive right padding is asserted.
        String title = "A title longer than forty characters for the padding rule";
        // The customer service icon is shown first so that appHideCustomerService has something to
        // hide.
        js.appShowCustomerService();
        js.appTitle(title);
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(web.findViewById(R.id.tv_title).getPaddingRight() > 0);
        js.appHideTitle();
        assertEquals(View.GONE, web.findViewById(R.id.title_rl).getVisibility());
        js.appShowTitle();
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_rl).getVisibility());
        js.appShowClose();
        assertEquals(View.VISIBLE, web.findViewById(R.id.cancel_btn).getVisibility());
        js.appHideClose();
        assertEquals(View.GONE, web.findViewById(R.id.cancel_btn).getVisibility());
        js.appHideCustomerService();
        assertEquals(View.GONE, web.findViewById(R.id.iv_cs).getVisibility());
        js.setFullScreen(1);
        // setFullScreen sets and clears FLAG_FULLSCREEN on the window attributes.
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        js.setFullScreen(0);
        assertFalse((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        js.appLoadUrl("https://www.broker.example/other");
        assertEquals("https://www.broker.example/other", web(web).getLastLoadedUrl());
        // Without reported history, appBack would have nothing to go back through.
        web(web).setCanGoBack(true);
        js.appBack();
        assertEquals(1, web(web).getGoBackInvocations());
        js.appClose();
        assertTrue(web.isFinishing());
    }

    @Test
    public void customerServiceOpensTheChatPage() {
        // appChat and appCustomerService both open the chat url.
        js.appChat();
        assertEquals(IXLinkUtils.URL_CHAT, next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));
        js.appCustomerService();
        assertEquals(IXLinkUtils.URL_CHAT, next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));
    }

    @Test
    public void thePageReadsAndStoresItsData() throws Exception {
        // the KYC status comes from the back office once and is kept
        sp.setKycStatus("");
        // An empty stored status is returned as is while a fetch runs; the fetched "0" is then
        // stored and returned.
        assertEquals("", js.getKycStatus());
        until("kyc", () -> "0".equals(sp.getKycStatus()));
        assertEquals("0", js.getKycStatus());
        sp.setGts2CustomerId(70001);
        // updateKycStatus fetches again, and for the stored id 70001 the result is 2.
        js.updateKycStatus();
        until("kyc", () -> "2".equals(sp.getKycStatus()));
        assertEquals(70001, js.getGts2CustomerId());
        // User type 1 is expected here, the value that goes with the demo account selected in
        // setUp.
        assertEquals("1", js.appGetUserType());
        sp.setLoginInfo("{\"sid\":\"S1\"}");
        assertEquals("{\"sid\":\"S1\"}", js.appGetServerLoginInfo());
        IXBOCacheManager.saveLoginCache(String.format(LOGIN, "0811"));
        assertEquals("0811", JsonParser.parseString(js.appGetBoLoginInfo()).getAsJsonObject().getAsJsonObject("user")
                .getAsJsonObject("result").getAsJsonObject("result").get("mobilePhone").getAsString());
        // Compared as an exact string, so key order counts here, unlike the symbol list
        // comparison.
        assertEquals("{\"appVersion\":\"1.0\",\"appId\":\"203\",\"brokerId\":\"1001\",\"channel\":\"official\",\"timeZone\":\"8\"}", js.getAppInfo());
        // Share data is empty unless the screen was opened with EXTRA_PROFIT_SHARE_WEB; an empty
        // position bean gives {}.
        assertEquals("", js.getShareDataInfo());
        IXWebActivity share = open(new Intent(app, IXWebActivity.class).putExtra(IXWebActivity.EXTRA_WEB_URL, "https://www.broker.example/share")
                .putExtra(IXWebActivity.EXTRA_PROFIT_SHARE_WEB, new AppPositionBean()));
        assertEquals("{}", ((IxJsBridge) web(share).getJavascriptInterface("IxJsHook")).getShareDataInfo());

        // The popup parameters are returned exactly as stored under PopupGroupParamNames.
        sp.setStringValue("PopupGroupParamNames", "{\"popup_deposit\":\"50\"}");
        assertEquals("{\"popup_deposit\":\"50\"}", js.getPopupGroupParamNames());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ab_home", "B"));
        // The remote config defaults are set asynchronously, so the key reads empty until the main
        // looper runs.
        assertEquals("", js.getFirebaseABtestData("ab_home"));
        ShadowLooper.idleMainLooper();
        assertEquals("B", js.getFirebaseABtestData("ab_home"));
        // only the last pair is kept
        js.saveDataToApp("{\"a\":\"1\",\"b\":\"2\"}");
        // Saving pair a and then pair b leaves only b, and a reads as empty.
        assertEquals("2", js.getDataFromeAppp("b"));
        assertEquals("", js.getDataFromeAppp("a"));
        assertEquals(0, js.isNoticeSettingOpen());
    }

    /**
     * Each bridge analytics call is checked against the last event recorded by AppsFlyerLib,
     * FirebaseAnalytics or MobclickAgent.
     */
    @Test
    public void analyticsEventsReachTheirServices() {
        js.appsFlyerEvent("open_deposit");
        assertEquals("open_deposit", last(AppsFlyerLib.getInstance().events).name);
        js.appsNewFireBase("deposit_open", "{\"step\":2}");
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        // The JSON parameters become Firebase event params, with the number stored as the string
        // "2".
        assertEquals("2", last(firebase.events).params.getString("step"));
        // openKycSuccess logs to all three services at once.
        js.openKycSuccess();
        assertEquals("KYC提交成功", last(AppsFlyerLib.getInstance().events).name);
        assertEquals("tutorial_begin", last(firebase.events).name);
        assertEquals("kyc_step_success", last(MobclickAgent.events));
        // Deposit step 3 is logged as deposit_bank_contacts.
        js.appDepositStep(3);
        assertEquals("deposit_bank_contacts", last(MobclickAgent.events));
        js.appDokuDeposit();
        assertEquals("doku_入金成功", last(AppsFlyerLib.getInstance().events).name);
        assertEquals("doku_入金成功", last(firebase.events).params.getString("method"));
    }

    @Test
    public void outsideAppsAndSettingsOpen() {
        js.appOpenBrower("https://www.example.org/");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
        js.appOpenNewpage("https://www.broker.example/new");
        assertEquals("https://www.broker.example/new", next().getStringExtra(IXWebActivity.EXTRA_WEB_URL));

        // A package that is not installed returns false and starts nothing.
        assertFalse(js.openAppByPackageName("com.example.absent"));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // The package, its activity and a MAIN/LAUNCHER filter are all registered, so the package
        // manager can resolve a launch intent for it.
        shadowOf(app.getPackageManager()).installPackage(other);
        ComponentName launcher = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertTrue(js.openAppByPackageName("com.example.other"));
        assertEquals("com.example.other", next().getComponent().getPackageName());

        // Opens this app's details settings page, addressed by the package uri.
        js.OpenNoticeSetting();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.syveno.android", settings.getDataString());
        // Returns "1" while notifications are enabled and "0" once they are disabled.
        assertEquals("1", js.isNotificationNeedOpen());
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals("0", js.isNotificationNeedOpen());
        // The disabled check also raises a dialog whose confirm button opens the same settings
        // page.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("package:com.syveno.android", next().getDataString());
        // an address no app opens
        shadowOf(app).checkActivities(true);
        js.appOpenBrower("ixapp://none");
        assertNull(next());
    }
}
