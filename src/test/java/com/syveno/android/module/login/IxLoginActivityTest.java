package com.syveno.android.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.net.ixtcp.IXTCPManager;
import com.syveno.android.core.net.ixtcp.TradeLogin;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.StockMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IxLoginActivityTest {

    @Test
    public void aRefusedLoginKeepsTheGuestAndTheRightPasswordRightAfterStoresTheAccountAndLogsInToTheBackOfficeAndTheTradeChannel() throws Exception {
        AppStart.startStandIns();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IxLoginActivity.class).putExtra("source", "welcome");
        IxLoginActivity login = Robolectric.buildActivity(IxLoginActivity.class, intent).setup().get();

        // With both fields empty the click is refused: the user stays a guest and the screen stays
        // open.
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(IXGuestUtils.isGuest());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.login_account)).setText("80001");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        // the trade stand-in answers the refused login only after the next one has started
        synchronized (AppStart.tradeServer) {
            login.findViewById(R.id.login_btn).performClick();
            // The refused password is reported with the data-error toast, and await polls until
            // that toast is the latest one.
            TradeLogin.await(() -> login.getString(R.string.toast_data_error).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(IXGuestUtils.isGuest());
            // A refused login must not store the password, so it stays empty.
            assertEquals("", SharedPreferencesUtils.getInstance().getPassword());
            assertFalse(login.isFinishing());
            ((EditText) login.findViewById(R.id.login_password)).setText("secret");
            login.findViewById(R.id.login_btn).performClick();
        }
        // The screen finishes only once the correct login has gone through.
        TradeLogin.await(login::isFinishing);

        assertFalse(IXGuestUtils.isGuest());
        assertEquals("80001", SharedPreferencesUtils.getInstance().getCustomerNo());
        assertEquals("secret", SharedPreferencesUtils.getInstance().getPassword());
        assertTrue(login.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StockMainActivity.class.getName(), next.getComponent().getClassName());
        // No second activity was started, so a success shows the main screen once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The back-office results come asynchronously: the loop idles the main looper and sleeps
        // 10 ms, up to 1000 times or about ten seconds, until the customer id leaves 0.
        for (int i = 0; i < 1000 && SharedPreferencesUtils.getInstance().getGts2CustomerId() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(70001, SharedPreferencesUtils.getInstance().getGts2CustomerId());
        assertEquals("10001", IXBOCacheManager.getLoginCache().getUserId());
        // The stored login info is JSON, and it must hold the session id that was issued for
        // customer 80001.
        assertTrue(SharedPreferencesUtils.getInstance().getLoginInfo().contains("\"sid\":\"S1-80001\""));
        // and fetched the symbol mapping for the customer
        assertEquals("80001", Got.request(AppStart.backOffice, "/app/list/symbol/mapping", 1).get("customerNumber").getAsString());

        // the trade channel logged the same customer in: its account is stored
        for (int i = 0; i < 1000 && (SharedPreferencesUtils.getInstance().getAccountId() == 0
                || IXTCPManager.getInstance().getTradeTcpStatus() != IXTCPManager.NET_STATUS_SUCCESS); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The trade channel's login stores its own account id, apart from the back-office customer
        // id above.
        assertEquals(50001, SharedPreferencesUtils.getInstance().getAccountId());
        assertEquals(IXTCPManager.NET_STATUS_SUCCESS, IXTCPManager.getInstance().getTradeTcpStatus());
        // Exactly one trade login was made, though the login button was clicked three times.
        assertEquals(1, AppStart.tradeServer.logins.get());
        // The trade connection is closed so it does not outlive the test.
        IXTCPManager.getInstance().destroyConnection();
    }
}
