/*
 * Walks the subscription record screen, reached from the Me tab. It switches between the HK and
 * USD fragments found by their tags. It checks that switching hides and shows the same fragment
 * instances, that the underline and title colors follow the chosen tab, and that back finishes the
 * screen. Last, it recreates a screen left on the USD page and checks that the HK page shows again
 * without fragments being added twice.
 */
package com.syveno.android.module.me.subscribeqoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.module.index.StockMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IXSubQuoteRecordActivityTest {

    @Test
    public void opensOnHkSwitchesTabsKeepsPagesAndGoesBack() throws Exception {
        StockMainActivity main = (StockMainActivity) AppStart.launch();
        main.findViewById(R.id.tab_me).performClick();
        View page = main.mMainFragment.getChildFragmentManager().findFragmentByTag("tab_6").getView();
        clickText(page, main.getString(R.string.subquote_title));
        // AppStart.follow builds the activity that the click started from the main screen.
        IXSubQuoteRecordActivity records = (IXSubQuoteRecordActivity) AppStart.follow(main);

        Fragment hk = records.getSupportFragmentManager().findFragmentByTag("HK_TAG");
        assertTrue(hk.isVisible());
        assertEquals(View.VISIBLE, records.findViewById(R.id.hk_line).getVisibility());

        records.findViewById(R.id.subed_usd_rl).performClick();
        // Idling lets the fragment transaction commit before visibility is read.
        ShadowLooper.idleMainLooper();
        Fragment usd = records.getSupportFragmentManager().findFragmentByTag("USD_TAG");
        assertTrue(usd.isVisible());
        assertTrue(hk.isHidden());
        assertEquals(View.INVISIBLE, records.findViewById(R.id.hk_line).getVisibility());

        records.findViewById(R.id.subed_hk_rl).performClick();
        ShadowLooper.idleMainLooper();
        // assertSame shows that coming back to HK reshows the existing fragment rather than a new
        // one.
        assertSame(hk, records.getSupportFragmentManager().findFragmentByTag("HK_TAG"));
        assertTrue(hk.isVisible() && usd.isHidden());
        // the chosen tab's title is highlighted again, the other one greyed
        int selected = records.getColor(R.color.main_tab_selected);
        assertEquals(selected, ((TextView) records.findViewById(R.id.hk_record)).getCurrentTextColor());
        assertEquals(records.getColor(R.color.c4c6072), ((TextView) records.findViewById(R.id.usd_record)).getCurrentTextColor());

        records.findViewById(R.id.deal_back_ll).performClick();
        // ButterKnife's click debounce is re-armed on the main looper
        ShadowLooper.idleMainLooper();
        assertTrue(records.isFinishing());

        // recreated on the US page, it shows the HK page again and adds no second one
        ActivityController<IXSubQuoteRecordActivity> again = Robolectric.buildActivity(IXSubQuoteRecordActivity.class).setup();
        again.get().findViewById(R.id.subed_usd_rl).performClick();
        ShadowLooper.idleMainLooper();
        again.recreate();
        FragmentManager fragments = again.get().getSupportFragmentManager();
        // Two fragments after recreation means the restored HK and USD fragments were reused, not
        // added a second time.
        assertEquals(2, fragments.getFragments().size());
        assertTrue(fragments.findFragmentByTag("HK_TAG").isVisible() && fragments.findFragmentByTag("USD_TAG").isHidden());
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches. It fails with an exception when nothing
        // matches.
        found.get(0).performClick();
    }
}
