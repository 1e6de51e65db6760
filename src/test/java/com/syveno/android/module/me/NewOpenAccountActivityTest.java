/*
 * Opens the account screen the way a link does, from a web screen, and checks two buttons. The
 * customer-service button must start a web screen on the chat URL. The back button must finish the
 * screen.
 */
package com.syveno.android.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syveno.android.R;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.module.index.IXWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewOpenAccountActivityTest {

    @Test
    public void opensThenCustomerServiceThenBackCloses() {
        IXWebActivity web = Robolectric.buildActivity(IXWebActivity.class).get();
        // The web activity is only built, not set up; it serves as the context whose started
        // intent is then fed to the account screen.
        IXLinkUtils.linkToOpenAccount(web, true);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewOpenAccountActivity account = Robolectric.buildActivity(NewOpenAccountActivity.class, open).setup().get();

        account.ivCs.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IXLinkUtils.URL_CHAT, chat.getStringExtra(IXWebActivity.EXTRA_WEB_URL));

        // Idling runs the main-looper work left by the customer-service click before the back
        // button is clicked.
        ShadowLooper.idleMainLooper();
        account.findViewById(R.id.setting_back_ll).performClick();
        // ButterKnife's click debounce is re-armed on the main looper
        ShadowLooper.idleMainLooper();
        assertTrue(account.isFinishing());
    }
}
