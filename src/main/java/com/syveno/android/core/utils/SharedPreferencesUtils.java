package com.syveno.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syveno.android.core.application.IXApplication;

/**
 * 本地保存的用户与应用状态
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "ix_share_data";
    private static final String KEY_CUSTOMER_NO = "customerNo";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_UNION_ID = "unionId";
    private static final String KEY_ACCOUNT_ID = "accountId";
    private static final String KEY_ACCOUNT_GROUP_ID = "accountGroupId";
    private static final String KEY_GTS2_CUSTOMER_ID = "gts2CustomerId";
    private static final String KEY_KYC_STATUS = "kycStatus";
    private static final String KEY_LOGIN_INFO = "loginInfo";
    private static final String KEY_FIREBASE_TOKEN = "fireBaseToken";
    private static final String KEY_CURRENT_LANGUAGE = "currentLanguage";
    private static final String KEY_MESSAGE_LANGUAGE = "messageLanguage";
    private static final String KEY_IS_FIRST = "isFirst";
    private static final String KEY_TIME_ZONE = "timeZone";
    private static final String KEY_TAB_INDEX = "currentTabPageIndex";
    private static final String KEY_QUOTE_TYPE_STYLE = "quoteTypeStyle";
    private static final String KEY_CHANGE_PASSWORD = "changePassword";
    private static final String KEY_LAST_VOLUME = "lastRequestVolume_";
    private static final String KEY_APP_DATA = "appData_";
    private static final String KEY_HOME_DIALOG = "homeDialogShown_";

    private static SharedPreferencesUtils instance;

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return IXApplication.getIntance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return sp().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return sp().getBoolean(key, false);
    }

    public String getCustomerNo() {
        return getStringValue(KEY_CUSTOMER_NO);
    }

    public void setCustomerNo(String customerNo) {
        setStringValue(KEY_CUSTOMER_NO, customerNo);
    }

    public String getPassword() {
        return getStringValue(KEY_PASSWORD);
    }

    public void setPassword(String password) {
        setStringValue(KEY_PASSWORD, password);
    }

    public String getUnionId() {
        return getStringValue(KEY_UNION_ID);
    }

    public long getAccountId() {
        return sp().getLong(KEY_ACCOUNT_ID, 0);
    }

    public void setAccountId(long accountId) {
        sp().edit().putLong(KEY_ACCOUNT_ID, accountId).apply();
    }

    public long getAccountGroupid() {
        return sp().getLong(KEY_ACCOUNT_GROUP_ID, 0);
    }

    public void setAccountGroupid(long accountGroupid) {
        sp().edit().putLong(KEY_ACCOUNT_GROUP_ID, accountGroupid).apply();
    }

    public long getGts2CustomerId() {
        return sp().getLong(KEY_GTS2_CUSTOMER_ID, 0);
    }

    public void setGts2CustomerId(long gts2CustomerId) {
        sp().edit().putLong(KEY_GTS2_CUSTOMER_ID, gts2CustomerId).apply();
    }

    public String getKycStatus() {
        return getStringValue(KEY_KYC_STATUS);
    }

    public void setKycStatus(String kycStatus) {
        setStringValue(KEY_KYC_STATUS, kycStatus);
    }

    public String getLoginInfo() {
        return getStringValue(KEY_LOGIN_INFO);
    }

    public void setLoginInfo(String loginInfo) {
        setStringValue(KEY_LOGIN_INFO, loginInfo);
    }

    public String getFireBaseToken() {
        return getStringValue(KEY_FIREBASE_TOKEN);
    }

    public void setFireBaseToken(String token) {
        setStringValue(KEY_FIREBASE_TOKEN, token);
    }

    public String getCurrentLanguage() {
        return sp().getString(KEY_CURRENT_LANGUAGE, "en_US");
    }

    public void setMessageLanguage(String language) {
        setStringValue(KEY_MESSAGE_LANGUAGE, language);
    }

    public boolean getisFirst() {
        return sp().getBoolean(KEY_IS_FIRST, true);
    }

    public int getTimeZone() {
        return sp().getInt(KEY_TIME_ZONE, 8);
    }

    public int getCurrentTabPageIndex() {
        return sp().getInt(KEY_TAB_INDEX, 0);
    }

    public void setCurrentTabPageIndex(int index) {
        sp().edit().putInt(KEY_TAB_INDEX, index).apply();
    }

    public int getQuoteTypeStyle() {
        return sp().getInt(KEY_QUOTE_TYPE_STYLE, 0);
    }

    public void setQuoteTypeStyle(int style) {
        sp().edit().putInt(KEY_QUOTE_TYPE_STYLE, style).apply();
    }

    public boolean getChangePassword() {
        return sp().getBoolean(KEY_CHANGE_PASSWORD, false);
    }

    public void setChangePassword(boolean changePassword) {
        sp().edit().putBoolean(KEY_CHANGE_PASSWORD, changePassword).apply();
    }

    public String getCacheLastRequestVolume(String key) {
        return getStringValue(KEY_LAST_VOLUME + key);
    }

    public void setCacheLastRequestVolume(String key, double volume) {
        setStringValue(KEY_LAST_VOLUME + key, String.valueOf(volume));
    }

    public String getDataFromeAppp(String key) {
        return getStringValue(KEY_APP_DATA + key);
    }

    public void setDataToApp(String key, String value) {
        setStringValue(KEY_APP_DATA + key, value);
    }

    public boolean getIsHomeDialogShown(String tag) {
        return sp().getBoolean(KEY_HOME_DIALOG + tag, false);
    }

    public void setIsHomeDialogShown(String tag) {
        sp().edit().putBoolean(KEY_HOME_DIALOG + tag, true).apply();
    }
}
