/*
 * Checks how IXAppAccountInfo sorts a customer into account types and reports them. In the cases
 * shown, the type comes from the saved KYC status and the cached login: a cached first-deposit
 * date makes A, KYC status 2 makes N, and the other cases make D. reqAppAccountInfo reports type,
 * group and media source to Firebase user properties, default parameters and events and to
 * AppsFlyer, and it sets the VIP level. That reporting is awaited with until, which polls for it.
 */
package com.syveno.android.core.config;

import static com.syveno.android.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syveno.android.AppStart;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IXAppAccountInfoTest {

    /**
     * A cached login holding only a first-deposit date, which is enough to mark the account as A.
     */
    private static final String DEPOSITED = "{\"user\":{\"result\":{\"result\":{\"firstDepositDate\":\"2024-03-01\"}}}}";

    private final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
    private final IXAppAccountInfo info = IXAppAccountInfo.instance();

    @Before
    public void setUp() throws Exception {
        AppStart.startStandIns();
    }

    @Test
    public void theAccountTypeAndGroupAreReportedFromTheAccountData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        sp.setCustomerNo("80001");
        sp.setStringValue("af_media_source", "google");
        IXBOCacheManager.saveLoginCache(DEPOSITED);

        info.reqAppAccountInfo(app);
        // Waits until the type property, at least one Firebase event and two AppsFlyer events have
        // arrived.
        until("reported", () -> firebase.userProperties.containsKey("account_type") && !firebase.events.isEmpty()
                && AppsFlyerLib.getInstance().events.size() >= 2);

        assertEquals("A", firebase.userProperties.get("account_type"));
        assertEquals("standard_account", firebase.userProperties.get("account_group"));
        assertEquals("A", firebase.defaultEventParameters.getString("account_type"));
        assertEquals("google", firebase.defaultEventParameters.getString("account_media_channels"));
        // Customer 80001 comes back as super VIP.
        assertTrue(info.isSuperVip());
        // userStatus 3 is an A user logging in
        assertEquals("A_login_account", firebase.events.get(0).params.getString("method"));
        boolean status = false;
        // AppsFlyer events are scanned rather than indexed, since only one event's presence is
        // checked: a userStatus event whose single value is 3.
        for (AppsFlyerLib.Event e : AppsFlyerLib.getInstance().events) {
            status |= e.name.equals("userStatus") && e.values.equals(Collections.singletonMap("userStatus", "3"));
        }
        assertTrue(status);
    }

    @Test
    public void aCachedFirstDepositIsATheKycPassIsNAndTheRestIsD() throws Exception {
        sp.setCustomerNo("80002");
        sp.setKycStatus("0");
        // Without a cached deposit, KYC 0 gives D and KYC 2 gives N. Once the deposit is cached,
        // the account is A while KYC is still 2.
        assertTrue(info.isAccount_D());
        sp.setKycStatus("2");
        assertTrue(info.isAccount_N());
        IXBOCacheManager.saveLoginCache(DEPOSITED);
        assertTrue(info.isAccount_A());

        // the reported type also counts a real account as N
        IXBOCacheManager.saveLoginCache("");
        sp.setKycStatus("1");
        IXOtherUtils.setNewUserType(2);
        info.setUserGroupOrTypeProperty(RuntimeEnvironment.getApplication(), "g");
        assertEquals("N", info.getAccount_Type());
        assertTrue(info.isAccount_D());

        // Customer 80002 ends up as a normal VIP, not super VIP.
        info.reqAppAccountInfo(RuntimeEnvironment.getApplication());
        until("group", info::isNormalVip);
        assertFalse(info.isSuperVip());
    }
}
