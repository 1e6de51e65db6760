/*
 * Builds and sends the app's back-office requests. Most public methods put clear-text fields into
 * a pairs map, serialise it with HttpUtils.buildParam, RSA-encrypt the result with the key from
 * IXRsaBCUtils, and pass an outer map holding loginName and that ciphertext to
 * IXSettingHttpOperate, IXLoginHttpOperate or requestGameServer2 together with the caller's
 * callback. Login info, countries, banks and province/city lists are also cached through
 * IXBOCacheManager. A cached copy that passes its check goes to loadCacheOK first, then the server
 * reply goes to loadInfoOK and is saved back. Province/city data is refreshed incrementally:
 * updateProvinceCity sends the stored area version and parseProvinceCity merges the returned
 * changes into the cached list. Shared state lives in SharedPreferencesUtils (customer number,
 * account id, language, area version) and IXConfig.
 */
package com.syveno.android.core.api.net;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syveno.android.R;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.ChartCheckedIndexBean;
import com.syveno.android.core.bean.DocumentaryRecordBean;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.core.bean.IXAllBankResp;
import com.syveno.android.core.bean.IXBank;
import com.syveno.android.core.bean.IXBonusConfig;
import com.syveno.android.core.bean.IXCashOutReasonBean;
import com.syveno.android.core.bean.IXCountry;
import com.syveno.android.core.bean.IXDuserDepositInfoBean;
import com.syveno.android.core.bean.IXDuserDepositRecordBean;
import com.syveno.android.core.bean.IXProvinceAndCityResp;
import com.syveno.android.core.bean.IXProvinceCity;
import com.syveno.android.core.bean.IXRujinBean;
import com.syveno.android.core.bean.IXUpdateProvinceCityResp;
import com.syveno.android.core.bean.IXUserPropertyBean;
import com.syveno.android.core.bean.IXUserWarnConfig;
import com.syveno.android.core.bean.IXVoucherConfig;
import com.syveno.android.core.bean.IxDepositRuleBean;
import com.syveno.android.core.bean.NewCommonReqBean;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXEnvironment;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.config.IXBoConfig;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.manage.login.IXLoginManager;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.AppUitl;
import com.syveno.android.core.utils.HttpUtils;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXRemoteConfig;
import com.syveno.android.core.utils.IXRsaBCUtils;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.core.view.IXLoadingDialog;
import com.syveno.android.module.asset.bean.GatwayBank;
import com.syveno.android.module.asset.bean.IXWinpriceResp;
import com.syveno.android.module.login.IXLoginHttpOperate;
import com.syveno.android.module.login.bean.BoLoginResp;
import com.syveno.android.module.me.IXSettingHttpOperate;
import com.syveno.android.module.trade.popularlist.TradeRankReq;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only helper with no instance state; its only fields are constants. Requests read identity
 * values such as customer number, account id, company id and language from SharedPreferencesUtils
 * and IXConfig at call time, so they always reflect the current stored user.
 */
public class IXHttpBo {

    /**
     * Compared ignoring case, against both the outer and the nested user code of a login reply in
     * checkLoginInfoValid.
     */
    private static final String CODE_SUCCESS = "success";
    /**
     * Operation state that marks a province or city entry for removal in parseProvinceCity. It is
     * compared ignoring case, so DEL also matches. Any other state is treated as add-or-update.
     */
    private static final String CITY_OPREATE_DELETE = "del";

    /**
     * 获取user信息
     * @param caLLback 回调
     */
    public static void getLoginInfo(final CallBack caLLback) {
        // A valid cache is delivered synchronously through loadCacheOK before any request is sent.
        // The request below runs whether or not the cache was usable, so a caller with a good
        // cache gets loadCacheOK and later loadInfoOK or loadInfoFailure.
        BoLoginResp loginInfo = IXBOCacheManager.getLoginCache();
        if(checkLoginInfoValid(loginInfo)) {
            caLLback.loadCacheOK(loginInfo);
        }
        // The reply is checked with the same checkLoginInfoValid rule as the cache, so a reply
        // that fails the check never overwrites the cached login.
        loginBoAction(new IXHttpCallBack<BoLoginResp>() {
            @Override
            public void onSuccess(BoLoginResp loginInfo) {

                if(checkLoginInfoValid(loginInfo)) {
                    caLLback.loadInfoOK(loginInfo);
                    // The caller is notified before the reply is serialised to JSON and persisted;
                    // getLoginCache reads this string back on the next call.
                    IXBOCacheManager.saveLoginCache(IXJsonUtils.toJson(loginInfo));
                } else {
                    // A reply that arrives but fails the check reports the localised data-error
                    // text instead of any server message.
                    caLLback.loadInfoFailure(IXApplication.getIntance().getApplicationContext().getString(R.string.toast_data_error));
                }

            }
            @Override
            public void onFailure(String failureCode, String failureMessage) {
                // Server or transport failures pass the server's message through and leave the
                // previously cached login in place.
                if(caLLback != null)
                    caLLback.loadInfoFailure(failureMessage);
            }
        });
    }

    /**
     * 获取国家列表
     * @param caLLback 回调
     */
    public static void getCountryList(final IXLoadingDialog tProgressDialog, final CallBack caLLback) {

        // Only a non-null, non-empty cached list counts. When one exists the caller renders it
        // immediately, and the refresh below runs without a dialog.
        ArrayList<IXCountry> countries = IXBOCacheManager.getCountriseCache();
        if(checkCountriesValid(countries)) {
            caLLback.loadCacheOK(countries);
        } else {
            // With no usable cache the dialog is shown before the request is built. Each path
            // below dismisses it: success, failure and the exception handler.
            if(tProgressDialog != null)
                tProgressDialog.show();
        }

        // param is the outer map that reuestServer receives; pairs holds the clear-text fields
        // that are encrypted into param's single param entry.
        Map<String, String> param = new HashMap<>();

        String tragetUrl = IXBoConfig.URL_GET_ALL_COUNTRY;
        String lang = SharedPreferencesUtils.getInstance().getCurrentLanguage();

        Map<String, String> pairs = new HashMap<>();
        try {
            // Millisecond wall-clock time taken when the request is built.
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            // The endpoint travels inside the encrypted payload as a UTF-8 URL-encoded _url field,
            // because reuestServer takes no URL argument. URLEncoder.encode declares
            // UnsupportedEncodingException, which the catch below handles.
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            // The language comes from the user's current setting, unlike loginBoAction, which
            // sends a fixed value.
            pairs.put("lang", lang);
            String publickey = IXRsaBCUtils.getPublicKey();
            // HttpUtils.buildParam turns the whole pairs map into one string, which is then
            // encrypted with the public key. Only the ciphertext is placed in param.
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");

            // The callback's generic type is the reply type this request expects.
            IXSettingHttpOperate.reuestServer(param, new IXHttpCallBack<ArrayList<IXCountry>>() {
                @Override
                public void onSuccess(ArrayList<IXCountry> countries) {

                    // Null and empty lists both count as failure, so the cache is only ever
                    // replaced by a non-empty list.
                    if (checkCountriesValid(countries)) {
                        caLLback.loadInfoOK(countries);
                        // Saved after the caller is notified; getCountriseCache returns it on the
                        // next call.
                        IXBOCacheManager.saveCountriseCache(countries);
                    } else {
                        caLLback.loadInfoFailure("");
                    }

                    if(tProgressDialog != null)
                    tProgressDialog.dismiss();

                }

                @Override
                public void onFailure(String failureCode, String failureMessage) {

                        // This runs even when the caller already received cached countries, so a
                        // caller can see loadCacheOK followed by loadInfoFailure.
                        caLLback.loadInfoFailure(failureMessage);

                    if(tProgressDialog != null)
                    tProgressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // An exception while encoding, encrypting or sending dismisses the dialog and shows a
            // generic data-error toast. The callback is not invoked on this path.
            e.printStackTrace();
            if(tProgressDialog != null)
                tProgressDialog.dismiss();
            IXToastUtils.showDataError();
        }
    }


    /**
     * 获取省市区
     * @param caLLback 回调
     */
    public static void getProvinceCity(final IXLoadingDialog progressDialog, final CallBack caLLback) {
        // With a non-empty cache the caller gets it at once and only an incremental update is
        // requested. No dialog is shown on this path.
        ArrayList<IXProvinceCity> provinceCities = IXBOCacheManager.getProvinceCityCache();
        if(checkProvinceCityValid(provinceCities)) {
            caLLback.loadCacheOK(provinceCities);
            // The wrapper forwards only loadInfoOK, which carries the merged list from
            // updateProvinceCity. Its cache and failure methods are empty, so an update with no
            // changes or a bad reply leaves the caller with the cached list alone.
            updateProvinceCity(new CallBack() {
                @Override
                public void loadInfoOK(Object object) {
                    caLLback.loadInfoOK(object);
                }

                @Override
                public void loadCacheOK(Object object) {

                }

                @Override
                public void loadInfoFailure(String message) {

                }
            });
        } else {
            // With no usable cache, the full list is requested using fixed version values instead
            // of the stored one.
            Map<String, String> param = new HashMap<>();
            try {

                String tragetUrl = IXBoConfig.URL_GET_AREA_LIST;
                Map<String, String> versionMaps = new HashMap<>();
                // The version map is keyed by the literal ID and serialised to JSON below, giving
                // {"ID":"-1"} as codeAndVersionMap.
                versionMaps.put("ID", "-1");

                Map<String, String> pairs = new HashMap<>();

                pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
                pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
                pairs.put("codeAndVersionMap", IXJsonUtils.toJson(versionMaps));
                // totalVersion is fixed at 0 here. updateProvinceCity instead sends its stored
                // version, or -1 when none is stored, both here and in the map.
                pairs.put("totalVersion", "0");
                // String concatenation converts CompanyId to text.
                pairs.put("cpid", IXConfig.CompanyId + "");
                pairs.put("lang", SharedPreferencesUtils.getInstance().getCurrentLanguage());
                String publickey = IXRsaBCUtils.getPublicKey();
                String jsonResult = HttpUtils.buildParam(pairs);
                param.put("loginName", IXConfig.loginName);
                param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
                param.put("_token", "");

                // The dialog is shown only after the payload is built, and only on this
                // full-download path.
                if(progressDialog != null)
                    progressDialog.show();
                IXSettingHttpOperate.reuestServer(param, new IXHttpCallBack<IXProvinceAndCityResp>() {
                    @Override
                    public void onSuccess(IXProvinceAndCityResp provinceAndCityResp) {

                        if(progressDialog != null)
                        progressDialog.dismiss();

                        // The list inside the reply must be non-null and non-empty. On success it
                        // is handed to the caller and saved as the cached list.
                        if (checkProvinceCityValid(provinceAndCityResp.getProvinceAndCityList())) {
                            caLLback.loadInfoOK(provinceAndCityResp.getProvinceAndCityList());
                            IXBOCacheManager.saveProvinceCityCache(provinceAndCityResp.getProvinceAndCityList());
                            // The version is stored under ACACHE_AREA_VERSION plus the reply's
                            // national code, while updateProvinceCity reads ACACHE_AREA_VERSION
                            // plus ID. For example, a reply with national code ID and current
                            // version 12 stores 12 under that key, and the next incremental update
                            // sends 12.
                            SharedPreferencesUtils.getInstance().setStringValue(Constant.ACACHE_AREA_VERSION+provinceAndCityResp.getNationalCode(),provinceAndCityResp.getCurrentVersion());
                        } else {
                            caLLback.loadInfoFailure(IXApplication.getIntance().getApplicationContext().getString(R.string.toast_data_error));
                        }

                    }

                    @Override
                    public void onFailure(String failureCode, String failureMessage) {

                        // The dialog is dismissed before the callback here, in the same order as
                        // on the success path.
                        if(progressDialog != null)
                        progressDialog.dismiss();
                        caLLback.loadInfoFailure(failureMessage);
                    }
                });
            } catch (Exception e) {
                // A failure while building or encrypting the request is only printed; no callback
                // fires.
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取省市区
     * @param caLLback 回调
     */
    public static void getProvinceCity(final CallBack caLLback) {
        // Same flow as the overload above, without any loading dialog. A non-empty cache goes to
        // loadCacheOK plus an incremental update; otherwise the full list is downloaded with fixed
        // version values.
        ArrayList<IXProvinceCity> provinceCities = IXBOCacheManager.getProvinceCityCache();
        if(checkProvinceCityValid(provinceCities)) {
            caLLback.loadCacheOK(provinceCities);
            // Only a merged list from the update is forwarded; the update's cache and failure
            // notifications are dropped.
            updateProvinceCity(new CallBack() {
                @Override
                public void loadInfoOK(Object object) {
                    caLLback.loadInfoOK(object);
                }

                @Override
                public void loadCacheOK(Object object) {

                }

                @Override
                public void loadInfoFailure(String message) {

                }
            });
        } else {
            Map<String, String> param = new HashMap<>();
            try {

                String tragetUrl = IXBoConfig.URL_GET_AREA_LIST;
                Map<String, String> versionMaps = new HashMap<>();
                versionMaps.put("ID", "-1");

                Map<String, String> pairs = new HashMap<>();

                pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
                pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
                pairs.put("codeAndVersionMap", IXJsonUtils.toJson(versionMaps));
                pairs.put("totalVersion", "0");
                pairs.put("cpid", IXConfig.CompanyId + "");
                pairs.put("lang", SharedPreferencesUtils.getInstance().getCurrentLanguage());
                String publickey = IXRsaBCUtils.getPublicKey();
                String jsonResult = HttpUtils.buildParam(pairs);
                param.put("loginName", IXConfig.loginName);
                param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
                param.put("_token", "");

                IXSettingHttpOperate.reuestServer(param, new IXHttpCallBack<IXProvinceAndCityResp>() {
                    @Override
                    public void onSuccess(IXProvinceAndCityResp provinceAndCityResp) {
                        // On success the list is cached and its version stored under the same key
                        // scheme as the dialog overload.
                        if (checkProvinceCityValid(provinceAndCityResp.getProvinceAndCityList())) {
                            caLLback.loadInfoOK(provinceAndCityResp.getProvinceAndCityList());
                            IXBOCacheManager.saveProvinceCityCache(provinceAndCityResp.getProvinceAndCityList());
                            SharedPreferencesUtils.getInstance().setStringValue(Constant.ACACHE_AREA_VERSION+provinceAndCityResp.getNationalCode(),provinceAndCityResp.getCurrentVersion());
                        } else {
                            caLLback.loadInfoFailure(IXApplication.getIntance().getApplicationContext().getString(R.string.toast_data_error));
                        }
                    }

                    @Override
                    public void onFailure(String failureCode, String failureMessage) {
                        caLLback.loadInfoFailure(failureMessage);
                    }
                });
            } catch (Exception e) {
                // No callback fires when building the request throws.
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取本地省市数据
     * @param caLLback 回调
     */
    public static void getLocalProvinceCity(final CallBack caLLback) {
        // Reads a province/city list bundled in the app assets instead of asking the server. The
        // parsed list goes only to the callback and is neither cached nor versioned.
        StringBuilder sb = new StringBuilder();
        try {

            BufferedReader reader = null;
            AssetManager assets = IXApplication.getIntance().getAssets();


            // The environment string is compared with PRD ignoring case; any other value selects
            // address_uat.json.
            if (IXEnvironment.ENVIRONNMENT.equalsIgnoreCase("PRD"))
                reader = new BufferedReader(new InputStreamReader(assets.open("address_prd.json")));
            else
                reader = new BufferedReader(new InputStreamReader(assets.open("address_uat.json")));


            //将文件读取进来拼成string
            String line = "";
            // readLine drops line terminators, so the lines are joined with no separator. JSON
            // allows no raw line break inside a string, so the joined text parses as the same
            // document.
            while ((line = reader.readLine()) != null)
                sb.append(line);
            reader.close();

            String jsonResult = sb.toString();

           // The anonymous TypeToken subclass keeps the generic type ArrayList<IXProvinceCity>
           // available at runtime, so the parser builds IXProvinceCity elements.
           ArrayList<IXProvinceCity> provinceCities= IXJsonUtils.fromJson(jsonResult, new TypeToken<ArrayList<IXProvinceCity> >(){}.getType());
            // A null or empty parse result reports the localised data-error text.
            if (checkProvinceCityValid(provinceCities)) {
                caLLback.loadInfoOK(provinceCities);
            }else {
                caLLback.loadInfoFailure(IXApplication.getIntance().getApplicationContext().getString(R.string.toast_data_error));

            }

        } catch (Exception e) {
            // A missing asset or a parse error is only printed; the callback is not called.
            e.printStackTrace();

        }
    }


    /**
     * 更新省市区
     * @param caLLback 回调
     */
    private static void updateProvinceCity(final CallBack caLLback) {
        // The version key is fixed to ACACHE_AREA_VERSION plus ID, which matches what the full
        // download writes when the reply's national code is ID.
        String versionNo = SharedPreferencesUtils.getInstance().getStringValue(Constant.ACACHE_AREA_VERSION+"ID");
        // When no version is stored it falls back to -1, the same value the full download puts in
        // its version map.
        if(TextUtils.isEmpty(versionNo)) {
            versionNo = "-1";
        }
        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_GET_AREA_LIST;
            Map<String, String> versionMaps = new HashMap<>();
            // The same version string is sent both inside the version map and as totalVersion. For
            // example, a stored 12 gives {"ID":"12"} and totalVersion 12.
            versionMaps.put("ID", versionNo);

            Map<String, String> pairs = new HashMap<>();

            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("codeAndVersionMap", IXJsonUtils.toJson(versionMaps));
            pairs.put("totalVersion", versionNo);
            pairs.put("cpid", IXConfig.CompanyId + "");
            pairs.put("lang", SharedPreferencesUtils.getInstance().getCurrentLanguage());
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");

            IXSettingHttpOperate.reuestServer(param, new IXHttpCallBack<IXUpdateProvinceCityResp>() {
                @Override
                public void onSuccess(IXUpdateProvinceCityResp provinceAndCityResp) {
                    // A reply without a current version is treated as bad data. A reply with a
                    // version but no change entries reports a failure instead.
                    if (provinceAndCityResp != null && provinceAndCityResp.getCurrentVersion() != null) {
                        if(provinceAndCityResp.getProvinceAndCityList()!=null && provinceAndCityResp.getProvinceAndCityList().size()>0) {

                            // The cache is read again here rather than reusing the list given to
                            // loadCacheOK. It is merged in place by parseProvinceCity, then saved,
                            // and the new version is stored, so the next call sends that version.
                            ArrayList<IXProvinceCity> provinceCities = IXBOCacheManager.getProvinceCityCache();
                            parseProvinceCity(provinceCities, provinceAndCityResp);
                            IXBOCacheManager.saveProvinceCityCache(provinceCities);
                            SharedPreferencesUtils.getInstance().setStringValue(Constant.ACACHE_AREA_VERSION+provinceAndCityResp.getNationalCode(),provinceAndCityResp.getCurrentVersion());
                            // The caller receives the merged list, the same instance that was just
                            // saved.
                            caLLback.loadInfoOK(provinceCities);
                        }else {
                            caLLback.loadInfoFailure("");
                        }
                    } else {
                        caLLback.loadInfoFailure(IXApplication.getIntance().getApplicationContext().getString(R.string.toast_data_error));
                    }
                }

                @Override
                public void onFailure(String failureCode, String failureMessage) {


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies change entries to provinceCities in place, in reply order. An entry whose parent
     * code equals the literal ISO_3166_360 (ignoring case) changes the top-level list. Any other
     * entry changes the city list of each province whose code equals its parent code
     * (case-sensitive). State del removes; any other state updates matching entries or appends a
     * new one.
     */
    private static void parseProvinceCity(ArrayList<IXProvinceCity> provinceCities, IXUpdateProvinceCityResp provinceAndCityResp) {
        for (IXUpdateProvinceCityResp.ProvinceAndCity provinceAndCity : provinceAndCityResp.getProvinceAndCityList()) {
         if(provinceAndCity.getParentCode().equalsIgnoreCase("ISO_3166_360")) {
             if (provinceAndCity.getOperationState().equalsIgnoreCase(CITY_OPREATE_DELETE)) {
                 // Deletion scans the whole list, keeps the last matching index, and removes one
                 // element after the loop. For example, codes [A, B, A] with a delete for A remove
                 // index 2 and leave [A, B].
                 int deleteIndex = -1;
                 for (int i = 0; i < provinceCities.size(); i++) {
                     if (provinceCities.get(i).getCode().equals(provinceAndCity.getCode()))
                         deleteIndex = i;
                 }
                 if (deleteIndex >= 0) {
                     provinceCities.remove(deleteIndex);
                 }
             } else {
                        // Every province with a matching code gets its names overwritten; its id
                        // and city list are kept. setCode writes back the code it was matched on,
                        // so codes never change here.
                        boolean isContains = false;
                         for (IXProvinceCity provinceCity : provinceCities) {
                              if (provinceCity.getCode().equals(provinceAndCity.getCode())) {
                                  provinceCity.setCode(provinceAndCity.getCode());
                             provinceCity.setName(provinceAndCity.getName());
                                  provinceCity.setNameCN(provinceAndCity.getNameCN());
                                  provinceCity.setNameEN(provinceAndCity.getNameEN());
                                 provinceCity.setNameTW(provinceAndCity.getNameTW());
                                  isContains = true;
                              }
                         }

                         //json数据不包含当前城市 添加
                         if (!isContains){
                             // A new province starts with an empty, non-null city list, so city
                             // entries later in the same reply can attach to it. A city entry
                             // placed before its province in the reply finds no parent and changes
                             // nothing.
                             IXProvinceCity provinceCity = new IXProvinceCity();
                             provinceCity.setId(provinceAndCity.getId());
                             provinceCity.setCode(provinceAndCity.getCode());
                             provinceCity.setName(provinceAndCity.getName());
                             provinceCity.setNameCN(provinceAndCity.getNameCN());
                             provinceCity.setNameEN(provinceAndCity.getNameEN());
                             provinceCity.setNameTW(provinceAndCity.getNameTW());
                             provinceCity.setSubCountryDictParamList(new ArrayList<IXProvinceCity.City>());
                             provinceCities.add(provinceCity);
                         }
             }
         }else {
             // Each province whose code equals the entry's parent code is updated. An entry whose
             // parent matches no province changes nothing.
             for (IXProvinceCity provinceCity : provinceCities) {
                 if (provinceAndCity.getParentCode().equals(provinceCity.getCode())) {
                     if (provinceAndCity.getOperationState().equalsIgnoreCase(CITY_OPREATE_DELETE)) {
                         // City deletion follows the same last-match rule as province deletion and
                         // removes at most one city per entry.
                         int cityDeleteIndex = -1;
                         for (int i = 0; i < provinceCity.getSubCountryDictParamList().size(); i++) {
                             if (provinceCity.getSubCountryDictParamList().get(i).getCode().equals(provinceAndCity.getCode()))
                                 cityDeleteIndex = i;
                         }
                         if (cityDeleteIndex >= 0) {
                             provinceCity.getSubCountryDictParamList().remove(cityDeleteIndex);
                         }
                     } else {
                         boolean isContains = false;
                         // When a province's city list is null, neither the update loop nor the
                         // insert below runs, so city entries for that province are ignored.
                         if (provinceCity.getSubCountryDictParamList()!=null)
                             for (IXProvinceCity.City city : provinceCity.getSubCountryDictParamList()) {
                                 // Matching cities get their code and names rewritten; their id is
                                 // left as it was.
                                 if (city.getCode().equals(provinceAndCity.getCode())) {
                                     city.setCode(provinceAndCity.getCode());
                                     city.setName(provinceAndCity.getName());
                                     city.setNameCN(provinceAndCity.getNameCN());
                                     city.setNameEN(provinceAndCity.getNameEN());
                                     city.setNameTW(provinceAndCity.getNameTW());
                                     isContains = true;
                                 }
                             }

                         //json数据不包含当前城市 添加
                         if (!isContains){
                             if (provinceCity.getSubCountryDictParamList()!=null){
                                 // City is an inner class, so it needs an enclosing
                                 // IXProvinceCity; a throwaway instance is created just to supply
                                 // one.
                                 IXProvinceCity.City city = new IXProvinceCity().new City();
                                 city.setId(provinceAndCity.getId());
                                 city.setCode(provinceAndCity.getCode());
                                 city.setName(provinceAndCity.getName());
                                 city.setNameCN(provinceAndCity.getNameCN());
                                 city.setNameEN(provinceAndCity.getNameEN());
                                 city.setNameTW(provinceAndCity.getNameTW());
                                 provinceCity.getSubCountryDictParamList().add(city);
                             }
                         }
                     }
                 }
             }
         }



        }
    }

    /**
     * 获取银行资料
     * @param caLLback 回调
     */
    public static void getAllBank(final IXLoadingDialog tProgressDialog, final CallBack caLLback) {

        // A cached response counts as usable when its context and data list are non-null, even
        // with zero banks. In that case the caller gets it first and no dialog is shown.
        IXAllBankResp allBankResp = IXBOCacheManager.getAllBankCache();
        if(checkAllBankValid(allBankResp)) {
            caLLback.loadCacheOK(allBankResp);
        } else {
            if(tProgressDialog != null)
            tProgressDialog.show();
        }

        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_GET_GATEWAY_BANK_LIST;

            Map<String, String> pairs = new HashMap<>();
            // The gateway code, type and KYC flag are fixed literals sent on every call.
            pairs.put("gateWayCode", "indon_virtual");
            pairs.put("type", "M");
            pairs.put("isKyc", "true");

            // Unlike most requests here, no _timestamp is added to this payload.
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");

            IXSettingHttpOperate.reuestServer(param, new IXHttpCallBack<ArrayList<GatwayBank>>() {
                @Override
                public void onSuccess(ArrayList<GatwayBank> gatwayBanks) {

                    // The dialog is dismissed before the reply is examined, so it closes even when
                    // the reply is null.
                    if(tProgressDialog != null)
                    tProgressDialog.dismiss();

                        // A null reply ends here with no callback. A non-null list, even an empty
                        // one, is converted and cached.
                        if (gatwayBanks != null) {

                            ArrayList<IXBank> banks = new ArrayList<>();
                            for (GatwayBank gatwayBank : gatwayBanks) {
                                // Each gateway bank becomes an IXBank. name and nameCN both take
                                // the bank name, nameEN and nameTW take their own fields, and code
                                // takes the common bank code. For example, a gateway bank named X
                                // with common code 014 gives name X, nameCN X and code 014.
                                IXBank bank = new IXBank();
                                bank.setName(gatwayBank.getBankName());
                                bank.setNameEN(gatwayBank.getBankNameEN());
                                bank.setNameCN(gatwayBank.getBankName());
                                bank.setNameTW(gatwayBank.getBankNameTW());
                                bank.setCode(gatwayBank.getCommonBankCode());
                                banks.add(bank);
                            }

                            // The list is wrapped in the same IXAllBankResp/Context shape that
                            // checkAllBankValid inspects in the cache. Context is an inner class,
                            // so a second throwaway IXAllBankResp supplies its enclosing instance.
                            IXAllBankResp resp = new IXAllBankResp();
                            IXAllBankResp.Context context = new IXAllBankResp().new Context();
                            context.setData(banks);
                            resp.setContext(context);
                            caLLback.loadInfoOK(resp);
                            // Saved as a JSON string after the caller is notified; getAllBankCache
                            // returns it typed on the next call.
                            IXBOCacheManager.saveAllBankCache(IXJsonUtils.toJson(resp));
                        }

                }

                @Override
                public void onFailure(String failureCode, String failureMessage) {
                    if(tProgressDialog != null)
                        tProgressDialog.dismiss();
                    caLLback.loadInfoFailure(failureMessage);
                }
            });
        } catch (Exception e) {
            // A failure while building or encrypting closes the dialog but notifies neither the
            // callback nor the user.
            e.printStackTrace();
            if(tProgressDialog != null)
                tProgressDialog.dismiss();
        }
    }

    /**
     * BO登录
     * @param callBack 回调
     */
    public static void loginBoAction(IXHttpCallBack<?> callBack) {
        // Builds the login request from values kept in SharedPreferencesUtils and sends it through
        // IXLoginHttpOperate.loginBo. No _url field is added; the endpoint choice is left to
        // loginBo.
        Map<String, String> param = new HashMap<>();
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        param.put("userId", sharedPreferencesUtils.getCustomerNo());

        //判断用户名使用哪种方式登录
        String unionId = SharedPreferencesUtils.getInstance().getUnionId();
        // Login type 5 sends the stored unionId in place of the password. Every other type sends
        // the stored password and no unionId.
        Boolean isUnionLogin = IXLoginManager.getLoginType() == 5;
        if(!isUnionLogin){
            param.put("password", sharedPreferencesUtils.getPassword());
        }else {
            param.put("unionId",unionId);
        }

        // Language and user type are fixed literals here, not the user's current language as in
        // the other requests.
        param.put("lang", "zh_TW");
        param.put("userType", "real");
        param.put("companyId", String.valueOf(IXConfig.CompanyId));
        param.put("platTypeKey", "webui");

        // The timestamp, app version and install channel are read at call time from the clock and,
        // through AppUitl, from the app's package metadata.
        param.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        param.put("appVersion", AppUitl.getVersionNum(IXApplication.getIntance()));

        param.put("curAppMarket", AppUitl.getAppMetaData(IXApplication.getIntance(), "UMENG_CHANNEL"));

        // 日志中不输出密码
        Map<String, String> logParam = new HashMap<>(param);
        logParam.remove("password");
        IXLog.e("loginBoAction:::"+logParam.toString());
        Map<String, String> params = new HashMap<>();
        // loginBo is called after this block whether or not it threw. A failure in key lookup or
        // encryption leaves params holding at most loginName.
        try {
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(param);
            params.put("loginName", IXConfig.loginName);
            params.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));

        } catch (Exception e) {
            e.printStackTrace();
        }
        IXLoginHttpOperate.loginBo(params, callBack);
    }

    /**
     * Shows the dialog but does not dismiss it. The callback goes straight to reuestServer, so
     * closing the dialog is left to whoever supplied that callback.
     */
    public static void getPayMethods(IXLoadingDialog tProgressDialog,IXHttpCallBack<ArrayList<IXRujinBean>> callBack) {
        if(tProgressDialog != null){
            tProgressDialog.show();
        }

        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_GET_ALL_PAYMETHOD;
            Map<String, String> pairs = new HashMap<>();
            // String concatenation converts the account id to text.
            pairs.put("accid", SharedPreferencesUtils.getInstance().getAccountId() + "");
            pairs.put("from", "app");
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");

            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as getPayMethods plus the chosen bank account; dialog handling is
     * likewise left to the callback.
     */
    public static void getPayGateway(String bankAccount,IXLoadingDialog tProgressDialog,IXHttpCallBack<IXRujinBean> callBack) {
        if(tProgressDialog != null){
            tProgressDialog.show();
        }

        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_GET_PAY_GATEWAY;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("bankAccount", bankAccount);
            pairs.put("accid", SharedPreferencesUtils.getInstance().getAccountId() + "");
            pairs.put("from", "app");
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");

            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every level is present: the outer code equals success ignoring case;
     * userId, sid and companyId are non-empty; headImgUrl and user are non-null (an empty
     * headImgUrl passes); the user's code is success; and result.result has non-null file params,
     * bank params, mobile phone and ID document. For example, a reply with code SUCCESS whose
     * result.result has a null mobile phone returns false.
     */
    public static boolean checkLoginInfoValid(BoLoginResp loginInfo) {
        if(loginInfo != null) {
            if(!TextUtils.isEmpty(loginInfo.getCode())
                    && loginInfo.getCode().equalsIgnoreCase(CODE_SUCCESS)) {
                if(!TextUtils.isEmpty(loginInfo.getUserId())
                        && !TextUtils.isEmpty(loginInfo.getSid())
                        && !TextUtils.isEmpty(loginInfo.getCompanyId())
                        && loginInfo.getHeadImgUrl() != null
                        && loginInfo.getUser() != null
                        ) {
                    if(!TextUtils.isEmpty(loginInfo.getUser().getCode())
                            && loginInfo.getUser().getCode().equalsIgnoreCase(CODE_SUCCESS)
                            && loginInfo.getUser().getResult() != null
                            && loginInfo.getUser().getResult().getResult() != null
                            && loginInfo.getUser().getResult().getResult().getCustomerInfoFileParams() != null
                            && loginInfo.getUser().getResult().getResult().getCustomerInfoBankParams() != null
                            && loginInfo.getUser().getResult().getResult().getMobilePhone() != null
                            && loginInfo.getUser().getResult().getResult().getIdDocument() != null) {
                        return true;
                    } else
                        return false;
                } else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    /**
     * Only null-ness is checked, so a response with an empty data list still counts as valid. The
     * country and province checks, by contrast, also require a non-empty list.
     */
    private static boolean checkAllBankValid(IXAllBankResp allBankResp) {
        if(allBankResp != null) {
            if(allBankResp.getContext() != null
                    && allBankResp.getContext().getData() != null)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Valid means non-null with at least one country.
     */
    private static boolean checkCountriesValid(ArrayList<IXCountry> countries) {
        return countries!=null &&countries.size()>0;


    }
    /**
     * Valid means non-null with at least one province.
     */
    private static boolean checkProvinceCityValid(ArrayList<IXProvinceCity> provinceCities) {
        return provinceCities!=null &&provinceCities.size()>0;
    }

    /**
     * 获取抽奖配置
     */
    public static void getBonusConfig(IXHttpCallBack<IXBonusConfig> callBack) {
        // Sends only the company id and endpoint, with no customer fields and no timestamp.
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_BONUS;

            Map<String, String> pairs = new HashMap<>();
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("companyId", String.valueOf(IXConfig.CompanyId));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户奖券
     */
    public static void getBonusTicket(IXHttpCallBack<ArrayList<String>> callBack) {
        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_BONUS_TICKET;

            Map<String, String> pairs = new HashMap<>();
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            // The customer number and company id are sent together, and the reply is typed as a
            // list of strings.
            pairs.put("customerNumber", SharedPreferencesUtils.getInstance().getCustomerNo());
            pairs.put("companyId", String.valueOf(IXConfig.CompanyId));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");

            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户点卷
     */
    public static void getVoucherTicket(IXHttpCallBack<ArrayList<IXVoucherConfig>> callBack) {
        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_VOUCHER_TICKET;

            Map<String, String> pairs = new HashMap<>();
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("customerNumber", SharedPreferencesUtils.getInstance().getCustomerNo());
            // type is fixed at 0 on every call.
            pairs.put("type", "0");
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取获利金额
     */
    public static void getWinPrice(IXHttpCallBack<IXWinpriceResp> callBack) {
        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_WIN_PRICE;

            Map<String, String> pairs = new HashMap<>();
            // Identifies the user by the Gts2 customer id converted with String.valueOf, not by
            // the customer number used elsewhere.
            pairs.put("customerId", String.valueOf(SharedPreferencesUtils.getInstance().getGts2CustomerId()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户警告配置
     * @param callBack 回调
     * @param warnConfig 配置
     * @param modifyType 类型
     */
    public static void getUserWarnConfig(IXHttpCallBack<IXUserWarnConfig> callBack, IXUserWarnConfig warnConfig, String modifyType) {
        Map<String, String> param = new HashMap<>();
        try {

            String tragetUrl = IXBoConfig.URL_USERWARN_CONFIG;

            Map<String, String> pairs = new HashMap<>();
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            // The warning config is serialised to JSON under an inner key also named param. That
            // whole pairs map is then encrypted into the outer param entry, so the key appears at
            // two levels.
            pairs.put("param", IXJsonUtils.toJson(warnConfig));
            // modifyType is sent as-is under type.
            pairs.put("type", modifyType);
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");

            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报FireBase token，isClearFireToken为true时上报空token
     */
    public static void checkReqUpdateFireBaseToken(boolean isClearFireToken) {
        // A main-looper Handler is created up front so the catch block can post its error toast to
        // the main thread, whatever thread calls this method.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        try {

            String fireToken = SharedPreferencesUtils.getInstance().getFireBaseToken();
            // Clearing skips both checks below and sends the request even for a guest or when no
            // token is stored. Otherwise a missing token or a guest user returns before any
            // request is built.
            if(isClearFireToken){
                fireToken = "";
            } else if(TextUtils.isEmpty(fireToken) || IXGuestUtils.isGuest())
                return;

            final String customerNo = SharedPreferencesUtils.getInstance().getCustomerNo();

            Map<String, String> param = new HashMap<>();
            String tragetUrl = IXBoConfig.URL_UPDATE_FIRE_BASE_TOKEN;
            Map<String, String> pairs = new HashMap<>();

            pairs.put("userId", customerNo);
            pairs.put("token", fireToken);
            pairs.put("appType", "android");
            // App type and channel are fixed literals.
            pairs.put("appChannel", "f01");
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            // The log line records the clear flag and the customer number, not the token.
            IXLog.d("UpdateFireBaseToken" + isClearFireToken + customerNo);

            // The reply is only logged and failures are ignored, so callers get no result from
            // this method.
            IXSettingHttpOperate.reuestServer(param, new IXHttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    IXLog.d("UpdateFireBaseToken");
                }

                @Override
                public void onFailure(String code, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Android toasts need a Looper thread, so the data-error toast is posted to the main
            // looper rather than shown directly.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IXToastUtils.showDataError();
                }
            });
        }
    }

    public static void getParticipateNewUserActivity(IXHttpCallBack<IxDepositRuleBean> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_HASPARTICIPATENEWUSERACTIVITY;
            Map<String, String> pairs = new HashMap<>();
            // String.valueOf turns a null customer number into the text null, rather than putting
            // a null value into the map.
            pairs.put("customerNumber",  String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName",IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same customer-number-and-timestamp payload as getParticipateNewUserActivity; only the
     * endpoint and the reply type differ.
     */
    public static void getDuserDepositRecord(IXHttpCallBack<ArrayList<IXDuserDepositRecordBean>> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_GETDUSERDEPOSITRECORD;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload again; only the endpoint and the IXDuserDepositInfoBean reply type differ.
     */
    public static void getDuserDepositInfo(IXHttpCallBack<IXDuserDepositInfoBean> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_GETDUSERDEPOSITINFO;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 交易好友跟随持仓
     */
    public static void saveDocumentaryRecords(long customerPositionId, FollowTradeInfoBean hotTraderInfo, IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            // The follow record combines the current customer, the caller's own position id, and
            // the followed trader's number, position id and open time. If hotTraderInfo is null,
            // the NullPointerException is caught below and neither a request nor a callback
            // happens.
            DocumentaryRecordBean documentaryRecordBean = new DocumentaryRecordBean();
            documentaryRecordBean.setCustomerNumber(String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            documentaryRecordBean.setCustomerPositionId(customerPositionId);
            documentaryRecordBean.setHotCustomerNumber(hotTraderInfo.getCustomerNumber());
            documentaryRecordBean.setHotPositionId(hotTraderInfo.getId());
            documentaryRecordBean.setHotOpenTradeTime(hotTraderInfo.getOpenTime());

            String tragetUrl = IXBoConfig.URL_GET_SAVEDOCUMENTARYRECORDS;
            Map<String, String> pairs = new HashMap<>();
            // The record is serialised to JSON under an inner param key before the whole payload
            // is encrypted.
            pairs.put("param", IXJsonUtils.toJson(documentaryRecordBean));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getCashOutReasonList(IXHttpCallBack<IXCashOutReasonBean> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_CASHOUTREASONLIST;
            Map<String, String> pairs = new HashMap<>();
            // Carries no user fields, only the endpoint and a timestamp.
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            param.put("_token", "");
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent through requestGameServer2 instead of reuestServer, and without a _token entry.
     */
    public static void saveBuriedPoint(IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_SAVE_BURIEDPOINT;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber",String.valueOf( SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses reuestServer but, unlike the earlier reuestServer calls, adds no _token entry.
     */
    public static void getCustomerTagInfo(IXHttpCallBack<IXUserPropertyBean> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_CUSTOMERTAGINFO;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber",String.valueOf( SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Customer number and company id go to requestGameServer2, and the callback receives a String
     * reply.
     */
    public static void getCustomerAccountGroupInfo(IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_CUSTOMERACCOUNTGROUPINFO;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber",String.valueOf( SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("companyId",String.valueOf( IXConfig.CompanyId));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload carries only the endpoint and a timestamp; the callback receives a String.
     */
    public static void getPopupGroupParamNames(IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_POPUPGROUPPARAMNAMES;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same payload as getPopupGroupParamNames, sent to a different endpoint.
     */
    public static void getAdvertiseGroupParamNames(IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_ADVERTISEGROUPPARAMNAMES;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveCustomerIndexRecord(ChartCheckedIndexBean checkedIndex, IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_SAVECUSTOMERINDEXRECORD;
            Map<String, String> pairs = new HashMap<>();
            // The chart selection is recorded per trading account id, not per customer number.
            // Time and index data are sent as the strings held by checkedIndex.
            pairs.put("tradeAccountId",String.valueOf( SharedPreferencesUtils.getInstance().getAccountId()));
            pairs.put("timeData", checkedIndex.getTimeData());
            pairs.put("indexData", checkedIndex.getIndexData());
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateCustomerTag(IXHttpCallBack<String> callBack, boolean isOn) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_UPDATE_CUSTOMERTAG;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber",String.valueOf( SharedPreferencesUtils.getInstance().getCustomerNo()));
            // The tag name is fixed, so this method only toggles that one tag; isOn maps to the
            // literal strings true and false.
            pairs.put("tagName", "enableNotice");
            if(isOn)
                pairs.put("tagValue", "true");
            else
                pairs.put("tagValue", "false");

            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.reuestServer(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getTradeRankData(String type, IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            TradeRankReq tradeRankReq=new TradeRankReq();
            tradeRankReq.setRankType(type);
            tradeRankReq.setMore(true);
            String tragetUrl = IXBoConfig.URL_GET_TRADERANKDATA;
            Map<String, String> pairs = new HashMap<>();
            // The request object is serialised to JSON under tradeRankReq with more always set to
            // true. No timestamp is added.
            pairs.put("tradeRankReq", IXJsonUtils.toJson(tradeRankReq));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getHotshotRankListData(String type, IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GET_HOTSHOTRANKLISTDATA;
            Map<String, String> pairs = new HashMap<>();
            // Guests send 0 as the customer number instead of whatever number is stored.
            if (IXGuestUtils.isGuest()) {
                pairs.put("customerNumber","0");
            }else {
                pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            }

            // rankType carries the caller's type unchanged.
            pairs.put("rankType", type);
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getCurPopupByCustNo(IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GETCURPOPUPBYCUSTNO;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            // isAdd is sent as true on every call.
            pairs.put("isAdd", "true");
            // groupParams is whatever IXRemoteConfig last stored under APP_ADVERTISEGROUPPARAMNAMES_KEY;
            // nothing in this method fills it.
            pairs.put("groupParams", SharedPreferencesUtils.getInstance().getStringValue(IXRemoteConfig.APP_ADVERTISEGROUPPARAMNAMES_KEY));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addPopupClickCount(IXHttpCallBack<String> callBack, int popupID) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_ADDPOPUPCLICKCOUNT;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("isAdd", "true");
            // The popup id is sent with the same stored group params as getCurPopupByCustNo.
            pairs.put("popupId", String.valueOf(popupID));
            pairs.put("groupParams", SharedPreferencesUtils.getInstance().getStringValue(IXRemoteConfig.APP_ADVERTISEGROUPPARAMNAMES_KEY));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public static void getCurAdvertiseListByCustNo(IXHttpCallBack<String> callBack, int type) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GETCURADVERTISELISTBYCUSTNO;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            // adType is the caller's int in decimal text. groupParams comes from the same stored
            // value as the popup requests.
            pairs.put("adType", String.valueOf(type));
            pairs.put("groupParams", SharedPreferencesUtils.getInstance().getStringValue(IXRemoteConfig.APP_ADVERTISEGROUPPARAMNAMES_KEY));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void addAdvertiseClickCount(IXHttpCallBack<String> callBack, long advertiseConfigId) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_ADDADVERTISECLICKCOUNT;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            // Records a click by advertiseConfigId, while updateClickNumber sends advertisingId to
            // a different endpoint.
            pairs.put("advertiseConfigId", String.valueOf(advertiseConfigId));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));

            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateClickNumber(IXHttpCallBack<String> callBack, long advertisingId) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_UPDATECLICKNUMBER;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("advertisingId", String.valueOf(advertisingId));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelCustomerReq(IXHttpCallBack<String> callBack, String deleteType) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_CANCELCUSTOMER;
            Map<String, String> pairs = new HashMap<>();
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            // deleteType is sent unchanged as type; the reason text is a fixed literal.
            pairs.put("type", deleteType);
            pairs.put("deleteReason", "Android user application");
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getGrowthPointUserSummaryInfo(IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_APPGETGROWTHPOINTUSERSUMMARYINFO;
            Map<String, String> pairs = new HashMap<>();
            // Customer number and timestamp only. Guests are not special-cased here, unlike the
            // strategy requests below.
            pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void getSymbolStrategyList(IXHttpCallBack<String> callBack) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GETALLSYMBOLSTRATEGY;
            Map<String, String> pairs = new HashMap<>();
            // Guests send 0 as the customer number; everyone else sends the stored number.
            if (IXGuestUtils.isGuest()) {
                pairs.put("customerNumber", 0 + "");
            }else {
                pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            }

            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getSymbolStrategyDetail(IXHttpCallBack<String> callBack,long id) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_GETSYMBOLSTRATEGYDETAIL;
            Map<String, String> pairs = new HashMap<>();
            if (IXGuestUtils.isGuest()) {
                pairs.put("customerNumber", 0 + "");
            }else {
                pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            }
            // The strategy id is converted to text by concatenation and sent with the same guest
            // rule.
            pairs.put("id", id+"");
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSymbolReadNumber(IXHttpCallBack<String> callBack,long symbolId) {
        Map<String, String> param = new HashMap<>();
        try {
            String tragetUrl = IXBoConfig.URL_UPDATESYMBOLREADNUMBER;
            Map<String, String> pairs = new HashMap<>();
            if (IXGuestUtils.isGuest()) {
                pairs.put("customerNumber", 0 + "");
            }else {
                pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
            }
            // symbolId is sent with the same guest rule as the other strategy requests.
            pairs.put("symbolId", symbolId+"");
            pairs.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            pairs.put("_url", URLEncoder.encode(tragetUrl, "utf-8"));
            String publickey = IXRsaBCUtils.getPublicKey();
            String jsonResult = HttpUtils.buildParam(pairs);
            param.put("loginName", IXConfig.loginName);
            param.put("param", IXRsaBCUtils.encrypt(publickey, jsonResult));
            IXSettingHttpOperate.requestGameServer2(param, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getSymbolMapping(IXHttpCallBack<String> callBack) {
        // Uses a separate request shape: a NewCommonReqBean whose param field holds the JSON of a
        // Param object encrypted with getNewPublicKey rather than getPublicKey. The endpoint is
        // passed to requestServer as its own argument, and no loginName, _url or timestamp is
        // sent.
        NewCommonReqBean bean = new NewCommonReqBean();
        NewCommonReqBean.Param param=new NewCommonReqBean.Param();
        // Guests get customer number 0; everyone else gets the stored number.
        if (IXGuestUtils.isGuest())
            param.setCustomerNumber("0");
        else
            param.setCustomerNumber(SharedPreferencesUtils.getInstance().getCustomerNo());
        param.setCompanyId(String.valueOf(IXConfig.CompanyId));
        try {
            // The clear-text Param JSON is logged before it is encrypted.
            IXLog.i("req param:"+IXJsonUtils.toJson(param));
            bean.setParam(IXRsaBCUtils.encrypt(IXRsaBCUtils.getNewPublicKey(),IXJsonUtils.toJson(param)));
            IXSettingHttpOperate.requestServer(bean,IXBoConfig.URL_SYMBOL_MAPPING,callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback used by the cached lookups. loadCacheOK runs synchronously on the caller's thread
     * before the request is sent; loadInfoOK or loadInfoFailure usually arrive later from the
     * request callback, though getLocalProvinceCity calls them synchronously. The payload is a
     * BoLoginResp, ArrayList<IXCountry>, ArrayList<IXProvinceCity> or IXAllBankResp, depending on
     * the method called.
     */
    public interface CallBack {
        /**
         * Receives fresh data as an Object, which must be cast to the type belonging to the method
         * that was called.
         */
        void loadInfoOK(Object resp);
        /**
         * Receives cached data before the request is made; it is not called when the cache fails
         * its check.
         */
        void loadCacheOK(Object resp);
        /**
         * message is either the server's failure text or the localised data-error string.
         */
        void loadInfoFailure(String message);
    }
}
