/*
 * Saves language rows into the app database and checks that IXDBUtils.getTips returns the content
 * of the row whose name and language match the default locale, and the given fallback when no row
 * matches.
 */
package com.syveno.android.core.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syveno.android.core.api.db.ixdbimpl.IXDBLanguageMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import ix.IxItemLanguage.item_language;

@RunWith(RobolectricTestRunner.class)
public class IXDBUtilsTest {

    /**
     * Locale.setDefault changes the whole JVM, so the starting locale is kept here and restored
     * after each test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void back() {
        Locale.setDefault(locale);
    }

    // An order refused with result 16 shows the server text for "16" in the app's language, and the
    // server's comment when the language table has none.
    @Test
    public void getTipsReadsTheLanguageTableInTheAppLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        // Both rows share the name 16 and differ only by language, so the locale alone selects the
        // text.
        new IXDBLanguageMgr(app).saveLanguage(List.of(
                item_language.newBuilder().setId(1).setName("16").setLanguage("en_US").setContent("Not enough margin").build(),
                item_language.newBuilder().setId(2).setName("16").setLanguage("zh_CN").setContent("保证金不足").build()));
        Locale.setDefault(Locale.US);
        assertEquals("Not enough margin", IXDBUtils.getTips(app, "16", "no margin"));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("保证金不足", IXDBUtils.getTips(app, "16", "no margin"));
        // No row is stored for zh_TW, so the fallback is returned.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("no margin", IXDBUtils.getTips(app, "16", "no margin"));
        assertEquals("market closed", IXDBUtils.getTips(app, "17", "market closed"));
    }
}
