/*
 * Reports user attributes to Firebase Analytics and AppsFlyer through one lazily created shared
 * instance. The account methods put group, type and two stored attribution values into Firebase
 * default event parameters, and set group and type as Firebase user properties. User status goes
 * to AppsFlyer only. The private helpers turn a timestamp into a day count relative to now, map it
 * to a numbered bucket string, and send that bucket both as a Firebase user property and as an
 * AppsFlyer event of the same name.
 */
package com.syveno.android.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.IXUserPropertyBean;
import com.syveno.android.core.manage.IXBOCacheManager;

import java.util.HashMap;
import java.util.Map;

public class IXUserUserPropertyAnalytics {
    /**
     * Assigned only inside the public instance methods, so one of them must run before any private
     * bucket helper, which dereferences it without a check.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    public static final String REGISTERTIME = "registerTime";
    public static final String OPENACCOUNT = "openAccount";
    public static final String TRADE = "trade";
    public static final String ACTIVATE = "activate";
    public static final String ESTATE = "estate";
    public static final String USERSTATUS ="userStatus";
    public static final String AGE ="userAge";
    public static final String ACCOUNT_TYPE= "account_type";
    public static final String ACCOUNT_GROUP= "account_group";
    public static final String ACCOUNT_MEDIA_CHANNELS= "account_media_channels";
    public static final String ACCOUNT_ADVERTISING_PLAN = "account_advertising_plan";



    private static IXUserUserPropertyAnalytics mInstance;
    /**
     * Creates the instance on first call with no synchronization and returns the same object
     * afterwards.
     */
    public static IXUserUserPropertyAnalytics instance() {
        if (mInstance ==null ) {
            mInstance = new IXUserUserPropertyAnalytics();
        }
        return mInstance;
    }

    /**
     * Reads through the login cache chain and is true once a first deposit date exists; any null
     * link in the chain throws.
     */
    private static boolean isAUser(){
        return  IXBOCacheManager.getLoginCache().getUser().getResult().getResult().getFirstDepositDate()!=null;
    }

    /**
     * Default parameters are set before the user properties, and both receive the same group and
     * type values.
     */
    public void setUserGroupOrTypeProperty(Context context,String accounttype,String group) {
        setDefaultEventsParams(context,group,accounttype);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty(IXUserUserPropertyAnalytics.ACCOUNT_TYPE, accounttype);
        mFirebaseAnalytics.setUserProperty(IXUserUserPropertyAnalytics.ACCOUNT_GROUP, group);

    }


    /**
     * Parameters set here are attached by Firebase to events logged afterwards, so every later
     * event carries these four values.
     */
    public void setDefaultEventsParams(Context context,String account_group,String account_type){

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle =  new Bundle();
        bundle.putString(IXUserUserPropertyAnalytics.ACCOUNT_GROUP,account_group);
        bundle.putString(IXUserUserPropertyAnalytics.ACCOUNT_TYPE,account_type);
        // Media source and campaign come from values stored under these SharedPreferences keys, so
        // they reflect whatever was last saved there.
        bundle.putString(IXUserUserPropertyAnalytics.ACCOUNT_MEDIA_CHANNELS, SharedPreferencesUtils.getInstance().getStringValue("af_media_source"));
        bundle.putString(IXUserUserPropertyAnalytics.ACCOUNT_ADVERTISING_PLAN, SharedPreferencesUtils.getInstance().getStringValue("af_campaign"));

        mFirebaseAnalytics.setDefaultEventParameters(bundle);
    }





    /**
     * Only the user status from the bean is reported, and only to AppsFlyer; the Firebase handle
     * is still refreshed for the helpers.
     */
    public void setUserProperty(IXUserPropertyBean bean ,Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        AFSingleTrace(USERSTATUS,String.valueOf(bean.getUserStatus()));

    }

    private void setAppRegisterTime(long registerTime){
        int subDay = differentDaysByMillisecond(registerTime);
        String value="";
        // Thresholds are inclusive: 90 or more days gives "8", exactly 7 gives "5", and anything
        // below 1, including every past time, gives "1".
        if (subDay>=90) {
            value = String.valueOf(8);
        }else if (subDay>=30) {
            value = String.valueOf(7);
        }else if (subDay>=15) {
            value = String.valueOf(6);
        }else if (subDay>=7) {
            value = String.valueOf(5);
        }else if (subDay>=3) {
            value = String.valueOf(4);
        }else if (subDay>=2) {
            value = String.valueOf(3);
        }else if (subDay>=1) {
            value = String.valueOf(2);
        }else {
            value = String.valueOf(1);
        }

        mFirebaseAnalytics.setUserProperty(REGISTERTIME,value);
        AFSingleTrace(REGISTERTIME,value);
    }

    /**
     * Same scheme as the register bucket but with wider top steps: 180 or more days gives "8", 100
     * gives "7".
     */
    private void setAppOpenaccountTime(long openAccountTime){
        int subDay = differentDaysByMillisecond(openAccountTime);
        String value ="";

        if (subDay>=180) {
            value = String.valueOf(8);
        }else if (subDay>=90) {
            value = String.valueOf(7);
        }else if (subDay>=30) {
            value = String.valueOf(6);
        }else if (subDay>=15) {
            value = String.valueOf(5);
        }else if (subDay>=3) {
            value = String.valueOf(4);
        }else if (subDay>=2) {
            value = String.valueOf(3);
        }else if (subDay>=1) {
            value = String.valueOf(2);
        }else {
            value = String.valueOf(1);
        }

        mFirebaseAnalytics.setUserProperty(OPENACCOUNT,value);
        AFSingleTrace(OPENACCOUNT,value);
    }

    private void setAppRealTradeTime(long realTradeTime){
        int subDay = differentDaysByMillisecond(realTradeTime);
        String value = "";
        // Comparisons are strict here, so exactly 30 days gives "1" and 31 gives "2"; over 365
        // gives "5".
        if (subDay>365){
            value = String.valueOf(5);
        }else if (subDay>180){
            value = String.valueOf(4);
        }else if (subDay>90){
            value = String.valueOf(3);
        }else  if (subDay>30){
            value = String.valueOf(2);
        }else {
            value = String.valueOf(1);
        }
        mFirebaseAnalytics.setUserProperty(TRADE,value);
        AFSingleTrace(TRADE,value);
    }

    /**
     * Strict thresholds at 30, 60, 90 and 180 days; for example 61 days gives "3".
     */
    private void setAppActivateTime(long activateTime){
        int subDay = differentDaysByMillisecond(activateTime);
        String value = "";
        if (subDay>180){
            value = String.valueOf(5);
        }else if (subDay>90){
            value = String.valueOf(4);
        }else if (subDay>60){
            value = String.valueOf(3);
        }else if (subDay>30){
            value = String.valueOf(2);
        }else {
            value =String.valueOf( 1);
        }
        mFirebaseAnalytics.setUserProperty(ACTIVATE,value);
        AFSingleTrace(ACTIVATE,value);
    }

    /**
     * Inclusive ten-day steps from 20 to 60; for example 45 days gives "4" and 19 gives "1".
     */
    private void setAppUserAge(long firstDepositTime){
        int subDay = differentDaysByMillisecond(firstDepositTime);
        String value = "";
        if (subDay>=60){
            value = String.valueOf(6);
        }else if (subDay>=50){
            value = String.valueOf(5);
        }else if (subDay>=40){
            value = String.valueOf(4);
        }else if (subDay>=30){
            value = String.valueOf(3);
        }else if (subDay>=20){
            value = String.valueOf(2);
        }
        else {
            value = String.valueOf(1);
        }
        mFirebaseAnalytics.setUserProperty(AGE,value);
        AFSingleTrace(AGE,value);
    }

    // Whole days from now until the given time (negative for past times)
    public static int differentDaysByMillisecond(long deadLineTime) {
        // The divisor is 86,400,000 ms, which fits in an int. Long division truncates toward zero,
        // so 36 hours ahead gives 1 and 12 hours past gives 0, not -1.
        return (int) ((deadLineTime - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
    }


    /**
     * The event name doubles as the only map key, so a call with "trade" and "3" logs event
     * "trade" with {"trade": "3"}. It uses the application context, not a caller's context.
     */
    public static void AFSingleTrace(String eventName,String value){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(eventName, value);
        AppsFlyerLib.getInstance().logEvent(IXApplication.getIntance(), eventName, eventValue);
    }
}
