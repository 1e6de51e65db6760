/*
 * Sends events through IXFirebaseAnalytics and IXUserUserPropertyAnalytics and reads them back
 * from the event lists kept by the FirebaseAnalytics and AppsFlyerLib classes on the test
 * classpath. The checks cover event names and how parameters are turned into text.
 */
package com.syveno.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IXFirebaseAnalyticsTest {

    @Test
    public void eventsReachAnalyticsWithTheirParametersAsText() {
        Application app = RuntimeEnvironment.getApplication();
        IXFirebaseAnalytics analytics = IXFirebaseAnalytics.instance();
        analytics.AppAnalytics(IXFirebaseAnalytics.HOME_OPEN, app);
        // A JSON object is flattened one level: the number 1 becomes "1" and the nested object is
        // kept as its JSON text.
        analytics.AppAnalytics("deposit_page", "{\"a\":1,\"b\":{\"c\":2}}", app);
        // Text that is not JSON still logs the event, with an empty bundle rather than none.
        analytics.AppAnalytics("bad_params", "not json", app);
        // This call sends the constant as the event name and again as the method parameter.
        analytics.AppAnalyticsParam(IXFirebaseAnalytics.DOKU_RUJIN_SUCCESS, app);

        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(app).events;
        assertEquals(4, events.size());
        assertEquals("Home_Open", events.get(0).name);
        assertNull(events.get(0).params);
        Bundle params = events.get(1).params;
        assertEquals("1", params.getString("a"));
        assertEquals("{\"c\":2}", params.getString("b"));
        assertEquals("bad_params", events.get(2).name);
        assertEquals(0, events.get(2).params.size());
        assertEquals("doku_入金成功", events.get(3).name);
        assertEquals("doku_入金成功", events.get(3).params.getString("method"));

        IXUserUserPropertyAnalytics.AFSingleTrace(IXUserUserPropertyAnalytics.TRADE, "3");
        AppsFlyerLib.Event af = last(AppsFlyerLib.getInstance().events);
        assertEquals("trade", af.name);
        assertEquals(Collections.singletonMap("trade", "3"), af.values);
    }

    /**
     * Returns the last element; an empty list makes get(-1) throw.
     */
    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
