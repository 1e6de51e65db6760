/*
 * Defines the base bridge object whose @JavascriptInterface methods a web page calls to reach
 * native app features. Subclasses supply the abstract navigation and data methods, and this class
 * implements the shared ones directly. Every bridge method reads the shared mJsBridgeContext
 * activity, which must be assigned before the page calls in, and many methods skip their work when
 * it is null. WebView delivers page calls on a background thread, so methods that start screens or
 * change tabs post their work with runOnUiThread. Lookups such as preferences, symbol lists and
 * app info return synchronously as strings or numbers. Tab switching goes through
 * StockMainActivity, taken either from the context itself or from ObjectSessionStore.
 */
package com.syveno.android.module.index.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.IXFirstCategoryModel;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.ObjectSessionStore;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.helper.IXBOApiHelper;
import com.syveno.android.core.helper.IXSymbolHelper;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.AppUitl;
import com.syveno.android.core.utils.AppsFlyerUtils;
import com.syveno.android.core.utils.FacebookAppEventsUtils;
import com.syveno.android.core.utils.IXFirebaseAnalytics;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IXRemoteConfig;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.MobEventUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.IXNoticePermissionDialog;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.index.bean.AppInfo;
import com.syveno.android.module.trade.adapter.IXSymbolModel;
import com.x2live.x2sdk.util.AppActivities;

import ix.IxItemSymbolCata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js与安卓交互桥，所有桥接在此处声明
 */

public abstract class IxJsBridge {

    /**
     * Activity used to start screens, post to the UI thread, log events and read package info. It
     * is public and never assigned in this class, so it stays null until the owner sets it;
     * methods that check it then do nothing.
     */
    public Activity mJsBridgeContext;

    /**
     * 当前页面显示哪个title
     *
     * @param id
     */
    @JavascriptInterface
    public void appTitle(String id) {

    }

    /**
     * 设置是否全屏
     */
    public void setFullScreen(int isFull) {

    }

    /**
     * 打开
     */
    public abstract void appOpen();

    ;

    /**
     * Overload taking a page name from the caller; its handling, like the other abstract
     * navigation methods here, is left entirely to the subclass.
     */
    public abstract void appOpen(String page);

    ;

    /***
     * 登录
     */
    public abstract void appLogin();
    

    /**
     * 注册
     */
    public abstract void appRegist();

    ;

    /**
     * 入金
     */
    public abstract void appDeposit();

    ;

    /**
     * 资产
     */
    public abstract void appAsset();

    ;

    /**
     * 交易
     */
    public abstract void appTrade();

    ;

    /**
     * 出金
     */
    public abstract void appWithdraw();

    ;

    /**
     * 进入市场
     */
    public abstract void appIntoMarket();

    ;

    /**
     * 联系客服
     */
    public abstract void appCustomerService();

    ;

    /**
     * Empty default; the task id is ignored unless a subclass overrides this.
     */
    public void openTaskIndex(int taskId) {

    }

    /**
     * 切换到游戏
     */
    public abstract void switchToGame();

    ;

    /**
     * 游戏交易
     */
    public abstract void goIntoGameTrade();

    ;

    /**
     * 游戏交易，指定品种
     */
    public abstract void goIntoGameTrade(long symbolId);

    ;

    /**
     * 点击return按钮的响应
     */
    public void backAction() {

    }

    ;

    public void appBack() {

    }

    public void appClose() {

    }

    public void appShowScrollTop(int tag) {

    }

    /**
     * 加载网页。。。。
     */
    public void appLoadUrl(String url) {

    }

    /**
     * 显示标题
     */
    public void appShowTitle() {

    }

    /**
     * 隐藏标题
     */
    public void appHideTitle() {

    }

    public void hideTitle() {

    }

    public void appShowClose() {

    }

    public void appHideClose() {

    }

    public void appShowCustomerService() {

    }

    public void appHideCustomerService() {

    }


    /**
     * 根据商品id进入商品详情
     *
     * @param symbolID
     */
    public abstract void appSymbolDetail(long symbolID);

    ;

    @JavascriptInterface
    public void appDepositStep(int step) {
        // Only steps 2 and 3 log an event; any other step, including 1, falls through the switch
        // and logs nothing.
        switch (step) {
            case 2:
                MobEventUtils.MobAppEvent(mJsBridgeContext, "deposit_companyinfo");
                break;
            case 3:
                MobEventUtils.MobAppEvent(mJsBridgeContext, "deposit_bank_contacts");
                break;
        }
    }


    @JavascriptInterface
    public void appDokuDeposit() {
        // Logs the same deposit-success event name to two analytics helpers on the UI thread;
        // nothing is logged when no activity is attached.
        if (mJsBridgeContext != null) {
            mJsBridgeContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppsFlyerUtils.AFSingleTrace("doku_入金成功");
                    IXFirebaseAnalytics.instance().AppAnalyticsParam("doku_入金成功", mJsBridgeContext);
                }
            });
        }


    }

    /**
     * 客户端跳转到个个列表详情页面
     *
     * @param index 0:涨幅;1:跌幅;2:MaxLot;3:盈利品种;4:TotalLot;-1:切换到报价的热门页
     */
    @JavascriptInterface
    public void intoAppDartarOrder(final int index) {
        if (mJsBridgeContext != null) {

            // The switch runs inside runOnUiThread because case -1 changes fragments and the other
            // cases start activities, which the bridge thread must not do.
            mJsBridgeContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cases 0 to 4 each open the popular list detail screen with a fixed list key.
                    // Any index other than 0 to 4 or -1 matches no case and does nothing.
                    switch (index) {
                        case 0:
                            IXLinkUtils.linkToPopularListDetailActivity(mJsBridgeContext, "quotechange_up");
                            break;
                        case 1:
                            IXLinkUtils.linkToPopularListDetailActivity(mJsBridgeContext, "quotechange_down");
                            break;
                        case 2:
                            IXLinkUtils.linkToPopularListDetailActivity(mJsBridgeContext, "MaxLot");
                            break;
                        case 3:
                            IXLinkUtils.linkToPopularListDetailActivity(mJsBridgeContext, "profit_symbol");
                            break;
                        case 4:
                            IXLinkUtils.linkToPopularListDetailActivity(mJsBridgeContext, "TotalLot");
                            break;
                        case -1:
                            // Case -1 prefers the current activity when it is the main screen.
                            // Otherwise it fetches the main screen stored under the class simple
                            // name plus IXConfig.mainNum before the pop call.
                            StockMainActivity mainActivity = mJsBridgeContext instanceof StockMainActivity ? (StockMainActivity) mJsBridgeContext : null;
                            if (mainActivity == null) {
                                mainActivity = (StockMainActivity) ObjectSessionStore.getObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum);
                                // 关闭主界面以外的其他Activity
                                AppActivities.getSingleton().popAllActivityExceptOne(mainActivity);
                            }
                            // If no main screen is found or its fragment is not yet built, nothing
                            // happens and the page gets no signal.
                            if (mainActivity != null) {
                                if (mainActivity != null && mainActivity.mMainFragment != null) {
                                    mainActivity.mMainFragment.setTabSelection(1);
                                    // The new tab index is also saved to preferences, so the
                                    // stored current tab that openAppPage reads stays in step with
                                    // the visible tab.
                                    SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                                    mainActivity.mMainFragment.showSearchOrFilter();
                                    mainActivity.mMainFragment.ChangeToPopular();
                                }
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * 获取分享数据
     */
    public abstract String getShareDataInfo();

    /**
     * 把品种数据传给H5
     *
     * @return
     */
    @JavascriptInterface
    public String getSymbolIdData() {

        // Builds one flat JSON array with one object per symbol across all first-level categories,
        // shaped as {"uname": name, "id": [symbolId, language, categoryName, categoryName,
        // digits]}.
        JSONArray parArr = new JSONArray();
        try {
            List<IXFirstCategoryModel> firstCategoryModels = IXSymbolHelper.getInstance().loadFirstCatagory();


            for (int i = 0; i < firstCategoryModels.size(); i++) {


                IXFirstCategoryModel topModel = firstCategoryModels.get(i);

                long parentid = firstCategoryModels.get(i).getCurrentCataId();


                // Symbols are gathered from the child categories of each top category. When this
                // lookup returns null, the top category's own id is queried instead; a non-null
                // but empty list leaves idlist empty.
                List<IxItemSymbolCata.item_symbol_cata> childCatas = IXSymbolHelper.getInstance().querySymbolCataByParentId(parentid);

                List<Long> idlist = new ArrayList<>();
                if (childCatas != null) {
                    for (int j = 0; j < childCatas.size(); j++) {
                        idlist.add(childCatas.get(j).getId());
                    }
                } else {
                    idlist.add(parentid);
                }
                List<IXSymbolModel> symbolModels = IXSymbolHelper.getInstance().querySymbolPage(idlist, 0, 0);


                for (int j = 0; j < symbolModels.size(); j++) {
                    IXSymbolModel symbolModel = symbolModels.get(j);


                    JSONObject parObj = new JSONObject();
                    parObj.put("uname", symbolModel.getName());


                    // The id array is positional, so the page reads fields by index; for example,
                    // index 0 holds the symbol id and index 4 the price digits. Reordering these
                    // puts breaks any reader.
                    JSONArray secParArr = new JSONArray();
                    secParArr.put(symbolModel.getSymbolId());
                    secParArr.put(symbolModel.getLanguage());
                    secParArr.put(topModel.getName());
                    secParArr.put(topModel.getName());
                    secParArr.put(symbolModel.getDigits());  //商品精度
                    parObj.put("id", secParArr);


                    parArr.put(parObj);
                }
            }
        } catch (Exception e) {

            // Any exception ends the whole loop but keeps the objects already added, so the page
            // may receive a partial list instead of an error.
            e.printStackTrace();
        }
        // With no categories, or with an exception before the first symbol, the page gets the
        // string "[]".
        return parArr.toString();
    }


    @JavascriptInterface
    public void goTrade(long symbolId, int type) {
        // Forwards the symbol id and type to the order screen link helper as given, on the calling
        // thread.
        IXLinkUtils.linkToOrderActivity(mJsBridgeContext, symbolId, type);
    }

    /**
     * 跟住交易
     *
     * @param tradeData
     */
    public abstract void followTrade(String tradeData);

    /**
     * No-op hooks for generic data and KYC steps; subclasses override them to act on what the page
     * sends.
     */
    public void jsMethod(String data) {

    }

    public void appKycStep(int step) {

    }

    /**
     * Kyc提交结果
     */
    public void appKycSubmit(String json) {

    }

    /**
     * 获取新用户类型
     */
    @JavascriptInterface
    public String appGetUserType() {
        // The user type number is returned as a decimal string, so the page receives text rather
        // than a number.
        return String.valueOf(IXOtherUtils.getNewUserType());
    }


    /**
     * 获取后台登录信息
     */
    @JavascriptInterface
    public String appGetServerLoginInfo() {
        // Returns the stored login info string from preferences as is, with no parsing or
        // rebuilding.
        return SharedPreferencesUtils.getInstance().getLoginInfo();
    }


    public abstract String getKycStatus();


    /***
     * AppsFlyer 事件上报
     */
    @JavascriptInterface
    public void appsFlyerEvent(String eventName) {
        // The event name comes straight from the page. The activity check only decides whether the
        // call happens; the activity itself is not passed.
        if (mJsBridgeContext != null) {
            AppsFlyerUtils.AFSingleTrace(eventName);
        }
    }


    /**
     * 新的FireBaseEvent
     */
    @JavascriptInterface
    public void appsNewFireBase(String eventName, String data) {
        if (mJsBridgeContext != null) {
            IXFirebaseAnalytics.instance().AppAnalytics(eventName, data, mJsBridgeContext);
        }
    }

    @JavascriptInterface
    public String isNotificationNeedOpen() {

        // Shows the permission dialog when notifications are off. Dialog.show returns at once, so
        // the check on the next line reflects the setting before the user acts on the dialog. A
        // page that finds notifications off therefore usually gets "0".
        if (mJsBridgeContext != null && AppUitl.checkNotifySetting(mJsBridgeContext) == false) {
            IXNoticePermissionDialog ixNoticePermissionDialog = new IXNoticePermissionDialog(mJsBridgeContext);
            ixNoticePermissionDialog.show();
        }
        // Returns "1" when notifications are enabled and "0" otherwise.
        return AppUitl.checkNotifySetting(mJsBridgeContext) ? "1" : "0";
    }


    @JavascriptInterface
    public String getAppInfo() {

        // Serializes an AppInfo built from the version name, two fixed id strings, a channel value
        // and the stored time zone converted to a string.
        String appVersion = AppUitl.getVersionName(mJsBridgeContext);
        String appId = "203";
        String brokerId = "1001";
        // The channel comes from the manifest meta-data read through the application root context,
        // not through the attached activity.
        String channel = AppUitl.getAppMetaData(IXApplication.getRootContext(), "UMENG_CHANNEL");
        int timeZone = SharedPreferencesUtils.getInstance().getTimeZone();


        return IXJsonUtils.toJson(new AppInfo(appVersion, appId, brokerId, channel, String.valueOf(timeZone)));
    }


    @JavascriptInterface
    public void appOpenBrower(final String url) {
        if (mJsBridgeContext != null) {
            mJsBridgeContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the URL in any app that handles ACTION_VIEW, in its own task because
                    // of FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    try {
                        // If no app can handle the URL, the exception is swallowed and the page
                        // gets no result either way.
                        mJsBridgeContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有能打开这个地址的应用
                    }
                }
            });
        }
    }


    @JavascriptInterface
    public void appOpenNewpage(final String url) {
        if (mJsBridgeContext != null) {
            mJsBridgeContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the URL in the app's own web screen, passing an empty title argument.
                    IXLinkUtils.linkToWebActivity(mJsBridgeContext, url, "");
                }
            });
        }
    }

    @JavascriptInterface
    public boolean openAppByPackageName(String packageName) {
        // Any exception yields false, including a null activity failing on getPackageManager or a
        // failing start. The page learns only whether the launch call completed.
        try {
            Intent intent = mJsBridgeContext.getPackageManager().getLaunchIntentForPackage(packageName);
            mJsBridgeContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }

    }



    @JavascriptInterface
    public String getPopupGroupParamNames() {
        // Both getters return whatever string preferences hold under their fixed key, with no
        // parsing here.
        return SharedPreferencesUtils.getInstance().getStringValue("PopupGroupParamNames");
    }

    @JavascriptInterface
    public String getAdvertiseGroupParamNames() {
        return SharedPreferencesUtils.getInstance().getStringValue("AdvertiseGroupParamNames");
    }

    @JavascriptInterface
    public void appChat() {
        if (mJsBridgeContext != null) {
            mJsBridgeContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check is repeated inside the runnable because the public field can
                    // be cleared between posting and running.
                    if (mJsBridgeContext != null) {
                        IXLinkUtils.linkToChat(mJsBridgeContext);
                    }

                }
            });
        }
    }

    @JavascriptInterface
    public void openKycSuccess() {
        // Reports a KYC completion to four event helpers in one call, on the bridge thread;
        // nothing is sent without an attached activity.
        if (mJsBridgeContext != null) {
            AppsFlyerUtils.AFSingleTrace("KYC提交成功");
            FacebookAppEventsUtils.AppEventsLogger(mJsBridgeContext, "Kyc_Completed");

            IXFirebaseAnalytics.instance().AppAnalytics("tutorial_begin", mJsBridgeContext);

            MobEventUtils.MobAppEvent(mJsBridgeContext, "kyc_step_success");
        }
    }

    /**
     * 刷新并保存KYC状态
     */
    @JavascriptInterface
    public void updateKycStatus() {
        // Queries only when a positive customer id is stored; with 0 or a negative id the method
        // returns at once.
        long gts2CustomerId = SharedPreferencesUtils.getInstance().getGts2CustomerId();
        if (gts2CustomerId > 0) {
            // The request is asynchronous: this method returns before the result arrives, and the
            // status is saved to preferences only in the callback.
            IXBOApiHelper.getKycStatus(String.valueOf(gts2CustomerId), new IXHttpCallBack<Integer>() {

                @Override
                public void onSuccess(Integer integer) {
                    // The status is stored as a decimal string; for example, a result of 2 is
                    // saved as "2".
                    String kyc = String.valueOf(integer.intValue());
                    SharedPreferencesUtils.getInstance().setKycStatus(kyc);
                }

                @Override
                public void onFailure(String code, String errMsg) {
                    // On failure the server message is shown as a toast, and the previously stored
                    // status stays unchanged.
                    IXToastUtils.showShort(errMsg);
                }
            });
        }
    }


    @JavascriptInterface
    public long getGts2CustomerId() {
        return SharedPreferencesUtils.getInstance().getGts2CustomerId();
    }

    /**
     * 获取BO登录信息
     */
    @JavascriptInterface
    public String appGetBoLoginInfo() {

        // Converts the cached BO login object to JSON on every call.
        return IXJsonUtils.toJson(IXBOCacheManager.getLoginCache());
    }

    /**
     * 获取Firebase测试结果
     */
    @JavascriptInterface
    public String getFirebaseABtestData(String Key) {
        // Returns an empty string when no activity is attached, so the page cannot tell that case
        // from an empty config value.
        if (mJsBridgeContext != null) {
            return IXRemoteConfig.instance().getFirebaseABtestData(mJsBridgeContext, Key);
        }
        return "";
    }

    @JavascriptInterface
    public void saveDataToApp(String data) {
        // Logs the raw payload at error level before parsing.
        IXLog.e("saveDataToApp:::" + data);

        String key = "";

        String value = "";

        // Keys are walked in the iterator's order, and org.json does not promise insertion order.
        // For {"a":"1","b":"2"}, whichever key the iterator yields last is the one stored.
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<?> keys = jsonObject.keys();
            // 只保存最后一个键值对
            while (keys.hasNext()) {
                key = keys.next().toString();
                // getString converts numbers and booleans to their text form, so non-string values
                // are saved as strings.
                value = jsonObject.getString(key);

            }
            // For an empty object the loop never runs, and setDataToApp is still called with the
            // initial key and value.
            SharedPreferencesUtils.getInstance().setDataToApp(key, value);
        } catch (JSONException e) {
            // Malformed JSON is only printed; nothing is saved.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getDataFromeAppp(String key) {
        // Returns the preference value for the key as the helper supplies it.
        return SharedPreferencesUtils.getInstance().getDataFromeAppp(key);
    }

    @JavascriptInterface
    public int isNoticeSettingOpen() {
        // Reports the app's own stored flag, not the system notification setting that
        // isNotificationNeedOpen checks: 1 when true, 0 otherwise.
        return SharedPreferencesUtils.getInstance().getBooleanValue("ix_notice_open") ? 1 : 0;
    }

    @JavascriptInterface
    public void OpenNoticeSetting() {
        if (null != mJsBridgeContext) {
            Intent intent = new Intent();
            try {

                // On Android 8.0 (API 26) and later this opens the app details screen. Earlier
                // versions open the notification settings screen with package name and uid extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // android 8.0引导
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mJsBridgeContext.getPackageName(), null));
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", mJsBridgeContext.getPackageName());
                    intent.putExtra("app_uid", mJsBridgeContext.getApplicationInfo().uid);
                }
                mJsBridgeContext.startActivity(intent);
            } catch (Exception e) {
                // If starting fails, the same intent is rewritten to the app details screen,
                // keeping any extras already put on it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.setData(Uri.fromParts("package", mJsBridgeContext.getPackageName(), null));

                // The retry starts only when a handler resolves, so a second failure cannot throw
                // out of this method.
                if (intent.resolveActivity(IXApplication.getIntance().getPackageManager()) != null) {//说明系统中存在这个activity
                    mJsBridgeContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * 是否需要选择用户性别
     *
     * @param type
     */
    public void LetAppSexIsNeed(int type) {

    }


    /**
     * 打开界面
     *
     * @param pageType 0-4 为主界面里的标签页
     */
    @JavascriptInterface
    public void openAppPage(final int pageType, String pram) {
        // Logs the requested page, then switches the main screen's tab on the UI thread.
        IXLog.e("openAppPage::" + pageType);


        if (mJsBridgeContext != null) {
            mJsBridgeContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only 0 to 4 are handled, and any other pageType does nothing. The mapping is
                    // 0→tab 0, 1→1, 2→3 (7 for guests), 3→9, 4→5 (8 for guests), and the chosen
                    // index is saved as the current tab.
                    switch (pageType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            StockMainActivity mainActivity = null;

                            // Uses the same main-screen lookup as case -1 of intoAppDartarOrder,
                            // with the same pop of the other activities when the context is not
                            // the main screen.
                            if (mJsBridgeContext instanceof StockMainActivity) {
                                mainActivity = (StockMainActivity) mJsBridgeContext;
                            } else {
                                mainActivity = (StockMainActivity) ObjectSessionStore.getObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum);

                                // 关闭主界面以外的其他Activity
                                AppActivities.getSingleton().popAllActivityExceptOne(mainActivity);
                            }

                            // Without a main screen or its fragment, the request is dropped
                            // silently.
                            if (mainActivity != null) {
                                if (mainActivity.mMainFragment != null) {

                                    if (pageType == 0) {

                                        // Pages 0 and 3 return early when the stored index already
                                        // equals their target, so repeated calls don't reselect.
                                        // Pages 1, 2 and 4 always reselect.
                                        if (SharedPreferencesUtils.getInstance().getCurrentTabPageIndex() == 0) {
                                            return;

                                        }

                                        mainActivity.mMainFragment.setTabSelection(0);
                                        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(0);
                                        mainActivity.mMainFragment.showSearchOrFilter();

                                    } else if (pageType == 1) {

                                        mainActivity.mMainFragment.setTabSelection(1);
                                        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                                        mainActivity.mMainFragment.showSearchOrFilter();

                                    } else if (pageType == 2) {

                                        // The guest check picks a different tab for the same page;
                                        // for example, page 2 opens tab 7 for a guest and tab 3
                                        // otherwise.
                                        if (IXGuestUtils.isGuest()) {
                                            mainActivity.mMainFragment.setTabSelection(7);
                                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(7);
                                        } else {
                                            mainActivity.mMainFragment.setTabSelection(3);
                                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(3);
                                        }
                                        mainActivity.mMainFragment.showSearchOrFilter();

                                    } else if (pageType == 3) {
                                        // The early return compares against the saved index 9, so
                                        // it depends on every tab change also being written to
                                        // preferences.
                                        if (SharedPreferencesUtils.getInstance().getCurrentTabPageIndex() == 9) {
                                            return;
                                        }
                                        mainActivity.mMainFragment.setTabSelection(9);
                                        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(9);
                                        mainActivity.mMainFragment.showSearchOrFilter();

                                    } else if (pageType == 4) {
                                        if (IXGuestUtils.isGuest()) {
                                            mainActivity.mMainFragment.setTabSelection(8);
                                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(8);

                                        } else {
                                            mainActivity.mMainFragment.setTabSelection(5);
                                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(5);
                                        }
                                        mainActivity.mMainFragment.showSearchOrFilter();

                                    }
                                }
                            }
                            // Leaves the switch after any of the five page cases.
                            break;


                    }
                }
            });
        }
    }




}
