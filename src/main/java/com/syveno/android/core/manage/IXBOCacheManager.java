/*
 * Persists back-office data as JSON strings under fixed preference keys and reads them back
 * through one generic get, which parses with either a class or a Gson TypeToken type. Login and
 * bank data are saved as the raw JSON text received. Countries and province/city lists are
 * serialized from objects before saving. Each key's save and get must therefore agree on one
 * shape.
 */
package com.syveno.android.core.manage;

import com.google.gson.reflect.TypeToken;
import com.syveno.android.core.bean.IXAllBankResp;
import com.syveno.android.core.bean.IXCountry;
import com.syveno.android.core.bean.IXProvinceCity;
import com.syveno.android.core.exception.IXJsonErrorException;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.login.bean.BoLoginResp;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 后台数据的本地缓存 (json), 重启后仍在; 没有或解析不了时取到 null, 每次取到的都是新对象
 */
public class IXBOCacheManager {

    /**
     * Preference keys; changing one orphans data already saved under the old key.
     */
    private static final String CACHE_LOGIN = "bo_cache_login";
    private static final String CACHE_COUNTRIES = "bo_cache_countries";
    private static final String CACHE_PROVINCE_CITY = "bo_cache_province_city";
    private static final String CACHE_ALL_BANK = "bo_cache_all_bank";

    public static BoLoginResp getLoginCache() {
        return get(CACHE_LOGIN, BoLoginResp.class);
    }

    /**
     * The text is stored without parsing, so malformed JSON only shows up later as a null from
     * getLoginCache.
     */
    public static void saveLoginCache(String json) {
        SharedPreferencesUtils.getInstance().setStringValue(CACHE_LOGIN, json);
    }

    public static ArrayList<IXCountry> getCountriseCache() {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // IXCountry objects rather than generic maps.
        return get(CACHE_COUNTRIES, new TypeToken<ArrayList<IXCountry>>() { }.getType());
    }

    public static void saveCountriseCache(ArrayList<IXCountry> countries) {
        SharedPreferencesUtils.getInstance().setStringValue(CACHE_COUNTRIES, IXJsonUtils.toJson(countries));
    }

    public static ArrayList<IXProvinceCity> getProvinceCityCache() {
        return get(CACHE_PROVINCE_CITY, new TypeToken<ArrayList<IXProvinceCity>>() { }.getType());
    }

    public static void saveProvinceCityCache(ArrayList<IXProvinceCity> provinceCities) {
        SharedPreferencesUtils.getInstance().setStringValue(CACHE_PROVINCE_CITY, IXJsonUtils.toJson(provinceCities));
    }

    public static IXAllBankResp getAllBankCache() {
        return get(CACHE_ALL_BANK, IXAllBankResp.class);
    }

    public static void saveAllBankCache(String json) {
        SharedPreferencesUtils.getInstance().setStringValue(CACHE_ALL_BANK, json);
    }

    /**
     * T is whatever the caller assigns, so the type argument must match that target. Only
     * IXJsonErrorException is caught: it is logged and turned into null.
     */
    private static <T> T get(String key, Type type) {
        try {
            return IXJsonUtils.fromJson(SharedPreferencesUtils.getInstance().getStringValue(key), type);
        } catch (IXJsonErrorException e) {
            e.printStackTrace();
            return null;
        }
    }
}
