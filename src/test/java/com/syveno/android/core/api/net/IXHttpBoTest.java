/*
 * Drives IXHttpBo's back-office calls against the BoServer that AppStart starts, and checks both
 * what each callback receives and what the server was sent. Each call gets a fresh Got holder. A
 * test reads its cache before await for data already held in IXBOCacheManager, and its info,
 * value, code or failure after await for the network reply; Got.request reads back the body of a
 * numbered request to a route. The server keeps state across calls within a test, so later
 * assertions depend on earlier calls, such as click counts, follower numbers, the area version and
 * a cancelled account. setUp saves the customer number, password and customer id that the login
 * and user-scoped calls read from SharedPreferencesUtils.
 */
package com.syveno.android.core.api.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.ChartCheckedIndexBean;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.core.bean.IXAllBankResp;
import com.syveno.android.core.bean.IXBonusConfig;
import com.syveno.android.core.bean.IXCashOutReasonBean;
import com.syveno.android.core.bean.IXDuserDepositInfoBean;
import com.syveno.android.core.bean.IXDuserDepositRecordBean;
import com.syveno.android.core.bean.IXRujinBean;
import com.syveno.android.core.bean.IXUserPropertyBean;
import com.syveno.android.core.bean.IXUserWarnConfig;
import com.syveno.android.core.bean.IXVoucherConfig;
import com.syveno.android.core.bean.IxDepositRuleBean;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXEnvironment;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.core.view.IXLoadingDialog;
import com.syveno.android.module.asset.bean.IXWinpriceResp;
import com.syveno.android.module.login.bean.BoLoginResp;
import com.syveno.android.standin.BoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each call of IXHttpBo against the back-office stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class IXHttpBoTest {

    /**
     * Parent code passed to changeArea when the changed area is a province; city changes pass
     * their province's code instead, such as ID-BT for ID-BT-TG.
     */
    private static final String COUNTRY = "ISO_3166_360";

    /**
     * Set in setUp from AppStart.backOffice. Tests read its recorded requests, change its area
     * data, or stop it to force a network failure.
     */
    private BoServer bo;
    private final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();

    /**
     * Runs before every test, so each one starts with the servers up and with customer 80001,
     * password secret and customer id 70001 saved. The login request sends the saved password, and
     * the reply carries 70001.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.startStandIns();
        bo = AppStart.backOffice;
        sp.setCustomerNo("80001");
        sp.setPassword("secret");
        sp.setGts2CustomerId(70001);
    }

    /**
     * Serialises any bean or list with IXJsonUtils and reparses it with Gson, so lists of
     * different bean types can be compared as JSON. A value that does not serialise to an array
     * makes getAsJsonArray throw.
     */
    private static JsonArray json(Object o) {
        return JsonParser.parseString(IXJsonUtils.toJson(o)).getAsJsonArray();
    }

    /**
     * Joins the code member of each element with commas and no spaces. For example, provinces
     * ID-JK then ID-BT give ID-JK,ID-BT, and an empty array gives an empty string. Every element
     * must be an object that has a code member.
     */
    private static String codes(JsonArray list) {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            codes.append(i == 0 ? "" : ",").append(list.get(i).getAsJsonObject().get("code").getAsString());
        }
        return codes.toString();
    }

    /**
     * Takes one login through three states: nothing cached, a valid cache followed by a refused
     * reply, and a stopped server.
     */
    @Test
    public void loginInfoComesFromTheCacheThenTheNetworkAndOnlyAValidReplyIsCached() throws Exception {
        Got<Object> first = new Got<Object>() { };
        IXHttpBo.getLoginInfo(first);
        first.await();
        // Nothing is cached before the first login, so only the network reply arrives, and being
        // valid it is saved together with its sid.
        assertNull(first.cache);
        BoLoginResp info = (BoLoginResp) first.info;
        assertEquals("10001", info.getUserId());
        assertEquals(70001, info.getUser().getResult().getResult().getGts2CustomerId());
        assertEquals("S1-80001", IXBOCacheManager.getLoginCache().getSid());
        // The first recorded login request must carry the saved password and the fixed language,
        // company, app version and market values.
        JsonObject sent = Got.request(bo, "/loginApi", 1);
        assertEquals("secret", sent.get("password").getAsString());
        assertEquals("zh_TW", sent.get("lang").getAsString());
        assertEquals("41913", sent.get("companyId").getAsString());
        assertEquals("1", sent.get("appVersion").getAsString());
        assertEquals("official", sent.get("curAppMarket").getAsString());

        // After the password changes, the earlier login is still delivered from the cache before
        // await. The reply then fails, is reported as the data-error string, and the cached sid is
        // left as it was.
        sp.setPassword("wrong");
        Got<Object> second = new Got<Object>() { };
        IXHttpBo.getLoginInfo(second);
        assertEquals("S1-80001", ((BoLoginResp) second.cache).getSid());
        second.await();
        assertEquals(IXApplication.getIntance().getString(R.string.toast_data_error), second.failure);
        assertEquals("S1-80001", IXBOCacheManager.getLoginCache().getSid());

        // With the server stopped, the call ends with a failure message and no info.
        bo.stop();
        Got<Object> offline = new Got<Object>() { };
        IXHttpBo.getLoginInfo(offline);
        offline.await();
        assertNotNull(offline.failure);
        assertNull(offline.info);
    }

    @Test
    public void countriesProvincesCitiesAndBanksAreDownloadedCachedAndReadLocally() throws Exception {
        // A real IXLoadingDialog on a Robolectric activity lets the test see the dialog shown
        // while a request runs and dismissed when it ends.
        IXLoadingDialog dialog = new IXLoadingDialog(Robolectric.buildActivity(Activity.class).setup().get(), "");
        Got<Object> countries = new Got<Object>() { };
        IXHttpBo.getCountryList(dialog, countries);
        assertTrue(dialog.isShowing());
        countries.await();
        assertFalse(dialog.isShowing());
        assertEquals(3, ((List<?>) countries.info).size());
        Got<Object> cachedCountries = new Got<Object>() { };
        // A null dialog is accepted. The three countries saved by the first call come back as the
        // cache before the reply.
        IXHttpBo.getCountryList(null, cachedCountries);
        assertEquals(3, ((List<?>) cachedCountries.cache).size());
        cachedCountries.await();

        Got<Object> areas = new Got<Object>() { };
        IXHttpBo.getProvinceCity(dialog, areas);
        areas.await();
        assertEquals("ID-JK,ID-JB", codes(json(areas.info)));
        // The full area download stores its version, here 1, under the key built from
        // ACACHE_AREA_VERSION and the country code ID.
        assertEquals("1", sp.getStringValue(Constant.ACACHE_AREA_VERSION + "ID"));
        // Four server-side changes after version 1: a new province with one city, one city removed
        // from ID-JK, and the whole ID-JB province removed.
        bo.changeArea("add", 36, "ID-BT", COUNTRY, "Banten");
        bo.changeArea("add", 3671, "ID-BT-TG", "ID-BT", "Tangerang");
        bo.changeArea("del", 3173, "ID-JK-JP", "ID-JK", "Jakarta Pusat");
        bo.changeArea("del", 32, "ID-JB", COUNTRY, "Jawa Barat");
        Got<Object> delta = new Got<Object>() { };
        IXHttpBo.getProvinceCity(delta);
        // The old two-province cache is delivered before the reply arrives.
        assertEquals(2, ((List<?>) delta.cache).size());
        delta.await();
        // The second area request sends the stored version, 1, as totalVersion. The merge that
        // follows applies the four changes to the cached list.
        assertEquals("1", Got.request(bo, "/app/appGetAreaListByVersionNo", 2).get("totalVersion").getAsString());
        JsonArray merged = json(delta.info);
        // ID-JB is gone and ID-BT is appended after the kept ID-JK. ID-JK loses ID-JK-JP but keeps
        // ID-JK-JS, and ID-BT carries its new city.
        assertEquals("ID-JK,ID-BT", codes(merged));
        assertEquals("ID-JK-JS", codes(merged.get(0).getAsJsonObject().getAsJsonArray("subCountryDictParamList")));
        assertEquals("ID-BT-TG", codes(merged.get(1).getAsJsonObject().getAsJsonArray("subCountryDictParamList")));
        // The merged list replaces the province cache, and the stored version moves from 1 to 5
        // after the four changes.
        assertEquals(merged, json(IXBOCacheManager.getProvinceCityCache()));
        assertEquals("5", sp.getStringValue(Constant.ACACHE_AREA_VERSION + "ID"));

        // getLocalProvinceCity does not read the merged cache. In PRD it returns three provinces,
        // including the removed ID-JB; under UAT it returns a different two-province list.
        Got<Object> local = new Got<Object>() { };
        IXHttpBo.getLocalProvinceCity(local);
        assertEquals("ID-JK,ID-JB,ID-BA", codes(json(local.info)));
        // ENVIRONNMENT is a static field, so the finally block puts PRD back even when the
        // assertion fails, keeping later tests on production values.
        IXEnvironment.ENVIRONNMENT = "UAT";
        try {
            IXHttpBo.getLocalProvinceCity(local);
            assertEquals("ID-JK,ID-JI", codes(json(local.info)));
        } finally {
            IXEnvironment.ENVIRONNMENT = "PRD";
        }

        Got<Object> banks = new Got<Object>() { };
        IXHttpBo.getAllBank(dialog, banks);
        assertTrue(dialog.isShowing());
        banks.await();
        assertFalse(dialog.isShowing());
        ArrayList<?> data = ((IXAllBankResp) banks.info).getContext().getData();
        assertEquals(2, data.size());
        // The first bank serialises with exactly these five fields in this order, including its
        // traditional Chinese name.
        assertEquals("{\"name\":\"Bank Central Asia\",\"nameEN\":\"Bank Central Asia\",\"nameCN\":\"Bank Central Asia\","
                + "\"nameTW\":\"中亞銀行\",\"code\":\"014\"}", IXJsonUtils.toJson(data.get(0)));
        Got<Object> cachedBanks = new Got<Object>() { };
        // With the banks cached, the second call leaves the passed dialog hidden and delivers the
        // two cached banks before the reply.
        IXHttpBo.getAllBank(dialog, cachedBanks);
        assertFalse(dialog.isShowing());
        assertEquals(2, ((IXAllBankResp) cachedBanks.cache).getContext().getData().size());
        cachedBanks.await();
    }

    @Test
    public void depositAndWithdrawalInformation() throws Exception {
        IXLoadingDialog dialog = new IXLoadingDialog(Robolectric.buildActivity(Activity.class).setup().get(), "");
        Got<ArrayList<IXRujinBean>> methods = new Got<ArrayList<IXRujinBean>>() { };
        IXHttpBo.getPayMethods(dialog, methods);
        assertTrue(dialog.isShowing());
        // The dialog is shown while the methods load, and two of them come back.
        assertEquals(2, methods.await().value.size());
        // Checking the element class makes sure the list was parsed into IXRujinBean objects
        // rather than left as Gson's generic maps.
        assertEquals(IXRujinBean.class, methods.value.get(0).getClass());
        Got<IXRujinBean> gateway = new Got<IXRujinBean>() { };
        // A known account number yields a gateway, while an unknown one such as 000 ends with the
        // code NOT_FOUND and no gateway.
        IXHttpBo.getPayGateway("0141234567", null, gateway);
        assertNotNull(gateway.await().value);
        Got<IXRujinBean> noGateway = new Got<IXRujinBean>() { };
        IXHttpBo.getPayGateway("000", null, noGateway);
        assertEquals("NOT_FOUND", noGateway.await().code);

        // The remaining deposit and withdrawal calls take only a callback. Each is checked for a
        // parsed value or, for the records, a count of two.
        Got<IXWinpriceResp> winPrice = new Got<IXWinpriceResp>() { };
        IXHttpBo.getWinPrice(winPrice);
        assertNotNull(winPrice.await().value);
        Got<ArrayList<IXDuserDepositRecordBean>> records = new Got<ArrayList<IXDuserDepositRecordBean>>() { };
        IXHttpBo.getDuserDepositRecord(records);
        assertEquals(2, records.await().value.size());
        Got<IXDuserDepositInfoBean> depositInfo = new Got<IXDuserDepositInfoBean>() { };
        IXHttpBo.getDuserDepositInfo(depositInfo);
        assertNotNull(depositInfo.await().value);
        Got<IXCashOutReasonBean> reasons = new Got<IXCashOutReasonBean>() { };
        IXHttpBo.getCashOutReasonList(reasons);
        assertNotNull(reasons.await().value);
        Got<IxDepositRuleBean> rule = new Got<IxDepositRuleBean>() { };
        IXHttpBo.getParticipateNewUserActivity(rule);
        assertNotNull(rule.await().value);
    }

    @Test
    public void bonusConfigTicketsAndVouchers() throws Exception {
        Got<IXBonusConfig> config = new Got<IXBonusConfig>() { };
        IXHttpBo.getBonusConfig(config);
        assertNotNull(config.await().value);
        Got<ArrayList<String>> tickets = new Got<ArrayList<String>>() { };
        IXHttpBo.getBonusTicket(tickets);
        // ArrayList.toString prints the tickets as [T-1001, T-1002], so the order of the reply is
        // part of the check.
        assertEquals("[T-1001, T-1002]", tickets.await().value.toString());
        Got<ArrayList<IXVoucherConfig>> vouchers = new Got<ArrayList<IXVoucherConfig>>() { };
        IXHttpBo.getVoucherTicket(vouchers);
        assertEquals(2, vouchers.await().value.size());
    }

    @Test
    public void userSettingsTagsAndAccountDeletion() throws Exception {
        Got<IXUserWarnConfig> warn = new Got<IXUserWarnConfig>() { };
        // Only a parsed reply is checked here.
        IXHttpBo.getUserWarnConfig(warn, new IXUserWarnConfig(), "1");
        assertNotNull(warn.await().value);

        // The token report takes its token from the saved firebase token and its userId from the
        // saved customer number.
        sp.setFireBaseToken("fcm-1");
        IXHttpBo.checkReqUpdateFireBaseToken(false);
        JsonObject report = Got.request(bo, "/app/appUpdateFirebaseToken", 1);
        assertEquals("fcm-1", report.get("token").getAsString());
        assertEquals("80001", report.get("userId").getAsString());

        Got<IXUserPropertyBean> tag = new Got<IXUserPropertyBean>() { };
        IXHttpBo.getCustomerTagInfo(tag);
        assertEquals(3, tag.await().value.getUserStatus());
        Got<String> notice = new Got<String>() { };
        // Turning notices off is echoed back as enableNotice false. The account group read
        // afterwards shows that change and the token reported earlier, so the server keeps both
        // per customer within the test.
        IXHttpBo.updateCustomerTag(notice, false);
        assertEquals("false", notice.await().context("data").getAsJsonObject().get("enableNotice").getAsString());
        Got<String> group = new Got<String>() { };
        IXHttpBo.getCustomerAccountGroupInfo(group);
        JsonObject account = group.await().context("data").getAsJsonObject();
        assertEquals("superVip", account.get("vipTagGroup").getAsString());
        assertEquals("fcm-1", account.get("fireBaseToken").getAsString());
        assertEquals("false", account.get("enableNotice").getAsString());
        Got<String> growth = new Got<String>() { };
        IXHttpBo.getGrowthPointUserSummaryInfo(growth);
        assertEquals(320, growth.await().context("data").getAsJsonObject().get("total").getAsInt());

        Got<String> cancel = new Got<String>() { };
        // With reason code 1, the request carries the delete reason text Android user application.
        // After the account is cancelled, a new login comes back with LOGIN_FAILED and fails
        // checkLoginInfoValid.
        IXHttpBo.cancelCustomerReq(cancel, "1");
        assertEquals("SUCCESS", JsonParser.parseString(cancel.await().value).getAsJsonObject().get("code").getAsString());
        assertEquals("Android user application", Got.request(bo, "/app/cancelCustomer", 1).get("deleteReason").getAsString());
        Got<BoLoginResp> login = new Got<BoLoginResp>() { };
        IXHttpBo.loginBoAction(login);
        assertFalse(IXHttpBo.checkLoginInfoValid(login.await().value));
        assertEquals("LOGIN_FAILED", login.value.getCode());
    }

    @Test
    public void popupsAdsClicksTrackingAndIndexRecords() throws Exception {
        Got<String> popupNames = new Got<String>() { };
        IXHttpBo.getPopupGroupParamNames(popupNames);
        // Both name lists are read from the groupParamNameList member of the reply as JSON arrays,
        // in server order.
        assertEquals("[\"popup_new_user\",\"popup_deposit\"]", popupNames.await().context("groupParamNameList").toString());
        Got<String> adNames = new Got<String>() { };
        IXHttpBo.getAdvertiseGroupParamNames(adNames);
        assertEquals("[\"ad_home_banner\",\"ad_recommend\"]", adNames.await().context("groupParamNameList").toString());

        // The names saved under app_AdvertiseGroupParamNames are what getCurPopupByCustNo later
        // sends as groupParams.
        sp.setStringValue("app_AdvertiseGroupParamNames", "popup_deposit");
        // Two clicks on popup 2. Reading the second recorded click request makes sure both clicks
        // are in before the list is fetched; the list then shows clickCount 2 on its second entry.
        for (int i = 0; i < 2; i++) {
            IXHttpBo.addPopupClickCount(new Got<String>() { }, 2);
        }
        Got.request(bo, "/app/addPopupClickCount", 2);
        Got<String> popups = new Got<String>() { };
        IXHttpBo.getCurPopupByCustNo(popups);
        assertEquals(2, popups.await().context("data").getAsJsonArray().get(1).getAsJsonObject().get("clickCount").getAsInt());
        assertEquals("popup_deposit", Got.request(bo, "/app/getCurPopupByCustNo", 1).get("groupParams").getAsString());

        Got<String> adClick = new Got<String>() { };
        // One click on ad 11 returns clickCount 1. After one updateClickNumber call, the single
        // entry of list 2 shows clickNumber 1.
        IXHttpBo.addAdvertiseClickCount(adClick, 11);
        assertEquals(1, adClick.await().context("data").getAsJsonObject().get("clickCount").getAsInt());
        Got<String> symbolClick = new Got<String>() { };
        IXHttpBo.updateClickNumber(symbolClick, 12);
        symbolClick.await();
        Got<String> ads = new Got<String>() { };
        IXHttpBo.getCurAdvertiseListByCustNo(ads, 2);
        JsonArray recommended = ads.await().context("data").getAsJsonArray();
        assertEquals(1, recommended.size());
        assertEquals(1, recommended.get(0).getAsJsonObject().get("clickNumber").getAsInt());

        Got<String> point = new Got<String>() { };
        IXHttpBo.saveBuriedPoint(point);
        // Each save answers with data 1.
        assertEquals(1, point.await().context("data").getAsInt());
        Got<String> index = new Got<String>() { };
        // The index record is built from JSON with timeData M15 and indexData MACD, and the
        // request body carries indexData MACD.
        IXHttpBo.saveCustomerIndexRecord(IXJsonUtils.fromJson("{\"timeData\":\"M15\",\"indexData\":\"MACD\"}",
                ChartCheckedIndexBean.class), index);
        assertEquals(1, index.await().context("data").getAsInt());
        assertEquals("MACD", Got.request(bo, "/app/saveCustomerIndexRecord", 1).get("indexData").getAsString());
    }

    @Test
    public void followTradesRanksStrategiesAndSymbolMapping() throws Exception {
        Got<String> hotshots = new Got<String>() { };
        IXHttpBo.getHotshotRankListData("1", hotshots);
        // 90001 leads the hotshot ranking for argument 1.
        assertEquals("90001", hotshots.await().context("data").getAsJsonArray().get(0).getAsJsonObject().get("customerNumber").getAsString());
        // Only the id, customer number and open time are set on the followed trade.
        FollowTradeInfoBean hot = IXJsonUtils.fromJson("{\"id\":55,\"customerNumber\":\"90002\",\"openTime\":1700000000000}",
                FollowTradeInfoBean.class);
        // Two follow records for the same trade, with first arguments 7001 and 7002. The second
        // request's param member is itself a JSON string; it carries the trade id 55 as
        // hotPositionId and the logged-in customer 80001, not the trade's 90002.
        for (int i = 0; i < 2; i++) {
            IXHttpBo.saveDocumentaryRecords(7001 + i, hot, new Got<String>() { });
        }
        JsonObject record = JsonParser.parseString(Got.request(bo, "/app/saveDocumentaryRecords", 2).get("param").getAsString()).getAsJsonObject();
        assertEquals(55, record.get("hotPositionId").getAsLong());
        assertEquals("80001", record.get("customerNumber").getAsString());
        Got<String> after = new Got<String>() { };
        IXHttpBo.getHotshotRankListData("1", after);
        // After the two follow records, the leader's followers count reads 5.
        assertEquals(5, after.await().context("data").getAsJsonArray().get(0).getAsJsonObject().get("followers").getAsInt());

        Got<String> trade = new Got<String>() { };
        IXHttpBo.getTradeRankData("1", trade);
        assertEquals("90002", trade.await().context("data").getAsJsonArray().get(0).getAsJsonObject().get("customerNumber").getAsString());

        Got<String> read = new Got<String>() { };
        // One updateSymbolReadNumber call for 1002 shows as readNumber 1 on the second entry of
        // the strategy list.
        IXHttpBo.updateSymbolReadNumber(read, 1002);
        read.await();
        Got<String> strategies = new Got<String>() { };
        IXHttpBo.getSymbolStrategyList(strategies);
        assertEquals(1, strategies.await().context("data").getAsJsonArray().get(1).getAsJsonObject().get("readNumber").getAsInt());
        Got<String> detail = new Got<String>() { };
        IXHttpBo.getSymbolStrategyDetail(detail, 501);
        assertEquals("Gold breakout", detail.await().context("data").getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aLoginReplyIsValidOnlyWithEveryPartPresent() throws Exception {
        // A minimal reply that passes has a top-level code Success with a userId, a sid, a company
        // id and a headImgUrl. Its user block has code SUCCESS and holds file and bank lists, a
        // phone and an ID document, even when these are empty.
        String user = "\"user\":{\"code\":\"SUCCESS\",\"result\":{\"result\":{\"customerInfoFileParams\":[],"
                + "\"customerInfoBankParams\":[],\"mobilePhone\":\"\",\"idDocument\":\"\"}}}";
        String top = "{\"code\":\"Success\",\"userId\":\"1\",\"sid\":\"s\",\"companyId\":\"41913\",\"headImgUrl\":\"\",";
        assertTrue(IXHttpBo.checkLoginInfoValid(IXJsonUtils.fromJson(top + user + "}", BoLoginResp.class)));
        // A null reply is invalid.
        assertFalse(IXHttpBo.checkLoginInfoValid(null));
        // Each pair replaces one piece of the valid reply: a wrong top code, an empty sid, a
        // missing headImgUrl, a wrong user code, a missing bank list and a missing ID document.
        // String.replace is case-sensitive, so the Success pattern hits only the top-level code
        // and the SUCCESS pattern only the user code.
        String[][] breaks = {{"\"code\":\"Success\"", "\"code\":\"fail\""}, {"\"sid\":\"s\"", "\"sid\":\"\""},
                {"\"headImgUrl\":\"\",", ""}, {"\"code\":\"SUCCESS\"", "\"code\":\"ERROR\""},
                {"\"customerInfoBankParams\":[],", ""}, {",\"idDocument\":\"\"", ""}};
        for (String[] b : breaks) {
            // The replaced text is the assertion message, naming which break was wrongly accepted.
            assertFalse(b[0], IXHttpBo.checkLoginInfoValid(IXJsonUtils.fromJson((top + user + "}").replace(b[0], b[1]), BoLoginResp.class)));
        }
    }

    @Test
    public void aDeltaUpdatesInPlaceKeepsCitiesAndDropsACityListedBeforeItsProvince() throws Exception {
        Got<Object> full = new Got<Object>() { };
        // The full download first gives the delta below a cached list to merge into.
        IXHttpBo.getProvinceCity(full);
        full.await();
        // An update to province ID-JK and to city ID-JB-BD, then city ID-JI-SB added before its
        // province ID-JI.
        bo.changeArea("update", 31, "ID-JK", COUNTRY, "Jakarta Raya");
        bo.changeArea("update", 3273, "ID-JB-BD", "ID-JB", "Kota Bandung");
        bo.changeArea("add", 3578, "ID-JI-SB", "ID-JI", "Surabaya");
        bo.changeArea("add", 35, "ID-JI", COUNTRY, "Jawa Timur");
        Got<Object> delta = new Got<Object>() { };
        IXHttpBo.getProvinceCity(delta);
        JsonArray merged = json(delta.await().info);
        // The updated province keeps its place, its id 31 and both its cities while taking the new
        // English name. The city update renames Bandung in place. ID-JI is appended but has no
        // cities, because its city was listed before the province existed.
        assertEquals("ID-JK,ID-JB,ID-JI", codes(merged));
        assertEquals("Jakarta Raya", merged.get(0).getAsJsonObject().get("nameEN").getAsString());
        assertEquals(31, merged.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(2, merged.get(0).getAsJsonObject().getAsJsonArray("subCountryDictParamList").size());
        assertEquals("Kota Bandung", merged.get(1).getAsJsonObject().getAsJsonArray("subCountryDictParamList")
                .get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, merged.get(2).getAsJsonObject().getAsJsonArray("subCountryDictParamList").size());

        Got<Object> unchanged = new Got<Object>() { };
        // A third request with no further changes leaves the delivered cache equal to the merged
        // list and the version at 5.
        IXHttpBo.getProvinceCity(unchanged);
        Got.request(bo, "/app/appGetAreaListByVersionNo", 3);
        assertEquals(merged, json(unchanged.cache));
        assertEquals("5", sp.getStringValue(Constant.ACACHE_AREA_VERSION + "ID"));
    }

    @Test
    public void guestsSendCustomerNumberZeroAndReportNoPushTokenButClearIt() throws Exception {
        // An empty customer number makes the calls act as a guest.
        sp.setCustomerNo("");
        sp.setFireBaseToken("fcm-1");
        IXHttpBo.checkReqUpdateFireBaseToken(false);
        IXHttpBo.checkReqUpdateFireBaseToken(true);
        IXHttpBo.getHotshotRankListData("1", new Got<String>() { });
        IXHttpBo.getSymbolStrategyList(new Got<String>() { });
        IXHttpBo.getSymbolStrategyDetail(new Got<String>() { }, 501);
        IXHttpBo.updateSymbolReadNumber(new Got<String>() { }, 1001);
        IXHttpBo.getSymbolMapping(new Got<String>() { });
        // Each of these five routes must send customerNumber 0 for a guest.
        for (String route : new String[]{"/app/hotshotRankListData", "/app/getAllSymbolStrategy",
                "/app/getSymbolStrategyDetail", "/app/updateSymbolReadNumber", "/app/list/symbol/mapping"}) {
            assertEquals(route, "0", Got.request(bo, route, 1).get("customerNumber").getAsString());
        }
        // Of the two token calls, only one request is recorded, and it carries an empty token even
        // though fcm-1 is saved.
        assertEquals("", Got.request(bo, "/app/appUpdateFirebaseToken", 1).get("token").getAsString());
        assertEquals(1, bo.requests("/app/appUpdateFirebaseToken").size());
    }
}
