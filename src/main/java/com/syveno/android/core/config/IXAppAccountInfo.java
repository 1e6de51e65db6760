/*
 * Keeps one shared record of the signed-in user's account class (A, N or D) and VIP tag group. The
 * class is worked out on the device from the cached login response's first-deposit date and the
 * stored KYC status, either on each isAccount_ call or when the account-group request returns. The
 * tag group is filled only by that request's response. reqAppAccountInfo sends two independent
 * requests whose callbacks also push user properties and analytics events, so results arrive
 * later, and a failed request leaves earlier values in place.
 */
package com.syveno.android.core.config;

import android.content.Context;

import com.syveno.android.core.api.net.IXHttpBo;
import com.syveno.android.core.bean.IXUserPropertyBean;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.AppsFlyerUtils;
import com.syveno.android.core.utils.IXFirebaseAnalytics;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IXUserUserPropertyAnalytics;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.login.bean.BoLoginResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明: App用户账户状态
 */
public class IXAppAccountInfo {
    /**
     * These two values are compared with equals, so a tag group from the server matches only with
     * exactly this spelling and case.
     */
    public static final String ACCOOUNTGROUP_SVIP = "superVip";     //vip标签组【超级VIP】
    public static final String ACCOOUNTGROUP_VIP = "normalVip";     //vip标签组【普通VIP】
    /**
     * Single-letter codes written into account_Type; in both places that assign it, A takes
     * precedence over N, and N over D.
     */
    private static final String ACCOOUNTTYPE_A = "A";               //账户分类【A账户】
    private static final String ACCOOUNTTYPE_N = "N";               //账户分类【N账户】
    private static final String ACCOOUNTTYPE_D = "D";               //账户分类【D账户】

    /**
     * Created by instance() on first use and then returned to every caller, so the two fields
     * below act as app-wide state.
     */
    private static IXAppAccountInfo mInstance;
    /**
     * Empty until refreshAccount or setUserGroupOrTypeProperty runs, so getAccount_Type returns
     * the empty string before then.
     */
    String account_Type = "";
    /**
     * Assigned only in the account-group callback, so it stays empty until that request succeeds
     * and keeps its old value if a later one fails.
     */
    String account_TagGroup = "";
    private boolean isInit = false;

    public static IXAppAccountInfo instance() {
        if (mInstance == null) {
            mInstance = new IXAppAccountInfo();
        }
        return mInstance;
    }

    /**
     * 获取账户类型(必须 reqAppAccountInfo() 方法完成才能掉用)
     * @return A/N/D
     */
    public String getAccount_Type() {
        // Returns the last computed value without recomputing it, unlike the isAccount_ methods.
        return account_Type;
    }

    /**
     * 获取VIP标签组(必须 reqAppAccountInfo() 方法完成才能掉用)
     * @return ACCOOUNTGROUP_VIP/ACCOOUNTGROUP_SVIP
     */
    public String getAccount_TagGroup() {
        return account_TagGroup;
    }

    /*
    是否为A用户
     */
    public boolean isAccount_A(){
        // Recomputes the type first, so the answer follows the current login cache and KYC status
        // rather than the last server response.
        refreshAccount();
        return ACCOOUNTTYPE_A.equals(account_Type);
    }
    /*
    是否为N用户
     */
    public boolean isAccount_N(){
        refreshAccount();
        return ACCOOUNTTYPE_N.equals(account_Type);
    }

    /*
    是否为D用户
     */
    public boolean isAccount_D(){
        refreshAccount();
        return ACCOOUNTTYPE_D.equals(account_Type);
    }

    /*
    是否为超级VIP
     */
    public boolean isSuperVip(){
        // Does not refresh, so it returns false until the account-group response has set the tag
        // group. With the sample response in reqAppAccountInfo, "VIP" equals neither "superVip"
        // nor "normalVip", so both VIP checks return false.
        return ACCOOUNTGROUP_SVIP.equals(account_TagGroup);
    }
    /*
    是否为普通VIP
     */
    public boolean isNormalVip(){
        return ACCOOUNTGROUP_VIP.equals(account_TagGroup);
    }

    /*
    是否已经存在A用户缓存
     */
    private static boolean isAUser(){
        BoLoginResp boLoginResp = IXBOCacheManager.getLoginCache();
        // A user counts as A when a login response is cached and its nested result carries a
        // non-null first-deposit date; no cached login gives false.
        return boLoginResp != null && boLoginResp.getUser().getResult().getResult().getFirstDepositDate() != null;
    }

    /**
     * 请求身份信息
     * @param context
     */
    public void reqAppAccountInfo(final Context context) {

        // The two requests are sent one after the other without waiting, so their callbacks may
        // run in either order.
        IXHttpBo.getCustomerTagInfo(new IXHttpCallBack<IXUserPropertyBean>() {
            @Override
            public void onSuccess(IXUserPropertyBean customerTagBean) {
                IXLog.e("getCustomerTagInfo"+customerTagBean);

                //用户状态为3时上报A用户登录事件
                if (customerTagBean!=null&&customerTagBean.getUserStatus()==3){
                    AppsFlyerUtils.AFSingleTrace("A login account");
                    IXFirebaseAnalytics.instance().AppAnalyticsParam("A_login_account", context);
                }
                // Runs after the optional events, and also when the bean is null.
                IXUserUserPropertyAnalytics.instance().setUserProperty(customerTagBean,context);
            }
            @Override
            public void onFailure(String errorNo, String strMsg) { }
        });

        IXHttpBo.getCustomerAccountGroupInfo(new IXHttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                IXLog.e("getCustomerAccountGroupInfo"+response);
                //范例 userType：N ； vipTagGroup：VIP
                //{"texts":null,"codes":null,"desc":null,"code":"SUCCESS","success":true,"result":{"continueFailureTime":0,"context":{"msgList":null,"data":{"displayAccountInfo":true,"displayCurrentBalance":true,"displayMaxMinusAllowed":true,"minusBalanceAllowed":0,"displayMinusBalanceAllowed":true,"currencyConversion":0,"accountGroupCode":"78139550192060434","accountGroupName":"standard_account","customerLevelCode":"78139588983992283","customerLevelName":"潜能客户","displayCustomerLevel":false,"vipTagGroup":"VIP","isAutoIncrease":0}},"resultCount":0,"errorTotal":0,"languages":{}}}
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    // Only a code of SUCCESS, in any letter case, is processed; any other code
                    // leaves both fields unchanged.
                    if("SUCCESS".equalsIgnoreCase(code)) {
                        JSONObject result = json.getJSONObject("result");
                        JSONObject contextJson = result.getJSONObject("context");
                        if(contextJson != null) {
                            JSONObject data = contextJson.getJSONObject("data");
                            String accountGroupName = data.getString("accountGroupName");
                            if(accountGroupName == null) accountGroupName = "";
                            // getString throws if vipTagGroup is absent, which skips the type
                            // update below and leaves the tag group as it was.
                            account_TagGroup = data.getString("vipTagGroup");
                            setUserGroupOrTypeProperty(context, accountGroupName);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed; nothing is retried and no field is reset.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String errorNo, String strMsg) { }
        });
    }

    /**
     * Same precedence as refreshAccount, with one extra way to reach N. Example: no deposit date,
     * KYC status "1" and new-user type 2 give N here but D in refreshAccount, so the next
     * isAccount_ call overwrites it with D.
     */
    public void setUserGroupOrTypeProperty(Context context, String accountGroupName){
        String kycStatus = SharedPreferencesUtils.getInstance().getKycStatus();
        if(IXAppAccountInfo.isAUser()){
            account_Type = ACCOOUNTTYPE_A;
        }else if("2".equals(kycStatus) || IXOtherUtils.getNewUserType() == 2) {
            account_Type = ACCOOUNTTYPE_N;
        } else {
            account_Type = ACCOOUNTTYPE_D;
        }
        // The computed type and the server's account-group name are passed on together.
        IXUserUserPropertyAnalytics.instance().setUserGroupOrTypeProperty(context, account_Type, accountGroupName);
    }

    /**
     * 校验身份信息
     */
    private void refreshAccount() {
        // Only the exact string "2" counts as passed KYC; null or any other value falls through to
        // D unless the user is A.
        String kycStatus = SharedPreferencesUtils.getInstance().getKycStatus();
        //如果存在A用户缓存
        if (IXAppAccountInfo.isAUser()){
            account_Type = ACCOOUNTTYPE_A;
        }
        //如果KYC通过
        else if ("2".equals(kycStatus)) {
            account_Type = ACCOOUNTTYPE_N;
        }
        //如果非A用户且未KYC
        else {
            account_Type = ACCOOUNTTYPE_D;
        }
    }

    /*
    重置部分账户信息
     */
    private void resetAccountInfo(){
        // Returns both fields to their initial empty strings, so the getters return empty and both
        // VIP checks return false until the fields are set again.
        account_Type = "";
        account_TagGroup = "";
    }
}
