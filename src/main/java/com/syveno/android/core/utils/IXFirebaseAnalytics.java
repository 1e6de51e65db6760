/*
 * Logs analytics events to Firebase Analytics through a lazily created shared instance, and holds
 * the event-name constants that callers pass in. Each logging method looks up the
 * FirebaseAnalytics object from the supplied Context on every call, stores it in the instance
 * field and then logs one event, so no setup call is needed first. The three logging methods
 * differ only in the parameters attached: none, string pairs copied from a JSON object, or a
 * single "method" entry. The mutable static kycEntrance is shared state that other code can read
 * and write; nothing in this class reads it.
 */
package com.syveno.android.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONObject;

public class IXFirebaseAnalytics {

    /**
     * Created by the first instance() call and then kept for the rest of the process; nothing
     * resets it.
     */
    private static IXFirebaseAnalytics mInstance = null;
    /**
     * Reassigned at the start of every logging call from that call's Context and read only right
     * after, so no call depends on an earlier one.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * KYC entrance source, e.g. "Unggulan", "Posisi", "Komunitas"
     */
    public static String kycEntrance = "";
    /**
     * Event-name constants are plain strings; callers pass one as eventName to a logging method
     * below, which sends it unchanged.
     */
    public static final String INDEX_ASSET_DEAL_REPORT = "我的_入金提案";

    ///注册完成
    public static final String CONFIRM_PASSWORD_BTN_SUBMIT = "注册完成";


    //下单完成页-入金
    public static final String ORDER_BTN_DEPOSIT = "下单完成页-入金";


    //真实下单成功
    public static final String ORDER_BTN_REAL_ORDERED_SUCCESS_LOOK_POSITION = "真实下单成功_查看持仓";

    //doku
    public static final String DOKU_RUJIN_SUCCESS = "doku_入金成功";


    //a 登录账号
    public static final String APP_A_LOGIN_ACCOUNT = "A_login_account";
    //注册账户完成
    public static final String SIGN_UP = "sign_up";

    /**
     * Returns the same object on every call after the first, which creates it.
     */
    public static IXFirebaseAnalytics instance() {
        if (mInstance == null) {
            mInstance = new IXFirebaseAnalytics();
        }
        return mInstance;
    }

    /**
     * Logs eventName with a null parameter Bundle, so the event carries no custom parameters.
     */
    public void AppAnalytics(String eventName, Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(eventName, null);
    }

    /**
     * Turns params, a JSON object as text, into a flat Bundle of strings and logs eventName with
     * it. Each top-level value is stored via optString, so numbers and nested values become text,
     * e.g. {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}".
     */
    public void AppAnalytics(String eventName, String params, Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundleParams = new Bundle();
        try {
            // If params is null or not a JSON object this throws, the catch below ignores it, and
            // the event is still logged with an empty Bundle.
            JSONObject paramsOb = new JSONObject(params);
            Iterator<String> itera = paramsOb.keys();
            while (itera.hasNext()) {
                String k = itera.next();
                String v = paramsOb.optString(k);
                bundleParams.putString(k, v);
            }
        } catch (Exception e) {
        }
        // Placed outside the try so that a parse failure never stops the event from being sent.
        mFirebaseAnalytics.logEvent(eventName, bundleParams);
    }

    /**
     * Sends method both as the event name and as a single "method" parameter, e.g.
     * AppAnalyticsParam("sign_up", ctx) logs sign_up with method="sign_up".
     */
    public void AppAnalyticsParam(String method, Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        mFirebaseAnalytics.logEvent(method, bundle);
    }


    /**
     * Names in these groups share a prefix before the first underscore and are sent exactly as
     * written, including case.
     */
    public static final String HOME_OPEN = "Home_Open";
    public static final String Aset_tourist_banner = "Aset_tourist_banner";
    public static final String Aset_tourist_Online = "Aset_tourist_Online";
    public static final String Aset_tourist_Registrasi = "Aset_tourist_Registrasi";
    public static final String ASET_REAL_BANNER = "Aset_Real_banner";
    public static final String ASET_LNFORMASI = "Aset_lnformasi";
    public static final String ASET_MENGATAKAN = "Aset_Mengatakan";
    public static final String ASET_PRIVASI = "Aset_Privasi";
    public static final String ASET_REAL_DETAILAKUN = "Aset_Real_DetailAkun";
    public static final String ASET_REAL_DEPOSIT = "Aset_Real_deposit";
    public static final String ASET_REAL_WITHDRAWAL = "Aset_Real_Withdrawal";
    public static final String ASET_REAL_VOUCHER = "Aset_Real_Voucher";
    public static final String ASET_REAL_ONLINE = "Aset_Real_Online";
    public static final String ASET_REAL_KOTAKMASUK = "Aset_Real_KotakMasuk";
    public static final String ASET_REAL_LANGGANAN = "Aset_Real_Langganan";
    public static final String ASET_REAL_TRANSAKSI = "Aset_Real_Transaksi";
    public static final String ASET_REAL_DAILYSTATEMENT = "Aset_Real_DailyStatement ";
    public static final String ASET_TOGGLE_GAME = "Aset_Toggle_game";
    public static final String ASET_TOGGLE_REAL = "Aset_Toggle_real";
    public static final String ASET_TOGGLE_DEMO = "Aset_Toggle_demo";
    public static final String ASET_AKUN = "Aset_Akun";
    /**
     * The Aset_Demo_ names repeat several Aset_Real_ items, such as banner, deposit, Voucher and
     * Langganan, as separate event names.
     */
    public static final String ASET_DEMO_BANNER = "Aset_Demo_banner";
    public static final String ASET_DEMO_LANGGANAN = "Aset_Demo_Langganan";
    public static final String ASET_DEMO_VOUCHER = "Aset_Demo_Voucher";

    public static final String ASET_DEMO_DEPOSIT = "Aset_Demo_deposit";
    public static final String ASET_DEMO_ONLINE = "Aset_Demo_Online";
    public static final String ASET_DEMO_TRANSAKSI = "Aset_Demo_Transaksi";
    public static final String ASET_DEMO_KOTAKMASUK = "Aset_Demo_KotakMasuk";
    public static final String ASET_PENGATURAN = "Aset_Pengaturan";
    public static final String ASET_TOGGLE_OPENACCOUNT = "Aset_Toggle_OpenAccount";
    public static final String ASET_DEMO_LOGINBONUS = "Aset_Demo_LoginBonus";
    public static final String ASET_OPEN = "Aset_Open";


    public static final String PASAR_SEARCH_ICON = "Pasar_search_icon";
    public static final String PASAR_REFRESH_ICON = "Pasar_refresh_icon";
    public static final String PASAR_LIST_ICON = "Pasar_list_icon";
    public static final String PASAR_DETAIL_ICON = "Pasar_detail_icon";
    public static final String PASAR_REGISTRASI = "Pasar_Registrasi";
    public static final String PASAR_TOGGLE_REAL = "Pasar_toggle_real";
    public static final String UNGGULAN_REGISTRASI = "Unggulan_Registrasi";
    public static final String UNGGULAN_TOGGLE_REAL = "Unggulan_toggle_real";
    public static final String POSISI_OPEN = "Posisi_Open";
    public static final String KOMUNITAS_OPEN = "Komunitas_Open";
    public static final String PASAR_OPEN = "Pasar_Open";
    public static final String PASAR_POPULER = "Pasar_Populer";
    public static final String PASAR_UNGGULAN = "Pasar_Unggulan";
    public static final String PASAR_FAVORIT = "Pasar_Favorit";
    public static final String PASAR_OTHER_TYPES = "Pasar_other_types";
    public static final String PASAR_PASAR = "Pasar_Pasar";
    public static final String PASAR_PASAR_PRODUCT = "Pasar_Pasar_product";
    public static final String PASAR_DEPOSIT = "Pasar_deposit";
    //Unggulan
    public static final String UNGGULAN_BIGDEAL_MORE = "Unggulan_BigDeal_More";
    public static final String UNGGULAN_BIGDEAL_PRODUCT = "Unggulan_BigDeal_product";
    public static final String UNGGULAN_GAIN = "Unggulan_gain";
    /**
     * Each section from BigDeal to TalentBoard has a _product and a _More name; gain, drop and
     * both TalentBoard sections also have a bare name.
     */
    public static final String UNGGULAN_GAIN_PRODUCT = "Unggulan_gain_product";
    public static final String UNGGULAN_GAIN_MORE = "Unggulan_gain_More";
    public static final String UNGGULAN_DROP = "Unggulan_drop";
    public static final String UNGGULAN_DROP_PRODUCT = "Unggulan_drop_product";
    public static final String UNGGULAN_DROP_MORE = "Unggulan_drop_More";
    public static final String UNGGULAN_PROFIT_PRODUCT = "Unggulan_profit_product";
    public static final String UNGGULAN_PROFIT_MORE = "Unggulan_profit_More";
    public static final String UNGGULAN_REFRESH_ICON = "Unggulan_refresh_icon";
    public static final String UNGGULAN_TRADINGVOLUME_PRODUCT = "Unggulan_TradingVolume_product";
    public static final String UNGGULAN_TRADINGVOLUME_MORE = "Unggulan_TradingVolume_More";
    public static final String UNGGULAN_TALENTBOARD_KEMARIN = "Unggulan_TalentBoard_Kemarin";
    public static final String UNGGULAN_TALENTBOARD_KEMARIN_PRODUCT = "Unggulan_TalentBoard_Kemarin_product";
    public static final String UNGGULAN_TALENTBOARD_KEMARIN_MORE = "Unggulan_TalentBoard_Kemarin_More";
    public static final String UNGGULAN_TALENTBOARD_MINGGULALU = "Unggulan_TalentBoard_MingguLalu";
    public static final String UNGGULAN_TALENTBOARD_MINGGULALU_PRODUCT = "Unggulan_TalentBoard_MingguLalu_product";
    public static final String UNGGULAN_TALENTBOARD_MINGGULALU_MORE = "Unggulan_TalentBoard_MingguLalu_More";

    //列表详情
    public static final String UNGGULAN_LISTDETAILED_BIGDEAL = "Unggulan_ListDetailed_BigDeal";
    /**
     * ListDetailed names cover the five sections above other than TalentBoard, each as a bare name
     * plus a _product name.
     */
    public static final String UNGGULAN_LISTDETAILED_BIGDEAL_PRODUCT = "Unggulan_ListDetailed_BigDeal_product";
    public static final String UNGGULAN_LISTDETAILED_GAIN = "Unggulan_ListDetailed_gain";
    public static final String UNGGULAN_LISTDETAILED_GAIN_PRODUCT = "Unggulan_ListDetailed_gain_product";
    public static final String UNGGULAN_LISTDETAILED_DROP = "Unggulan_ListDetailed_drop";
    public static final String UNGGULAN_LISTDETAILED_DROP_PRODUCT = "Unggulan_ListDetailed_drop_product";
    public static final String UNGGULAN_LISTDETAILED_PROFIT = "Unggulan_ListDetailed_profit";
    public static final String UNGGULAN_LISTDETAILED_PROFIT_PRODUCT = "Unggulan_ListDetailed_profit_product";
    public static final String UNGGULAN_LISTDETAILED_TRADINGVOLUME = "Unggulan_ListDetailed_TradingVolume";
    public static final String UNGGULAN_LISTDETAILED_TRADINGVOLUME_PRODUCT = "Unggulan_ListDetailed_TradingVolume_product";

    public static final String UNGGULAN_DEPOSIT = "Unggulan_deposit";
    //tips
    public static final String UNGGULAN_OPENACCOUNTPOPUP_POPUP = "Unggulan_OpenAccountPopup_Popup";
    /**
     * Each popup has three names sharing a prefix: the _Popup name and the _OK and _Batal names.
     */
    public static final String UNGGULAN_OPENACCOUNTPOPUP_OK = "Unggulan_OpenAccountPopup_OK";
    public static final String UNGGULAN_OPENACCOUNTPOPUP_BATAL = "Unggulan_OpenAccountPopup_Batal";

    public static final String UNGGULAN_TOGGLEPOPUP_POPUP = "Unggulan_TogglePopup_Popup";
    public static final String UNGGULAN_TOGGLEPOPUP_OK = "Unggulan_TogglePopup_OK";
    public static final String UNGGULAN_TOGGLEPOPUP_BATAL = "Unggulan_TogglePopup_Batal";

}
