/*
 * Seeds Firebase Remote Config defaults, asks IXRemoteConfig for the popup and advertise groups
 * and checks what it stores in SharedPreferencesUtils. The parameter names come from the back
 * office that AppStart starts, and each name is paired with its config value as a string.
 */
package com.syveno.android.core.utils;

import static com.syveno.android.Until.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonParser;
import com.syveno.android.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IXRemoteConfigTest {

    @Test
    public void popupAndAdvertiseNamesComeFromTheBackOfficeAndTheirValuesAreStored() throws Exception {
        AppStart.startStandIns();
        Map<String, Object> values = new HashMap<>();
        values.put("popup_new_user", "on");
        values.put("popup_deposit", 50);
        values.put("ad_home_banner", "gold");
        // popup_deposit is an int here and is stored as "50"; ad_recommend has no default and is
        // stored as an empty string.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();

        IXRemoteConfig.instance().getPopupGroupParamNames(activity);
        IXRemoteConfig.instance().getAdvertiseGroupParamNames(activity);
        // The values are stored after an asynchronous fetch, so the test polls until both keys are
        // non-empty.
        until("stored", () -> !sp.getStringValue(IXRemoteConfig.POPUPGROUPPARAMNAMES_KEY).isEmpty()
                && !sp.getStringValue(IXRemoteConfig.APP_ADVERTISEGROUPPARAMNAMES_KEY).isEmpty());

        // The stored text is parsed before comparing, so key order does not matter.
        assertEquals(JsonParser.parseString("{\"popup_new_user\":\"on\",\"popup_deposit\":\"50\"}"),
                JsonParser.parseString(sp.getStringValue(IXRemoteConfig.POPUPGROUPPARAMNAMES_KEY)));
        assertEquals(JsonParser.parseString("{\"ad_home_banner\":\"gold\",\"ad_recommend\":\"\"}"),
                JsonParser.parseString(sp.getStringValue(IXRemoteConfig.ADVERTISEGROUPPARAMNAMES_KEY)));
        // This key holds the same pairs as name:value, joined by commas.
        assertEquals("ad_home_banner:gold,ad_recommend:", sp.getStringValue(IXRemoteConfig.APP_ADVERTISEGROUPPARAMNAMES_KEY));
    }
}
