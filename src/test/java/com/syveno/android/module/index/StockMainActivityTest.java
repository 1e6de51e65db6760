/*
 * Tests the main activity across the start paths: a guest start, a start with a stored customer
 * that logs in on the trade channel, a login made in the login screen, bottom tab selection, and
 * the title bar's account type label. Tests that open a trade connection wait for the login to be
 * counted and then destroy the connection, so no reconnect leaks into the next test.
 */
package com.syveno.android.module.index;

import static com.syveno.android.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.common.ObjectSessionStore;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.helper.IXTradeApiHelper;
import com.syveno.android.core.net.ixtcp.IXTCPManager;
import com.syveno.android.core.net.ixtcp.TradeLogin;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.login.IxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test calls AppStart.launch itself and casts the result to StockMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StockMainActivityTest {

    @Test
    public void launchesToTheMainScreenAsGuest() throws Exception {
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        assertTrue(IXGuestUtils.isGuest());
        // A guest start puts IndexFragment under tag tab_0 and selects the home tab.
        assertTrue(main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_0") instanceof IndexFragment);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        // The activity is registered in ObjectSessionStore under its simple class name followed by
        // IXConfig.mainNum, and is also returned by getInstance.
        assertSame(main, ObjectSessionStore.getObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum));
        assertSame(main, StockMainActivity.getInstance());
    }

    @Test
    public void aStartWithAStoredCustomerLogsHimInOnTheTradeChannel() throws Exception {
        // Both a customer number and a password are stored before launch, which is what makes the
        // start log in on the trade channel.
        SharedPreferencesUtils.getInstance().setCustomerNo("80001");
        SharedPreferencesUtils.getInstance().setPassword("secret");
        AppStart.launch();
        awaitTradeLoginAndEnd();
    }

    // once only this test's login is accepted: no retry of it runs on into the next test
    private static void awaitTradeLoginAndEnd() throws InterruptedException {
        // The condition needs the login count to equal 1, not merely reach it, together with a
        // successful trade status; a second login makes the condition false.
        TradeLogin.await(() -> AppStart.tradeServer.logins.get() == 1
                && IXTCPManager.getInstance().getTradeTcpStatus() == IXTCPManager.NET_STATUS_SUCCESS);
        // Closing the connection here keeps a reconnect from reaching the next test's trade
        // server.
        IXTCPManager.getInstance().destroyConnection();
    }

    @Test
    public void aLoginReloadsTheHomePageForTheCustomer() throws Exception {
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        // setup() runs the login activity through create, start and resume so its fields and
        // button are live.
        IxLoginActivity login = Robolectric.buildActivity(IxLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("80001");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes itself on success, so its finishing state marks the end of the
        // login.
        TradeLogin.await(login::isFinishing);
        IndexFragment home = (IndexFragment) main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_0");
        // After that login the home page is reloaded with isLoginUser=1 and the customer number in
        // its query.
        assertTrue(shadowOf(home.mWebView).getLastLoadedUrl().contains("isLoginUser=1&customerNumber=80001&"));
        awaitTradeLoginAndEnd();
    }

    @Test
    public void aTabSelectsItsPageAndIsSavedAsCurrent() throws Exception {
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        // Clicking a tab saves its page index as current, selects it, sets the title and shows
        // only that page's fragment.
        main.findViewById(R.id.tab_position).performClick();
        // a guest's position tab is page 7
        assertEquals(7, SharedPreferencesUtils.getInstance().getCurrentTabPageIndex());
        assertEquals(7, MainFragment.bottomTabCurrentIndex);
        assertTrue(main.findViewById(R.id.tab_position).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
        assertEquals("Positions", main.mMainFragment.title.getText().toString());
        assertTrue(main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_7").isVisible());
        assertTrue(main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_0").isHidden());

        // goToGameProduct(11) opens page 2, whose page title names the product, and saves 2 as the
        // current page.
        main.goToGameProduct(11);
        TextView page = main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_2").getView()
                .findViewById(R.id.page_title);
        assertEquals("Game 11", page.getText().toString());
        assertEquals(2, SharedPreferencesUtils.getInstance().getCurrentTabPageIndex());
    }

    @Test
    public void theTitleBarsAccountTypeFollowsALoginAndASwitch() throws Exception {
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        TextView type = main.mMainFragment.titleAccountTypeTv;
        // The label starts at Guest, reads Demo account after the login, and Real account after
        // the switch.
        assertEquals("Guest", type.getText().toString());
        IxLoginActivity login = Robolectric.buildActivity(IxLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("80001");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        until("demo", () -> type.getText().toString().equals("Demo account"));
        // The switch call sits inside the waited condition, so it runs again on each check until
        // it returns true and the label has changed.
        until("real", () -> IXTradeApiHelper.switchAccount(2) && type.getText().toString().equals("Real account"));
        // Closes the trade connection the login opened, so it does not outlive the test.
        IXTCPManager.getInstance().destroyConnection();
    }
}
