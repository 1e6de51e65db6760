/*
 * Exercises IXUtils helpers under Robolectric: data versions read from the symbol, company and
 * subscription tables, broadcasts through notifyUI, pinyin conversion, language setup from the
 * ix_share_data preferences, dp to px rounding, and mapping between real and demo symbol ids.
 * Tests write straight to those preferences and tables, and the default locale is restored after
 * each test.
 */
package com.syveno.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syveno.android.core.api.db.ixdbimpl.IXDBCompanyMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolHotMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolSubMgr;
import com.syveno.android.core.bean.SymbolMappingBean;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.common.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ix.IxItemCompany.item_company;
import ix.IxItemSymbol.item_symbol;
import ix.IxItemSymbolCata.item_symbol_cata;
import ix.IxItemSymbolHot.item_symbol_hot;
import ix.IxItemSymbolSub.item_symbol_sub;
import ix.IxProtoUser.item_data_version;

@RunWith(RobolectricTestRunner.class)
public class IXUtilsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @After
    public void back() {
        Locale.setDefault(locale);
    }

    /**
     * The preferences file that initLanguage and initMessageLanguage read and write, used here
     * directly to set up and check each case.
     */
    private SharedPreferences sp() {
        return app.getSharedPreferences("ix_share_data", Context.MODE_PRIVATE);
    }

    @Test
    public void dataVersionsComeFromTheTables() {
        new IXDBSymbolMgr(app).saveSymbol(item_symbol.newBuilder().setId(1).setUuid(7).build());
        new IXDBSymbolHotMgr(app).saveSymbolHot(item_symbol_hot.newBuilder().setId(1).setUuid(3).build());
        new IXDBSymbolCataMgr(app).saveSymbolCatas(item_symbol_cata.newBuilder().setId(1).setUuid(4).build());
        new IXDBCompanyMgr(app).saveCompanyInfo(item_company.newBuilder().setId(1).setUuid(11).build());
        // Two subscription rows for different accounts, so the account filter can be seen.
        new IXDBSymbolSubMgr(app).saveBatchSymbolSub(List.of(
                item_symbol_sub.newBuilder().setId(1).setUuid(9).setAccountid(5).build(),
                item_symbol_sub.newBuilder().setId(2).setUuid(20).setAccountid(6).build()));

        // For account 5 each field is the uuid saved in its table: 7, 3 and 4, then 9 from the
        // account-5 row only, and 11; kline repair has no row here and stays 0.
        item_data_version all = IXUtils.getDataVersion(5);
        assertEquals(List.of(7L, 3L, 4L, 9L, 11L, 0L), List.of(all.getVerSym(), all.getVerSymhot(), all.getVerSymcata(),
                all.getVerSymsub(), all.getVerCompany(), all.getVerKlineRepair()));
        // The symbol, hot and category versions are left at 0, and only the subscription and
        // company versions are filled.
        item_data_version symbols = IXUtils.getSymbolDataVersion(5);
        assertEquals(List.of(0L, 0L, 0L, 9L, 11L), List.of(symbols.getVerSym(), symbols.getVerSymhot(), symbols.getVerSymcata(),
                symbols.getVerSymsub(), symbols.getVerCompany()));
        // For account 6 the given versions are kept, except the subscription one, which becomes 20
        // from the table, and the category group one, which becomes 0.
        item_data_version login = IXUtils.getLoginDataVersion(item_data_version.newBuilder()
                .setVerSym(55).setVerSymsub(99).setVerAccgroupSymcata(8).setVerKlineRepair(2).build(), 6);
        assertEquals(List.of(55L, 20L, 0L, 2L), List.of(login.getVerSym(), login.getVerSymsub(), login.getVerAccgroupSymcata(),
                login.getVerKlineRepair()));
    }

    @Test
    public void notifyUIDeliversTheAction() {
        final List<Intent> got = new ArrayList<>();
        IxBroadcastManager.register(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, "a", "b", "c", "d");
        Bundle bundle = new Bundle();
        bundle.putLong("positionId", 3);
        IXTagQuoteRsp quote = new IXTagQuoteRsp();
        IXUtils.notifyUI(app, "a");
        IXUtils.notifyUI(app, "b", null);
        IXUtils.notifyUI(app, "c", bundle);
        // The quote overload puts the object itself under the Price extra, so assertSame holds.
        IXUtils.notifyUI(app, quote, "d");
        // Deliveries are checked only after the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(4, got.size());
        assertEquals("b", got.get(1).getAction());
        assertEquals(3, got.get(2).getLongExtra("positionId", 0));
        assertSame(quote, got.get(3).getSerializableExtra("Price"));
    }

    @Test
    public void toPinYin() {
        // Chinese characters become lowercase pinyin with no separator, and letters and digits
        // pass through unchanged.
        assertEquals("zhongguoA1", IXUtils.toPinYin("中国A1"));
        // An empty string gives null, not an empty result.
        assertNull(IXUtils.toPinYin(""));
    }

    @Test
    public void initLanguageAppliesTheStoredLanguage() {
        sp().edit().putString("currentLanguage", "zh_CN").commit();
        IXUtils.initLanguage(app);
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh_CN", sp().getString("messageLanguage", ""));

        // An unknown stored code falls back to Locale.US and en_US.
        sp().edit().putString("currentLanguage", "xx").commit();
        IXUtils.initLanguage(app);
        assertEquals(Locale.US, Locale.getDefault());
        assertEquals("en_US", sp().getString("messageLanguage", ""));

        // Once isFirst is false the locale still follows the stored language, but messageLanguage
        // keeps its earlier en_US.
        sp().edit().putBoolean("isFirst", false).commit();
        sp().edit().putString("currentLanguage", "zh_TW").commit();
        IXUtils.initLanguage(app);
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
        assertEquals("en_US", sp().getString("messageLanguage", ""));
    }

    @Test
    public void initMessageLanguageFollowsTheResourcesLanguageOnFirstLaunch() {
        // With the resources still on their starting locale this gives en_US; after the
        // configuration switches to Taiwan it gives zh_TW.
        IXUtils.initMessageLanguage(app);
        assertEquals("en_US", sp().getString("messageLanguage", ""));
        Configuration configuration = app.getResources().getConfiguration();
        configuration.setLocale(Locale.TAIWAN);
        app.getResources().updateConfiguration(configuration, app.getResources().getDisplayMetrics());
        IXUtils.initMessageLanguage(app);
        assertEquals("zh_TW", sp().getString("messageLanguage", ""));
        configuration.setLocale(Locale.US);
        app.getResources().updateConfiguration(configuration, app.getResources().getDisplayMetrics());
        // Once isFirst is false, switching the resources back to US no longer changes
        // messageLanguage.
        sp().edit().putBoolean("isFirst", false).commit();
        IXUtils.initMessageLanguage(app);
        assertEquals("zh_TW", sp().getString("messageLanguage", ""));
    }

    @Test
    public void dp2pxRoundsToTheNearestPixel() {
        app.getResources().getDisplayMetrics().density = 1.5f;
        // 3 dp at density 1.5 is 4.5, which rounds up to 5; 1 dp at 2.625 rounds to 3.
        assertEquals(5, IXUtils.dp2px(app, 3));
        app.getResources().getDisplayMetrics().density = 2.625f;
        assertEquals(3, IXUtils.dp2px(app, 1));
    }

    @Test
    public void symbolIdsFollowTheUserType() throws Exception {
        // Before any mapping is cached, an id passes through unchanged and a name lookup gives 0.
        assertEquals(2001, IXUtils.getSymbolIdByLoginType(2001));
        assertEquals(0, IXUtils.getSymbolIdByName("EUR"));
        ACache.get(app).put(Constant.ACACHE_SYMBOL_INFO, IXJsonUtils.fromJson(
                "{\"result\":[{\"realSymbolId\":1001,\"demoSymbolId\":2001,\"realSymbolName\":\"EURUSD\",\"demoSymbolName\":\"EURUSD.d\"}]}",
                SymbolMappingBean.class));
        sp().edit().putString("customerNo", "88").commit();
        // With user type 2, demo ids map to real ones: 2001 becomes 1001, EUR matches EURUSD, and
        // the unmapped 5 is returned as it is.
        IXOtherUtils.setNewUserType(2);
        assertEquals(1001, IXUtils.getSymbolIdByLoginType(2001));
        assertEquals(1001, IXUtils.getSymbolIdByName("EUR"));
        assertEquals("EURUSD", IXUtils.getSymbolNameById(2001));
        assertEquals(5, IXUtils.getSymbolIdByLoginType(5));
        // With type 1 the mapping runs the other way and part of a name, such as USD, also
        // matches; getRealSymbolId returns the real id whatever the type.
        IXOtherUtils.setNewUserType(1);
        assertEquals(2001, IXUtils.getSymbolIdByLoginType(1001));
        assertEquals(2001, IXUtils.getSymbolIdByName("USD"));
        assertEquals("EURUSD.d", IXUtils.getSymbolNameById(1001));
        assertEquals(1001, IXUtils.getRealSymbolId(2001));
        // A name or id with no mapping row gives 0, an empty name, or the id itself.
        assertEquals(0, IXUtils.getSymbolIdByName("XAU"));
        assertEquals("", IXUtils.getSymbolNameById(5));
        assertEquals(5, IXUtils.getRealSymbolId(5));
    }
}
