/*
 * Reads Firebase Remote Config values and caches them in SharedPreferences through one lazily
 * created instance. For popups and advertising, the backend first supplies, via IXHttpBo, a list
 * of parameter names; Remote Config is then fetched and activated, and the values of those names
 * are stored as JSON under fixed preference keys. The other methods each handle one known
 * parameter: a cache-first A/B value, a favorites value cached and signalled to a Handler, and a
 * user-growth value passed to a listener. Each fetch callback is registered with the given
 * Activity, so it runs on that Activity's thread and is dropped if the Activity stops first.
 */
package com.syveno.android.core.utils;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.syveno.android.core.api.net.IXHttpBo;
import com.syveno.android.core.api.util.StringUtils;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IXRemoteConfig {

    /**
     * Created by the first instance() call; the private constructor keeps other code from making
     * another.
     */
    private static IXRemoteConfig mInstance = null;

    public static final String USER_GROWTH_INFO = "user_growth_info";
    public static final String FAVORIT_PRODUCT = "favorit_product";
    /**
     * Preference keys under which the fetched groups are cached; the APP_ variant holds the
     * advertise data as comma-joined text.
     */
    public static final String ADVERTISEGROUPPARAMNAMES_KEY = "AdvertiseGroupParamNames";
    public static final String APP_ADVERTISEGROUPPARAMNAMES_KEY = "app_AdvertiseGroupParamNames";
    public static final String POPUPGROUPPARAMNAMES_KEY = "PopupGroupParamNames";
    /**
     * Last value seen by getFirebaseABtestData, from the cache or a finished fetch, shared across
     * every key it is asked for.
     */
    String firebseRemoteConfigValue;
    /**
     * Last value fetched for FAVORIT_PRODUCT or USER_GROWTH_INFO, whichever fetch finished most
     * recently.
     */
    String firebseRemoteConfig = "";


    public static IXRemoteConfig instance() {
        if (mInstance == null) {
            mInstance = new IXRemoteConfig();
        }
        return mInstance;
    }

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private IXRemoteConfig() {
        // Wraps the default FirebaseRemoteConfig, so all methods here share its settings and
        // activated values.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Requests the popup parameter names from the backend and hands them to
     * getPopFirebaseRemoteConfig. The reply must look like
     * {"code":"SUCCESS","result":{"context":{"groupParamNameList":[...]}}}; a failure callback,
     * another code or a missing field leaves the cached popup data as it was.
     */
    public void getPopupGroupParamNames(Activity context) {
        IXHttpBo.getPopupGroupParamNames(new IXHttpCallBack<String>() {
            @Override
            public void onFailure(String code, String message) {
            }

            @Override
            public void onSuccess(String result) {
                IXLog.e("getPopupGroupParamNames" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws on a missing code, which ends in the catch below like any
                    // other malformed reply.
                    String code = jsonObject.getString("code");

                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        JSONObject contextObject = resultObject.getJSONObject("context");
                        if (contextObject != null) {
                            JSONArray groupParamNameList = contextObject.getJSONArray("groupParamNameList");
                            getPopFirebaseRemoteConfig(context, groupParamNameList);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same reply shape and checks as getPopupGroupParamNames; the names go to
     * getAdvertiseFirebaseRemoteConfig instead.
     */
    public void getAdvertiseGroupParamNames(Activity context) {

        IXHttpBo.getAdvertiseGroupParamNames(new IXHttpCallBack<String>() {
            @Override
            public void onFailure(String code, String message) {
            }

            @Override
            public void onSuccess(String result) {
                IXLog.e("getAdvertiseGroupParamNames" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");

                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        JSONObject contextObject = resultObject.getJSONObject("context");
                        if (contextObject != null) {
                            JSONArray groupParamNameList = contextObject.getJSONArray("groupParamNameList");
                            getAdvertiseFirebaseRemoteConfig(context, groupParamNameList);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs after fetchAndActivate succeeds, reads each listed parameter and saves one JSON object
     * of name to value under POPUPGROUPPARAMNAMES_KEY. A failed fetch or an empty list writes
     * nothing, so the previous entry stays.
     */
    private void getPopFirebaseRemoteConfig(Activity context, JSONArray paramsArray) {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            try {
                                if (paramsArray != null && paramsArray.length() > 0) {
                                    // A HashMap does not keep the list order and a repeated name
                                    // yields one entry, so the stored JSON may list keys in any
                                    // order.
                                    Map<String, String> map = new HashMap<>();

                                    for (int i = 0; i < paramsArray.length(); i++) {
                                        String paramName = paramsArray.getString(i);
                                        String remoteConfigValue = mFirebaseRemoteConfig.getString(paramName);
                                        map.put(paramName, remoteConfigValue);
                                    }

                                    String mapToJson = IXJsonUtils.mapToJson(map);
                                    SharedPreferencesUtils.getInstance().setStringValue(POPUPGROUPPARAMNAMES_KEY, mapToJson);
                                    IXLog.e("getPopupGroupParamNames" + ":::" + mapToJson);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Same as the popup flow, but also stores name:value pairs in list order under
     * APP_ADVERTISEGROUPPARAMNAMES_KEY, e.g. names ["a","b"] with values "1" and "2" give
     * "a:1,b:2" there and {"a":"1","b":"2"}, in some key order, under
     * ADVERTISEGROUPPARAMNAMES_KEY.
     */
    private void getAdvertiseFirebaseRemoteConfig(Activity context, JSONArray paramsArray) {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            try {
                                if (paramsArray != null && paramsArray.length() > 0) {
                                    StringBuilder advertiseGroupParamNames = new StringBuilder();
                                    Map<String, String> map = new HashMap<>();

                                    for (int i = 0; i < paramsArray.length(); i++) {
                                        String paramName = paramsArray.getString(i);
                                        String remoteConfigValue = mFirebaseRemoteConfig.getString(paramName);
                                        map.put(paramName, remoteConfigValue);

                                        advertiseGroupParamNames.append(paramName);
                                        advertiseGroupParamNames.append(":" + remoteConfigValue);
                                        // The comma is skipped after the last entry, so the text
                                        // never ends with one; a repeated name appears twice here
                                        // but once in the map.
                                        if (i != paramsArray.length() - 1)
                                            advertiseGroupParamNames.append(",");
                                    }

                                    String mapToJson = IXJsonUtils.mapToJson(map);
                                    SharedPreferencesUtils.getInstance().setStringValue(ADVERTISEGROUPPARAMNAMES_KEY, mapToJson);
                                    SharedPreferencesUtils.getInstance().setStringValue(APP_ADVERTISEGROUPPARAMNAMES_KEY, advertiseGroupParamNames.toString());
                                    IXLog.e("getmAdvertiseGroupParamNames" + ":::" + mapToJson);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }


    //优先返回缓存；无缓存时异步拉取并缓存，本次返回原值
    public String getFirebaseABtestData(Activity context, String key) {
        // The Remote Config parameter name doubles as the preference key, so a value fetched below
        // is found here on the next call.
        String firebaseABtestData = SharedPreferencesUtils.getInstance().getStringValue(key);
        firebseRemoteConfigValue = firebaseABtestData;
        // While a value is cached no fetch happens, so later Remote Config changes to this key are
        // not seen until the cached entry changes.
        if (!StringUtils.isEmpty(firebaseABtestData)) {
            return firebaseABtestData;
        }

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            try {
                                // The cache and the field are updated only after a successful
                                // fetch; a failed fetch leaves both as they were.
                                firebseRemoteConfigValue = mFirebaseRemoteConfig.getString(key);
                                SharedPreferencesUtils.getInstance().setStringValue(key, firebseRemoteConfigValue);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
        // The listener runs later on the Activity's thread, so in the uncached case this returns
        // the value read from the cache above; e.g. after a fetch has stored "B", the next call
        // returns "B" from the cache.
        return firebseRemoteConfigValue;
    }


    /**
     * 获取收藏产品
     */
    public void getFirebaseFavoritProducts(Activity context, Handler handler) {
        // In debuggable builds the minimum fetch interval on the shared FirebaseRemoteConfig is
        // set to 0, so this and every later fetch in this class go to the server instead of
        // reusing a recent result.
        if (IXLog.isDebuggable()) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        }

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            Boolean updated = task.getResult();
                            if (updated) {
                            }
                            try {
                                // The value is read whether or not activation changed anything,
                                // stored under FAVORIT_PRODUCT, and only then does the handler get
                                // message code 101, so a handler reading the preference sees the
                                // new value.
                                firebseRemoteConfig = mFirebaseRemoteConfig.getString(FAVORIT_PRODUCT);
                                SharedPreferencesUtils.getInstance().setStringValue(FAVORIT_PRODUCT, firebseRemoteConfig);
                                if (handler != null) {
                                    handler.sendEmptyMessage(101);
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                });
    }

    /**
     * 获取用户增长信息
     */
    public void getFirebaseUserGrowthInfo(Activity context, RemoteConfigGetCallbackListener listener) {
        if (IXLog.isDebuggable()) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        }

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            Boolean updated = task.getResult();
                            if (updated) {
                            }
                            try {
                                // Not cached, unlike the favorites value; it reaches the caller
                                // only through the listener, on the Activity's thread, and nothing
                                // is delivered if the fetch fails.
                                firebseRemoteConfig = mFirebaseRemoteConfig.getString(USER_GROWTH_INFO);
                                if (listener != null) {
                                    listener.onRefresh(firebseRemoteConfig);
                                }

                            } catch (Exception e) {
                            }
                        }

                    }
                });
    }

    /**
     * Callback for getFirebaseUserGrowthInfo, given the USER_GROWTH_INFO value once per successful
     * fetch.
     */
    public interface RemoteConfigGetCallbackListener {
        void onRefresh(String value);
    }

    RemoteConfigGetCallbackListener mRemoteConfigGetCallbackListener;

}
