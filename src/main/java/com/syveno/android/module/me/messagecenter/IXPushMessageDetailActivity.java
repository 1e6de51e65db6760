/*
 * Shows one push message in full: a heading bar with a type icon, send time and title, then a body
 * that is plain text, a remote page in a WebView, or rich text. initViews sets up the WebView,
 * exposes JsToJava to page scripts as "IxJsHook", and reads the message id and serialized item
 * from the intent extras. An id of 0 renders the passed item through updateUI(DataBean2); any
 * other id fetches the detail and renders it through updateUI(PushMessageDetailModel). A type-2
 * page records its own address in ownUrl, which loadOwnPage later uses to decide which addresses
 * the bridge may load in place. Rich text from the fetched model is converted off the main thread
 * into spans with red clickable keywords, then handed to handler, which sets it on the content
 * TextView.
 */
package com.syveno.android.module.me.messagecenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.api.net.IXHttpBo;
import com.syveno.android.core.api.util.StringUtils;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.helper.IXAccountHelper;
import com.syveno.android.core.helper.IXBOApiHelper;
import com.syveno.android.core.helper.IXTradeApiHelper;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.manage.login.IXLoginManager;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.AppUitl;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXTimeUtil;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.MobEventUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.asset.IXWithdrawActivity;
import com.syveno.android.module.duser.DuserDepositConfig;
import com.syveno.android.module.game.IXSwitchAccountUtil;
import com.syveno.android.module.game.popup.IXChangeGameAccountPop;
import com.syveno.android.module.index.IXWebActivity;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.index.jsbridge.IxJsBridge;
import com.syveno.android.module.login.IxLoginActivity;
import com.syveno.android.module.login.IxRegistActivity;
import com.syveno.android.module.login.bean.BoLoginResp;
import com.syveno.android.module.me.IXBindInputTelActivity;
import com.umeng.analytics.MobclickAgent;
import com.x2live.x2sdk.util.AppActivities;

import ix.IxItemAccount;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import skin.support.content.res.SkinCompatResources;

public class IXPushMessageDetailActivity extends IXBaseActivity {
    @BindView(R.id.message_detail_item_type_tv)
    TextView messageDetailItemTypeTv;
    @BindView(R.id.message_detail_item_time_tv)
    TextView messageDetailItemTimeTv;
    @BindView(R.id.message_detail_item_title_tv)
    TextView messageDetailItemTitleTv;
    @BindView(R.id.message_detail_item_content_tv)
    TextView messageDetailItemContentTv;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.msg_title_time_bar)
    RelativeLayout msgTitleTimeBar;
    /**
     * Filled from the MESSAGE_ITEM extra and rendered directly only when msgId ends up 0.
     */
    PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 messageItem;
    public static final String MESSAGE_ID = "messageid";
    public static final String MESSAGE_ITEM = "message_item";
    /**
     * Starts at -1 but is overwritten by Bundle.getLong, which yields 0 when the key is absent, so
     * a missing id selects the direct-render path.
     */
    private long msgId = -1;
    /**
     * Passed as the type argument of reqMsgDetail.
     */
    public static final int MSG_TYPE = 0;//消息类型

    //处理富文本H5的常量
    private static final String HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
    long templateId = -1;
    long followId = -1;
    /**
     * Value of Message.what that handler treats as "spanned text ready".
     */
    private final int FLAG_CONVERT_H5TEXT_OVER = 1;//h5字符串转换成span完成标志
    private String content;
    private String time;
    private String title;
    //本页打开的推送消息自己的地址 (contentType 2)
    private String ownUrl;

    @Override
    public int getResourceID() {
        return R.layout.ix_push_message_detail_layout;
    }

    @Override
    public void initViews() {
        // The settings below must be in place before the first loadUrl or loadDataWithBaseURL call
        // made by updateUI.
        super.initViews();

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for pages to reach the IxJsHook bridge at all.
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, lays the page out at its declared viewport width and zooms
        // out so it fits the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持本地缓存模式，在网络连接不可用的情况下依然能够展现数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        // 推荐webview提供的内置缩放组件 该方法需要先设置setSupportZoom
        webSettings.setBuiltInZoomControls(true);
        // 设置是否隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);  //这两句加上，webview就开始支持本地缓存模式，在网络连接不可用的状况下依然能够展现之前缓存的数据
        webSettings.setAllowFileAccess(true);   //可以读取文件缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置为true，窗口可以自行弹出.
        webSettings.setLoadsImagesAutomatically(true);  //设置是否自动加载图片
        //文字编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // Page scripts call window.IxJsHook.method(...); only methods annotated with
        // @JavascriptInterface are reachable from them.
        mWebView.addJavascriptInterface(new JsToJava(), "IxJsHook");

        // Clears whatever the layout shows before data arrives, so an empty or failed load leaves
        // blank fields rather than placeholder text.
        messageDetailItemTitleTv.setText("");
        messageDetailItemTimeTv.setText("");
        messageDetailItemContentTv.setText("");
        Intent intent = getIntent();
        if (null != intent) {
            //获得Intent中的Bundle
            Bundle bundle = intent.getExtras();
            // getLong returns 0 when MESSAGE_ID is missing, which selects the direct-render branch
            // below.
            msgId = bundle.getLong(MESSAGE_ID);

            messageItem = (PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2) bundle.getSerializable(MESSAGE_ITEM);
        }

        // Reports the message as "opened" and ignores the reply; type 3 is skipped here because
        // updateUI(DataBean2) sends the same request itself when it needs the body from the
        // response.
        if (messageItem != null && messageItem.getContentType() != 3) {
            IXMessageNetRequest.getInstance().reqAppClickPushMessage(messageItem.getTemplateId(),
                    messageItem.getFollowId(), "opened", new IXHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String content) {
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                        }
                    });

        }
        // messageItem may still be null here; updateUI checks it and then renders nothing.
        if (msgId == 0) {
            updateUI(messageItem);

        } else {
            IXMessageNetRequest.getInstance().reqMsgDetail(msgId, MSG_TYPE, new IXHttpCallBack<PushMessageDetailModel>() {
                @Override
                public void onSuccess(PushMessageDetailModel returnT) {
                    // Renders only when the code equals "SUCCESS" ignoring case and a result is
                    // present; on failure the cleared views stay empty.
                    if (null != returnT && "SUCCESS".equalsIgnoreCase(returnT.getCode()) && null != returnT.getResult()) {
                        //解析数据
                        updateUI(returnT);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * Bridge handed to page scripts; its methods run on a WebView thread rather than the main
     * thread, so the ones that start activities or touch views hop over with runOnUiThread.
     */
    private class JsToJava extends IxJsBridge {

        public JsToJava() {
            // Gives the inherited bridge base class this activity as its context.
            mJsBridgeContext = IXPushMessageDetailActivity.this;
        }

        @Override
        @JavascriptInterface
        public void appLogin() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(IXPushMessageDetailActivity.this, IxLoginActivity.class);
                    startActivity(intent);
                }
            });
        }

        /**
         * Back, title, close and customer-service calls from the page are accepted but do nothing
         * on this screen.
         */
        @Override
        @JavascriptInterface
        public void appBack() {

        }

        @Override
        @JavascriptInterface
        public void appTitle(String title) {

        }

        @Override
        @JavascriptInterface
        public void appShowTitle() {

        }

        @Override
        @JavascriptInterface
        public void appHideTitle() {

        }

        @JavascriptInterface
        @Override
        public void appRegist() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sets the shared static action to "trade" before registration opens; appOpen
                    // sets "real" on the same field instead.
                    Constant.registAction = "trade";
                    Intent intent = new Intent(IXPushMessageDetailActivity.this, IxRegistActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appDeposit() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs the analytics event first, so it is counted even when the guest check
                    // below stops the flow.
                    MobclickAgent.onEvent(IXPushMessageDetailActivity.this, "Deposit_Home");

                    if (IXGuestUtils.isGuest(IXPushMessageDetailActivity.this, true)) {
                        return;
                    }
                    // Looks up the current account in the local database by the account id stored
                    // in preferences; if no row is found nothing happens.
                    IXDBAccountMgr dbAccountMgr = new IXDBAccountMgr(IXApplication.getIntance());
                    IXDBAccountGroupMgr dbAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
                    IxItemAccount.item_account accInfo = dbAccountMgr.queryAccountInfoByAccounId(SharedPreferencesUtils.getInstance().getAccountId());
                    if (accInfo != null) {
                        // A real account goes straight to deposit; otherwise deposit only happens
                        // after a successful switch, and only when the stored KYC status is "2".
                        if (IXAccountHelper.checkIsRealAccount(dbAccountGroupMgr.queryAccountGroupByGroupId(accInfo.getAccountGroupid()))) {
                            IXLinkUtils.linkToDeposit(IXPushMessageDetailActivity.this);
                        } else {
                            if (sp.getKycStatus().equals("2")) {
                                IXTradeApiHelper.switchToRealAccount(IXPushMessageDetailActivity.this, new IXTradeApiHelper.OnSwitchAccountListener() {
                                    @Override
                                    public void onSuccess() {
                                        IXLinkUtils.linkToDeposit(IXPushMessageDetailActivity.this);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appAsset() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the page with result code 701 so the calling screen can act on it;
                    // appIntoMarket and goIntoGameTrade() use 703 and 702 the same way.
                    IXPushMessageDetailActivity.this.setResult(701);
                    finish();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appWithdraw() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (IXGuestUtils.isGuest(IXPushMessageDetailActivity.this, true)) {
                        return;
                    }
                    Intent intent = new Intent(IXPushMessageDetailActivity.this, IXWithdrawActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goIntoGameTrade() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IXPushMessageDetailActivity.this.setResult(702);
                    finish();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goIntoGameTrade(long symbolId) {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only when the main screen instance exists: every other activity is popped
                    // off the stack, then the main screen opens the given product; otherwise the
                    // call does nothing.
                    if (StockMainActivity.getInstance() != null) {
                        AppActivities.getSingleton().popAllActivityExceptOne(StockMainActivity.getInstance());
                        StockMainActivity.getInstance().goToGameProduct(symbolId);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void switchToGame() {
            // Closes this page once the account switch reports success; a failed switch leaves it
            // open.
            IXChangeGameAccountPop.changeGameAccount(IXPushMessageDetailActivity.this, new IXChangeGameAccountPop.OnSwitchAccountListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailure() {
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appTrade() {
            IXSwitchAccountUtil.switchToRealDeposit(IXPushMessageDetailActivity.this);
        }

        @Override
        @JavascriptInterface
        public void appOpen() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Guests are sent to registration with action "real"; signed-in users go
                    // through openAccount(true).
                    if (IXGuestUtils.isGuest()) {
                        Constant.registAction = "real";
                        Intent intent = new Intent(IXPushMessageDetailActivity.this, IxRegistActivity.class);
                        startActivity(intent);
                    } else {
                        openAccount(true);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appOpen(String entrance) {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (IXGuestUtils.isGuest()) {
                        Constant.registAction = "real";
                        Intent intent = new Intent(IXPushMessageDetailActivity.this, IxRegistActivity.class);
                        intent.putExtra("entrance", entrance);
                        startActivity(intent);
                    } else {
                        openAccount(true);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appClose() {

        }

        @Override
        @JavascriptInterface
        public void appShowClose() {

        }

        @Override
        @JavascriptInterface
        public void appHideClose() {

        }

        @Override
        @JavascriptInterface
        public void appCustomerService() {

        }

        @Override
        @JavascriptInterface
        public void appShowCustomerService() {

        }

        @Override
        @JavascriptInterface
        public void appHideCustomerService() {

        }

        @Override
        public String getShareDataInfo() {
            return null;
        }

        @Override
        @JavascriptInterface
        public void appSymbolDetail(final long symbolId) {

            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The id from the page is mapped through getSymbolIdByLoginType before the
                    // detail screen opens.
                    final long symbolBOId = IXUtils.getSymbolIdByLoginType(symbolId);
                    IXLinkUtils.linkToSimbolDetailActivity(IXPushMessageDetailActivity.this, symbolBOId);

                }
            });


        }

        @Override
        @JavascriptInterface
        public void followTrade(String value) {
            try {
                // The page passes JSON; a parse failure or any other exception is printed and the
                // call does nothing.
                final FollowTradeInfoBean mFollowTradeInfoBean = IXJsonUtils.fromJson(value, FollowTradeInfoBean.class);
                if (mFollowTradeInfoBean != null) {
                    final long symbolId = mFollowTradeInfoBean.getSymbolId();
                    IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A symbol id of 0 is treated as absent and nothing opens.
                            if (symbolId != 0) {
                                final long symbolBOId = IXUtils.getSymbolIdByLoginType(symbolId);
                                IXLinkUtils.linkToSimbolDetailActivityFromFollowTrade(IXPushMessageDetailActivity.this, symbolBOId, mFollowTradeInfoBean);

                                MobEventUtils.MobAppEvent(IXPushMessageDetailActivity.this, "follow_trade");
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        @JavascriptInterface
        public void appIntoMarket() {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IXPushMessageDetailActivity.this.setResult(703);
                    finish();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appLoadUrl(final String url) {
            IXPushMessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread because the WebView may only be driven from there;
                    // ownUrl is null unless a type-2 message was shown.
                    loadOwnPage(IXPushMessageDetailActivity.this, mWebView, ownUrl, url);
                }
            });

        }

        @Override
        @JavascriptInterface
        public String getKycStatus() {
            kycStatus = sp.getKycStatus();
            if (!TextUtils.isEmpty(kycStatus)) {
                return kycStatus;
            } else {
                final long gts2CustomerId = SharedPreferencesUtils.getInstance().getGts2CustomerId();
                if (gts2CustomerId > 0) {
                    IXBOApiHelper.getKycStatus(String.valueOf(gts2CustomerId), new IXHttpCallBack<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            kycStatus = String.valueOf(integer);
                            sp.setKycStatus(kycStatus);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {

                        }
                    });
                }
            }
            return kycStatus;
        }

        @Override
        @JavascriptInterface
        public void backAction() {
            finish();
        }

        @JavascriptInterface
        @Override
        public void setFullScreen(int intFull) {
            // 1 enters full screen; any other value leaves it.
            if (intFull == 1) {
                AppUitl.setFullScreen(IXPushMessageDetailActivity.this);
            } else {
                AppUitl.cancelFullScreen(IXPushMessageDetailActivity.this);
            }
        }
    }


    /**
     * Renders the item passed in the intent; a null item leaves every view as cleared in
     * initViews.
     */
    private void updateUI(PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 messageItem) {
        if (null != messageItem) {
            Drawable drawable;
            String rawMsgType = messageItem.getMsgType();
            // Icon chosen by case-insensitive type name; an unknown or null type falls back to the
            // notice icon, and the raw type string is shown as the label either way.
            if ("Notice".equalsIgnoreCase(rawMsgType)) {//通知
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.notice_type);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Custome".equalsIgnoreCase(rawMsgType)) {//交易提醒
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.custome_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Cash".equalsIgnoreCase(rawMsgType)) {//助力用户
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.cash_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("News".equalsIgnoreCase(rawMsgType)) {//新闻线报
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.news_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Quotes".equalsIgnoreCase(rawMsgType)) {//行情提醒
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.quotes_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Promosi".equalsIgnoreCase(rawMsgType)) {//活动推广
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.promo_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.notice_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            }
            messageDetailItemTypeTv.setText(rawMsgType);
            PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2.SendTimeBean sendTimeBean = messageItem.getSendTime();
            if (null != sendTimeBean) {
                // The send time is divided by 1000 before string2GTM8zone formats it.
                String date = IXTimeUtil.string2GTM8zone(sendTimeBean.getTime() / 1000);
                messageDetailItemTimeTv.setText(date);
            }

            String title = messageItem.getTitle();
            messageDetailItemTitleTv.setText(title);
            // Content type 1 is plain text, 2 a page address, 3 rich text; any other value leaves
            // the body empty.
            if (messageItem.getContentType() == 1) { //text
                String msg = messageItem.getMsgWord();
                messageDetailItemContentTv.setText(msg);
            } else if (messageItem.getContentType() == 2) { //h5
                // A page replaces the whole heading and text body; its address is kept in ownUrl
                // so loadOwnPage can compare hosts for later appLoadUrl calls.
                messageDetailItemTitleTv.setVisibility(View.GONE);
                msgTitleTimeBar.setVisibility(View.GONE);
                messageDetailItemContentTv.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                String msg = messageItem.getContentTemplate();
                ownUrl = msg;
                mWebView.loadUrl(msg);
            } else if (messageItem.getContentType() == 3) { //富文本
                // If the template is empty or contains a tag, the body is taken from the "opened"
                // report's response; a tag-free template is shown as plain text directly.
                if (StringUtils.isEmpty(messageItem.getContentTemplate()) || isHtml(messageItem.getContentTemplate())) {
                                            IXMessageNetRequest.getInstance().reqAppClickPushMessage(messageItem.getTemplateId(),
                            messageItem.getFollowId(), "opened", new IXHttpCallBack<String>() {
                                @Override
                                public void onSuccess(String content) {
                                    try {
                                        // Expected reply shape is {"code":...,
                                        // "result":{"context":{"data":...}}}; a missing key or bad
                                        // JSON throws and shows a data-error toast.
                                        JSONObject json = new JSONObject(content);
                                        String code = json.getString("code");
                                        if ("SUCCESS".equalsIgnoreCase(code)) {
                                            JSONObject result = json.getJSONObject("result");
                                            JSONObject context = result.getJSONObject("context");
                                            if (context != null) {
                                                // Stored in the shared H5String field, which the
                                                // runnable below reads.
                                                H5String = context.getString("data");
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Markup goes to the WebView with a null base URL;
                                                        // text without tags goes to the TextView.
                                                        if (isHtml(H5String)) {
                                                            messageDetailItemContentTv.setVisibility(View.GONE);
                                                            mWebView.setVisibility(View.VISIBLE);
                                                            mWebView.loadDataWithBaseURL(null, H5String, "text/html", "utf-8", null);
                                                        } else {
                                                            messageDetailItemContentTv.setText(H5String);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        IXToastUtils.showDataError();
                                    }
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMsg) {
                                }
                            });
                } else {
                    messageDetailItemContentTv.setText(messageItem.getContentTemplate());
                }
            }
        }
    }

    /**
     * 桥接的 appLoadUrl: 带桥接与文件访问的页面只加载自家的 http(s) 页面, 即推送消息自己的地址 ownUrl 的主机
     * 与应用自己的网页 (IXWebActivity.isAppPage); 别的主机的 http(s) 链接交给浏览器, 其他地址不加载
     */
    static void loadOwnPage(Activity activity, WebView webView, String ownUrl, String url) {
        // Worked cases: an http(s) address on ownUrl's host, in any letter case, loads in place;
        // one on another host goes to ACTION_VIEW; a file: or javascript: address yields a null
        // host and is dropped. With ownUrl null, httpHost returns null and only app pages load in
        // place.
        String host = httpHost(url);
        if (host == null) {
            return;
        }
        if (host.equals(httpHost(ownUrl)) || IXWebActivity.isAppPage(url)) {
            webView.loadUrl(url);
        } else {
            try {
                // When no installed app handles the address, the exception is printed and nothing
                // opens.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    //http(s) 地址的主机 (小写); 别的地址, null 或解析不了的为 null
    private static String httpHost(String url) {
        try {
            URI uri = new URI(url);
            // Host is lowercased with Locale.ROOT so the comparison does not depend on the device
            // language; an http(s) URI with no host makes getHost() null, the NullPointerException
            // is caught, and the result is null like any other unparsable input.
            return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()) ? uri.getHost().toLowerCase(Locale.ROOT) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compiles the pattern on every call; true as soon as one tag-like substring is found anywhere
     * in the text.
     */
    public boolean isHtml(String text) {   //用正则匹配法
        Pattern p = Pattern.compile(HTML_PATTERN);
        Matcher m = p.matcher(text);
        return m.find();
    }

    /**
     * 更新UI
     *
     * @param pushMessageDetailModel
     */
    private void updateUI(PushMessageDetailModel pushMessageDetailModel) {
        // Reads result.context.data; the caller has checked only that result is non-null.
        PushMessageDetailModel.ResultBean.ContextBean.DataBean dataBean = pushMessageDetailModel.getResult().getContext().getData();
        if (null != dataBean) {
            String rawMsgType = dataBean.getMsgType();
            Drawable drawable;
            if ("Notice".equalsIgnoreCase(rawMsgType)) {//通知
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.notice_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Custome".equalsIgnoreCase(rawMsgType)) {//交易提醒
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.custome_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Cash".equalsIgnoreCase(rawMsgType)) {//助力用户
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.cash_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("News".equalsIgnoreCase(rawMsgType)) {//新闻线报
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.news_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Quotes".equalsIgnoreCase(rawMsgType)) {//行情提醒
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.quotes_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("Promosi".equalsIgnoreCase(rawMsgType)) {//活动推广
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.promo_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.notice_type);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageDetailItemTypeTv.setCompoundDrawables(drawable, null, null, null);
            }
            messageDetailItemTypeTv.setText(rawMsgType);
            PushMessageDetailModel.ResultBean.ContextBean.DataBean.SendTimeBean sendTimeBean = dataBean.getSendTime();
            if (null != sendTimeBean) {
                String date = IXTimeUtil.string2GTM8zone(sendTimeBean.getTime() / 1000);
                messageDetailItemTimeTv.setText(date);
            }
            String title = dataBean.getTitle();
            messageDetailItemTitleTv.setText(title);
            if (dataBean.getContentType() == 1) { //text
                String msg = dataBean.getMsgWord();
                messageDetailItemContentTv.setText(msg);
            } else if (dataBean.getContentType() == 2) { //h5
                messageDetailItemTitleTv.setVisibility(View.GONE);
                msgTitleTimeBar.setVisibility(View.GONE);
                messageDetailItemContentTv.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                String msg = dataBean.getContentTemplate();
                ownUrl = msg;
                mWebView.loadUrl(msg);
            } else if (dataBean.getContentType() == 3) { //富文本
                // Unlike the intent-item path, rich text here is always converted to spanned text
                // in the TextView, never shown in the WebView.
                H5String = dataBean.getContentTemplate();

                getAndSetStrToTextView();
            }

        }
    }

    @OnClick(R.id.setting_back_ll)
    public void onClick(View view) {
        // Back button in the heading closes the page.
        if (view.getId() == R.id.setting_back_ll) {
            finish();
        }
    }

    /**
     * Written on the main thread by both updateUI methods and read by getAllKeyWords and, on the
     * worker thread, by convertH5TextToSpanned.
     */
    String H5String = "";//待转换的带标签字符串

    /**
     * Cache for the bridge's getKycStatus, updated by its background fetch.
     */
    String kycStatus = "";

    private void getAndSetStrToTextView() {
        // Keywords are collected on the calling thread before the worker starts; the worker then
        // reads only the set and H5String.
        final HashSet<String> keyWordsSet = getAllKeyWords();
        // Conversion runs off the main thread because the image getter downloads every image
        // synchronously, which Android forbids on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spanned spanned = convertH5TextToSpanned();
                final SpannableString ss = new SpannableString(spanned);
                // Plain text of the spanned result; keyword positions are searched in this string
                // so they line up with span indices.
                tempSplitedStr = ss.toString();
                for (String key : keyWordsSet) {
                    findKeyAndSetEvent(ss, tempSplitedStr, key, -1);
                }
                Message message = handler.obtainMessage();
                message.what = FLAG_CONVERT_H5TEXT_OVER;
                message.obj = ss;
                handler.sendMessage(message);
            }
        }).start();
    }

    private String tempSplitedStr;//分割后的字符串

    /**
     * Created while the activity is constructed on the main thread, so it delivers to the main
     * looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case FLAG_CONVERT_H5TEXT_OVER:
                    messageDetailItemContentTv.setText((SpannableString) msg.obj);
                    // LinkMovementMethod is required for the ClickableSpans to receive taps.
                    messageDetailItemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                default:
                    break;
            }
        }
    };

    //图片原始大小
    private final int MODE_INTRINSIC = 1;
    //按屏幕宽度等比缩放图片
    private final int MODE_BASE_WINDOW_WITH = 2;

    /**
     * Html.fromHtml calls the getter for each img tag; any failure for an image (bad URL, network
     * error, undecodable data leading to an exception in setDrawableBounds) returns null for that
     * image instead of stopping the conversion.
     */
    private Spanned convertH5TextToSpanned() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    URL url = new URL(source);
                    InputStream in = (InputStream) url.getContent();
                    drawable = Drawable.createFromStream(in, "src");
                    in.close();
                    setDrawableBounds(drawable, MODE_BASE_WINDOW_WITH);//按屏幕宽度等比缩放
                } catch (Exception e) {
                    return null;
                }
                return drawable;
            }
        };
        return Html.fromHtml(H5String, imageGetter, null);
    }

    /**
     * 设置图片大小
     * MODE_INTRINSIC：显示图片本身尺寸
     * MODE_BASE_WINDOW_WITH：宽度铺满屏幕，高度等比缩放
     *
     * @param drawable
     * @param mode
     */
    private void setDrawableBounds(Drawable drawable, int mode) {
        // Worked example for the window-width mode: window 1080 px, image 540x300 gives factor 2.0
        // and bounds 1080x600; an image 2160x400 gives factor 0.5 and bounds 1080x200.
        switch (mode) {
            case MODE_INTRINSIC:
                //设置图片为原始大小
                // 需要调用setBounds()方法，否则图片不会显示
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                break;
            case MODE_BASE_WINDOW_WITH:
                // Display width in pixels; the scaled height is truncated to int.
                int windowWith = this.getWindowManager().getDefaultDisplay().getWidth();
                int initDrawableWith = drawable.getIntrinsicWidth();
                int initDrawableHeigh = drawable.getIntrinsicHeight();
                    double factor = 1.0*windowWith/initDrawableWith;
                    double transedHeigh = factor*initDrawableHeigh;
                    drawable.setBounds(0,0, windowWith,(int) transedHeigh);
                break;
            default:
        }
    }

    /**
     * Collects the text of every font element, nested children included; the set collapses
     * duplicates, so two fonts both reading "BTC" give one keyword and one search pass.
     */
    private HashSet<String> getAllKeyWords() {
        HashSet<String> set = new HashSet<>();
        Elements elements = Jsoup.parse(H5String).getElementsByTag("font");
        if (null != elements) {
            for (Element dom : elements) {
                set.add(dom.text());
            }
        }
        set.remove("");//空的 font 不是关键字 (空串处处都找得到, 查找不会结束)
        return set;
    }

    /**
     * 查找所有出现关键字的位置
     *
     * @param originStr 原始目标字符串
     * @param preRank   上次截取的关键字所在排位的位置，第一次为 -1 (0 是真实位置)
     */
    private void findKeyAndSetEvent(SpannableString span, String originStr, final String keyStr, int preRank) {
        // Marks every occurrence by searching the remaining tail and recursing, one level per
        // match. Example with "ab ab" and key "ab": first match 0..1, span [0,2); the tail " ab"
        // with preRank 1 finds index 1, giving 1+1+1=3..4, span [3,5); the empty tail ends it. The
        // search resumes after each match, so in "aaa" the key "aa" is marked only at 0..1.
        int realStart, realEnd;
        int searchStart = originStr.indexOf(keyStr);
        if (searchStart != -1) {
            int searchEnd = searchStart + keyStr.length() - 1;
            if (preRank == -1) {
                realStart = searchStart;
                realEnd = searchEnd;
            } else {
                // Converts a position in the tail back to the full string: the tail began right
                // after the previous match's end, preRank.
                realStart = searchStart + preRank + 1;
                realEnd = realStart + keyStr.length() - 1;
            }
            IXLog.e("在临时字符串中的位置：" + searchStart + "/" + searchEnd);
            IXLog.e("原始字符串中的位置：" + realStart + "/" + realEnd);
            // Each keyword is drawn red without underline; a tap shows a toast naming it.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(IXPushMessageDetailActivity.this, "点我干嘛？关键字：" + keyStr, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(false);
                }
            };
            // End is exclusive, hence realEnd + 1.
            span.setSpan(clickableSpan, realStart, realEnd + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // realEnd becomes the offset base for the next tail.
            findKeyAndSetEvent(span, originStr.substring(searchEnd + 1), keyStr, realEnd);
        }
    }

    /**
     * 查看并开户
     *
     * @param isLoadAfterAction
     */
    public void openAccount(boolean isLoadAfterAction) {
        // Only KYC status "0" proceeds to opening; "2" and "-1" show toasts, and any other value,
        // null included, goes to the deposit activity.
        String kycStatus = sp.getKycStatus();
        if ("0".equals(kycStatus)) {//还没有部分实名认证过
            // When this config flag is off, even status "0" goes straight to the deposit activity.
            if (DuserDepositConfig.isIsDuserDeposit()) {
                BoLoginResp loginResp = IXBOCacheManager.getLoginCache();
                // An invalid cached login shows a data-error toast and stops.
                if (IXHttpBo.checkLoginInfoValid(loginResp)) {
                    // Login type 3 opens the account form with false regardless of the argument;
                    // every other type first checks for a phone number on the login record.
                    if (IXLoginManager.getLoginType() == 3) {
                        IXLinkUtils.linkToOpenAccount(this, false);
                    } else if (IXLoginManager.getLoginType() == 2) {
                        // With no phone number the user is sent to bind one, pre-filled with the
                        // email, and the result returns with request code 1001.
                        if (TextUtils.isEmpty(loginResp.getUser().getResult().getResult().getMobilePhone())) {
                            Intent intent = new Intent(this, IXBindInputTelActivity.class);
                            intent.putExtra("registType", (short) 1);
                            intent.putExtra("registValue", loginResp.getUser().getResult().getResult().getEmail());
                            startActivityForResult(intent, 1001);
                        } else {
                            //有手机号码，直接跳转开户页面
                            IXLinkUtils.linkToOpenAccount(this, isLoadAfterAction);
                        }
                    } else {
                        if (TextUtils.isEmpty(loginResp.getUser().getResult().getResult().getMobilePhone())) {
                            Intent intent = new Intent(this, IXBindInputTelActivity.class);
                            intent.putExtra("registType", (short) 1);
                            intent.putExtra("registValue", loginResp.getUser().getResult().getResult().getEmail());
                            startActivityForResult(intent, 1001);
                        } else {
                            //有手机号码，直接跳转开户页面
                            IXLinkUtils.linkToOpenAccount(this, isLoadAfterAction);
                        }
                    }
                } else {
                    IXToastUtils.showDataError();
                }
            } else {
                IXLinkUtils.linkToDuserDepositActivity(this, "");
            }

        } else if ("2".equals(kycStatus)) {
            // Status "2" shows a fixed message and opens nothing.
            IXToastUtils.showShort("Akun nyata sudah ada");
        } else if ("-1".equals(sp.getKycStatus())) {
            IXToastUtils.showShort(IXApplication.getIntance().getString(R.string.kyc_failed));
        } else {
            IXLinkUtils.linkToDuserDepositActivity(this, "");
        }
    }
}
