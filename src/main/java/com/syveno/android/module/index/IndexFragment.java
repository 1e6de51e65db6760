/*
 * Shows a web page inside the main activity's home or community area and links that page to the
 * app in both directions. initViews reads the fragment arguments, configures the WebView,
 * registers JsToJava under the name IxJsHook and loads the page. The web client then sends outside
 * links to the browser and app links to a separate web activity. The chrome client passes page
 * titles to the shared title bar and answers file-chooser requests, which onActivityResult
 * completes. The flags isRedirect and isRefresh ask the next page finish or history update to
 * clear the back stack, isPageFinished gates calls into page functions, and meta holds an optional
 * back target read from the page. initListener uses activity, which initViews assigns, so it
 * relies on initViews having run first.
 */
package com.syveno.android.module.index;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.base.IXIndexBaseFragment;
import com.syveno.android.core.bean.IXWithdrawInfoResp;
import com.syveno.android.core.bean.KycInfoToCache;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.config.IXConfigUtil;
import com.syveno.android.core.helper.IXAccountHelper;
import com.syveno.android.core.helper.IXBOApiHelper;
import com.syveno.android.core.helper.IXTradeApiHelper;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.push.SubFirebaseTopic;
import com.syveno.android.core.utils.ACache;
import com.syveno.android.core.utils.HttpUtils;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IXRsaBCUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.asset.IXWithdrawActivity;
import com.syveno.android.module.game.popup.IXChangeGameAccountPop;
import com.syveno.android.module.index.jsbridge.IxJsBridge;
import com.syveno.android.module.login.IxLoginActivity;
import com.syveno.android.module.login.IxRegistActivity;
import com.syveno.android.module.me.IXSettingHttpOperate;
import com.umeng.analytics.MobclickAgent;

import ix.IxItemAccount;
import ix.IxItemAccountGroup;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class IndexFragment extends IXIndexBaseFragment{
    /**
     * Assigned in initViews by casting the host activity, so it is null before then. Nearly every
     * bridge method and header update goes through its mMainFragment.
     */
    private StockMainActivity activity;
    @BindView(R.id.ix_webview)
    WebView mWebView;
    /**
     * When false (the default, the home page), navTabChange returns at once. When true, tab
     * changes are forwarded to the page.
     */
    boolean isCommunity = false; // 是否是社区
    /**
     * Holds the last title the page reported. initTitle shows it only while the bottom tab index
     * is 0.
     */
    private String titleStr = "";
    /**
     * Set before a load that should become the new root of history. The next onPageFinished clears
     * the WebView history once and then resets the flag.
     */
    private boolean isRedirect = false;
    /**
     * Becomes true on the first page finish and stays true. It goes back to false only if
     * onPageFinished throws, which blocks refreshLocalContent and navTabChange until a later
     * finish succeeds.
     */
    private boolean isPageFinished = false;
    /**
     * Set when the fragment becomes visible. The next doUpdateVisitedHistory clears the back list
     * and resets the flag.
     */
    private boolean isRefresh = false;
    /**
     * Default address, used only when the fragment has no arguments. refreshWebView replaces it,
     * and goHomePage reloads whatever it holds.
     */
    private String originUrl = "https://www.broker.example/app/index.html";

    /**
     * Back target taken from the page's meta tag. Empty means goBack uses normal WebView history.
     * Non-empty means goBack loads this address instead and then empties it.
     */
    private String meta = "";

    /**
     * Filled from the deposit-status response. It stays false until a request for user type 2
     * succeeds.
     */
    public boolean hasDeposit = false;
    /**
     * Last KYC status returned to the page, shared with the asynchronous callback in getKycStatus.
     */
    public String kycStatus;
    SharedPreferencesUtils shared = SharedPreferencesUtils.getInstance();

    public static final String EXTRA_WEB_URL = "extra_web_url";
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    /**
     * Value of the name attribute on the meta element that onPageFinished reads the back target
     * from.
     */
    public static final String META_TAG = "ixpref";

    /**
     * Keys for the shared-preference "dialog shown" flags. appAsset marks TAG_3.
     */
    public static final String TAG_1 = "tag_1";
    public static final String TAG_2 = "tag_2";
    public static final String TAG_3 = "tag_3";
    public static final String TAG_4 = "tag_4";

    /**
     * Callback for the newer file-chooser path. Only one is kept: onShowFileChooser answers any
     * previous one with null first, and onActivityResult clears it after answering.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code that routes a chooser result to the uploadMessage branch of onActivityResult on
     * API 21 and above.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code used by both openFileChooser variants. It is checked only in the pre-API-21
     * branch of onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Same value as Activity.RESULT_OK. Used to accept a chooser result on the old path.
     */
    private static final int RESULT_OK = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // With arguments, both values come from the bundle. Bundle.getString gives null for an
        // absent key, and that null replaces the default address before the getDealStrUrl call.
        if (getArguments() != null) {
            originUrl = getArguments().getString(EXTRA_WEB_URL);
            isCommunity = getArguments().getBoolean(EXTRA_PAGE_TYPE, false);// false为首页，进入无需手动navTabChange
        }
        // 特殊处理首页地址
        originUrl = IXConfigUtil.instance().getDealStrUrl(originUrl);
        IXLog.d("http 请求web地址 originUrl="+originUrl);
        // The cast throws ClassCastException if the host is any other activity type.
        activity = (StockMainActivity) getActivity();
        // 设置可以支持缩放
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be enabled: the page calls IxJsHook, and the app drives the page through
        // javascript: URLs such as refreshLocalContent and navTabChange.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        isHideUserHead("init");
        initTitle();
        // The bridge is added before the first loadUrl so that the first page can already reach
        // IxJsHook. The name must match the one used in the javascript: call in onPageFinished.
        mWebView.addJavascriptInterface(new JsToJava(), "IxJsHook");
        mWebView.loadUrl(originUrl);
        // The first page finish will clear history, so the start page becomes the root and
        // canGoBack stays false there. Load callbacks arrive later on the UI thread, so setting
        // the flag after loadUrl is early enough.
        isRedirect = true;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                IXLog.d("ixwebfragment shouldOverrideUrlLoading url ="+url);
                // For example, an http or https link that isAppPage rejects goes to an external
                // viewer. App pages and every non-http scheme fall through to linkToWebActivity
                // below.
                if (url.startsWith("http") && !IXWebActivity.isAppPage(url)) {
                    // 其他网站的链接交给浏览器, 不带 IxJsHook
                    try {
                        // If no app can open the link, the exception is swallowed and the tap does
                        // nothing. The method still returns true, so the WebView does not load the
                        // link either.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
                // The link opens in a separate web activity with an empty second argument, so this
                // fragment's own page and history do not change.
                IXLinkUtils.linkToWebActivity(activity, url,"");
                // Returning true stops this WebView from following the link itself. Every other
                // link tapped inside the page opens in a separate web activity instead. Pages
                // reach this view only through the loadUrl calls in this class, which do not pass
                // through here.
                return true;
            }

            // Left empty, so nothing happens at load start. Flags are handled only in
            // onPageFinished and doUpdateVisitedHistory.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favIcon) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                IXLog.d("onReceivedError ");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The super call applies WebViewClient's default handling, which cancels the
                // request. The switch below only logs which certificate check failed and does not
                // touch the handler again.
                super.onReceivedSslError(view, handler, error);
                //处理https请求
                error.getCertificate();
                int primaryError = error.getPrimaryError();
                switch (primaryError) {
                    case SslError.SSL_EXPIRED:
                        IXLog.d("SSL_EXPIRED1cert has expired");
                        break;
                    case SslError.SSL_IDMISMATCH:
                        IXLog.d("SSL_IDMISMATCH2hostname dismatch");
                        break;
                    case SslError.SSL_INVALID:
                        IXLog.d("SSL_INVALID5cert is invalid");
                        break;
                    case SslError.SSL_NOTYETVALID:
                        IXLog.d("SSL_NOTYETVALID0cert is not yet valid");
                        break;
                    case SslError.SSL_UNTRUSTED:
                        IXLog.d("SSL_UNTRUSTED3cert is not trusted");
                        break;
                    case SslError.SSL_DATE_INVALID:
                        IXLog.d("SSL_DATE_INVALID4ssl date invalid");
                        break;
                }
            }

            // Order matters here. The page is marked finished, history is cleared if requested,
            // the back target is re-read only when there is history, the header is updated from
            // canGoBack, and the login state is pushed to the page last, once isPageFinished
            // allows it.
            public void onPageFinished(WebView view, String url) {
                IXLog.d("ixwebfragment onPageFinished url ="+url);
                try {
                    isPageFinished = true;
                    // For example, after initViews or goBack with a meta target, the first finish
                    // clears history. canGoBack is then false and isHideUserHead shows the avatar
                    // header instead of the back button.
                    if (isRedirect) {
                        IXLog.d("ixwebfragment onPageFinished clearHistory 清除历史缓存");
                        isRedirect = false;
                        mWebView.clearHistory();
                    }
                    // With history present, meta is emptied first. Then the page's own script
                    // reads the meta tag content and sends it back through jsMethod. If the tag is
                    // missing, querySelector returns null and the script throws before calling
                    // jsMethod, so meta stays empty and goBack uses normal history.
                    boolean canGoBack = mWebView.canGoBack();
                    if (canGoBack) {
                        meta = "";
                        mWebView.loadUrl("javascript:window.IxJsHook." +
                                "jsMethod(document.querySelector('meta[name=\"" + META_TAG + "\"]').getAttribute('content'));");
                    }
                    isHideUserHead("onPageFinished " + canGoBack);
                    refreshLocalContent();
                } catch (Exception e){
                    // A failure leaves isPageFinished false, so later page-function calls are
                    // skipped rather than sent to a page in an unknown state.
                    isPageFinished = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                IXLog.d("ixwebfragment doUpdateVisitedHistory");
                if (isRefresh) {
                    view.clearHistory();
                    isRefresh = false;
                    IXLog.d("ixwebfragment doUpdateVisitedHistory clearHistory");
                }
            }
        });

        //由于连接多是动态变化的，所以重写WebViewClient是不现实的，他提供了另外的一个类WebChromeClient让我们处理连接的变化等特殊操作，例如进程，上传进度等
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                IXLog.d("ixwebfragment onReceivedTitle title ="+title);
                titleStr = title;
                initTitle();
            }

            // Called by older WebView versions
            protected void openFileChooser(ValueCallback callback, String capture) {
                mUploadMessage = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // Called by older WebView versions
            protected void openFileChooser(ValueCallback<Uri> uploadMessage) {
                mUploadMessage = uploadMessage;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // Any pending callback is answered with null so that earlier request ends before the
            // new one is stored. createIntent builds the chooser intent from the page's file-input
            // parameters.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // Returning true tells the WebView the app will answer filePathCallback later,
                    // in onActivityResult. On failure the callback is dropped and false is
                    // returned, so the WebView handles the request as not taken.
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        // 设置 webview 长按无弹出框
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // Runs on every initViews, but refreshDepositStatus returns early unless the user type is
        // 2.
        refreshDepositStatus();
    }

    //刷新首页tab切换的作用
    @Override
    public void onHiddenChanged(boolean hidden) {
        // On show, both history flags are set, so the next page finish and the next history update
        // clear the back stack. Then the title and the page's login state are refreshed.
        // navTabChange does nothing unless isCommunity is true and a page has finished loading.
        super.onHiddenChanged(hidden);
        if (! hidden) {
            isRedirect = true;
            isRefresh = true;
            initTitle();
            refreshLocalContent();
            navTabChange(1); //社区Tab
        } else {
            navTabChange(0); //首页Tab
        }
    }

    /**
     * webView重新刷新
     * */
    public void refreshWebView(){
        // The new address carries the user type, the customer number and the current time in
        // milliseconds. The time makes each address distinct. It also becomes originUrl, so
        // goHomePage loads it afterwards.
        String customerNo = SharedPreferencesUtils.getInstance().getCustomerNo();
        originUrl = "https://www.broker.example/app/index.html?isLoginUser="+ IXOtherUtils.getNewUserType() +"&customerNumber="+customerNo+"&time="+System.currentTimeMillis();
        mWebView.loadUrl(originUrl); //刷新数据

        // Clears the back target that belonged to the page being replaced.
        meta = "";
        refreshDepositStatus();
    }

    /**
     * 设置是否显示顶部栏
     */
    private void initTabView(final boolean isShowTop) {
        // Posted to the UI thread because appShowScrollTop calls this from the bridge thread, and
        // JavascriptInterface methods do not run on the UI thread. Nothing happens when activity
        // is null.
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainFragment mMainFragment = activity.mMainFragment;
                    if (mMainFragment != null) {
                        mMainFragment.setShowTop(isShowTop);
                    }
                }
            });
        }
    }

    /**
     * 首页标题文本 【fragment页面修改标题文字】
     */
    private void initTitle() {
        // Chooses the title from the static bottom tab index. Index 0 shows the page title; 1
        // clears the title and hides two header views; 3, 4 and 5 show fixed resource strings. Any
        // other index, such as 2, leaves the header unchanged.
        if(activity != null) {
            MainFragment mMainFragment = activity.mMainFragment;
            if (mMainFragment != null) {
                switch (MainFragment.bottomTabCurrentIndex) {
                    case 0:
                        if (mMainFragment != null && mMainFragment.title != null) {
                            mMainFragment.title.setText(titleStr);
                        }
                        break;
                    case 1:
                        if (mMainFragment != null && mMainFragment.title != null &&
                                mMainFragment.mChoiceIv != null && mMainFragment.mRefreshLl != null) {
                            mMainFragment.title.setText("");
                            mMainFragment.mChoiceIv.setVisibility(View.GONE);
                            mMainFragment.mRefreshLl.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if (mMainFragment != null && mMainFragment.title != null && mMainFragment.mRefreshLl != null) {
                            mMainFragment.title.setText(IXApplication.getIntance().getResources().getText(R.string.tab_position));
                            mMainFragment.mRefreshLl.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (mMainFragment != null && mMainFragment.title != null && mMainFragment.mRefreshLl != null) {
                            mMainFragment.title.setText(IXApplication.getIntance().getResources().getText(R.string.tab_news));
                            mMainFragment.mRefreshLl.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        if (mMainFragment != null && mMainFragment.title != null && mMainFragment.mRefreshLl != null) {
                            mMainFragment.title.setText(IXApplication.getIntance().getResources().getText(R.string.tab_zichan));
                            mMainFragment.mRefreshLl.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 是否显示个人头像
     * */
    public void isHideUserHead(String  tag) {
        // With history and no open-account click, the header switches to back mode: back button
        // shown, avatar, menu icon, account type and badge hidden. Otherwise it shows those views
        // and hides the back button. Any exception is swallowed and the header stays as it was,
        // including a null activity in the back-mode branch.
        try {
            if (mWebView == null) {
                return;
            }
            boolean canGoBack = mWebView.canGoBack();
            IXLog.d("ixwebfragment isHideUserHead tag="+tag);
            // A click on open account forces the normal header even when the page has history.
            boolean isClickOpenAccount = StockMainActivity.getInstance() == null ?
                    false : StockMainActivity.getInstance().isClickOpenAccount;
            if (canGoBack && !isClickOpenAccount) {
                activity.mMainFragment.mTitleBackLl.setVisibility(View.VISIBLE);
                activity.mMainFragment.mThreePointIv.setVisibility(View.GONE);
                activity.mMainFragment.circleImageView.setVisibility(View.GONE);
                activity.mMainFragment.mNoticeMessageTv.setVisibility(View.INVISIBLE);
                activity.mMainFragment.titleAccountTypeTv.setVisibility(View.GONE);
            } else {
                if (activity == null) {
                    return;
                }
                activity.mMainFragment.mThreePointIv.setVisibility(View.VISIBLE);
                activity.mMainFragment.circleImageView.setVisibility(View.VISIBLE);
                // The unread badge is only shown here, never hidden, so without unread messages it
                // keeps the visibility it had before.
                if (activity.mMainFragment.hasUnreadMsg) {
                    activity.mMainFragment.mNoticeMessageTv.setVisibility(View.VISIBLE);
                }
                activity.mMainFragment.titleAccountTypeTv.setVisibility(View.VISIBLE);
                activity.mMainFragment.mTitleBackLl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // no op
        }
    }

    /**
     * Sends the page a 1 when a cached KYC object exists for the current customer number, and 0
     * otherwise. For example, with a cached entry the WebView runs
     * javascript:refreshLocalContent(1). Nothing is sent before the first page finish.
     */
    public void refreshLocalContent() {
        if (mWebView == null || !isPageFinished) {
            return;
        }
        try {
            KycInfoToCache kycInfoToCache = IXJsonUtils.fromJson(ACache.get(IXApplication.getIntance().getApplicationContext())
                    .getAsString(Constant.ACACHE_KYC_INFO + SharedPreferencesUtils.getInstance().getCustomerNo()), KycInfoToCache.class);
            int isLoginWithCookie = kycInfoToCache == null ? 0 : 1;
            mWebView.loadUrl("javascript:refreshLocalContent(" + isLoginWithCookie + ")");
        } catch (Exception e) {
            // A parse or cache failure is logged and the page is not notified.
            e.printStackTrace();
        }
    }

    /**
     * Forwards a tab index to the page, for example navTabChange(1) runs
     * javascript:navTabChange(1). It does this only on the community page after a successful page
     * finish.
     */
    public void navTabChange(int tabIndex) {
        if (!isCommunity || mWebView == null || !isPageFinished) {
            return;
        }
        try {
            IXLog.e("navTabChange:::" + tabIndex);
            mWebView.loadUrl("javascript:navTabChange(" + tabIndex + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike navTabChange, this and reloadHomeData run without checking isPageFinished.
     */
    public void webScrollTop() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:scrollTop()");
        }
    }

    public void reloadHomeData() {
        if(mWebView != null) {
            mWebView.loadUrl("javascript:reloadHomeData()");
        }
    }

    @Override
    public int getResourceID() {
        return R.layout.index_fragment;
    }

    @Override
    public void initData() {
    }

    /**
     * Dereferences activity.mMainFragment directly, so it needs initViews to have set activity and
     * the main fragment to exist already.
     */
    @Override
    public void initListener() {
        //标题设置
        activity.mMainFragment.mTitleBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        activity.mMainFragment.mRefreshLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page, not originUrl, so the user stays on the page they
                // navigated to.
                mWebView.reload();
            }
        });
    }

    /**
     * With history and a back target from the page, the target is loaded as a new root (isRedirect
     * clears history on finish) and used up. With history and no target, the WebView steps back.
     * At the root, the press only logs.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            if (meta == null || meta.equalsIgnoreCase("")) {
                mWebView.goBack();
            } else {
                isRedirect = true;
                mWebView.loadUrl(meta);
                meta = "";
            }
        } else {
            IXLog.d("ixwebfragment 到顶了");
        }
    }

    /**
     * History is cleared before loading originUrl, which may be the address refreshWebView built
     * rather than the starting one.
     */
    public void goHomePage() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.loadUrl(originUrl);
        }
    }
    /**
     * 刷新判断用户入金状态
     * */
    private void refreshDepositStatus() {
        // The deposit check is made only for user type 2. Every other type leaves hasDeposit
        // unchanged.
        if (IXOtherUtils.getNewUserType() != 2) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        try {
            // The request parameters are a timestamp, the URL-encoded path, the customer number,
            // the currency of the current account's group, and the trade account id. The currency
            // is an empty string when the account or its group is not found locally.
            paramsMap.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            paramsMap.put("_url", URLEncoder.encode("/app/appGetCustomerAccountViewNew", "utf-8"));
            paramsMap.put("accountNo", SharedPreferencesUtils.getInstance().getCustomerNo());
            IxItemAccount.item_account item_account = new IXDBAccountMgr(IXApplication.getIntance()).
                    queryAccountInfoByAccounId(SharedPreferencesUtils.getInstance().getAccountId());
            IXDBAccountGroupMgr accountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
            String currency = "";
            if (item_account != null) {
                IxItemAccountGroup.item_account_group itemAccountGroup = accountGroupMgr.queryAccountGroupByGroupId(item_account.getAccountGroupid());
                if (itemAccountGroup != null) {
                    currency = itemAccountGroup.getCurrency();
                }
            }
            paramsMap.put("currency", currency);
            paramsMap.put("platform", "IX");
            paramsMap.put("isGetCredit", "true");
            paramsMap.put("tradeAccountId", String.valueOf(SharedPreferencesUtils.getInstance().getAccountId()));

            // The parameter map is serialised by buildParam and then encrypted with the RSA public
            // key. Only the ciphertext is sent, beside the login name and an empty token.
            String param = IXRsaBCUtils.encrypt(IXRsaBCUtils.getPublicKey(), HttpUtils.buildParam(paramsMap));
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("loginName", IXConfig.loginName);
            requestParams.put("param", param);
            requestParams.put("_token", "");

            IXSettingHttpOperate.reuestServer(requestParams, new IXHttpCallBack<IXWithdrawInfoResp>() {

                        @Override
                        public void onSuccess(IXWithdrawInfoResp retData) {
                            // The deposit flag is stored and also decides the push topic
                            // subscription. Failures are ignored, so hasDeposit keeps its previous
                            // value.
                            hasDeposit = retData.isHasDeposit();
                            SubFirebaseTopic.subscribeToTopic(hasDeposit);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                        }
                    });
        } catch (Exception e) {
            // Any failure while encoding, reading the database or encrypting is logged, and no
            // request is sent.
            e.printStackTrace();
        }
    }
    /**
     * js调用java实现java调用js  【首页资产】
     */
    private class JsToJava extends IxJsBridge {

        public JsToJava() {
            // The bridge context is the host activity at construction time, which happens in
            // initViews.
            mJsBridgeContext = getActivity();
        }

        @JavascriptInterface
        @Override
        public void jsMethod(final String para) {
            // Receives the meta content requested in onPageFinished. It is written here on the
            // bridge thread and read by goBack on the UI thread.
            meta = para;
        }

        @JavascriptInterface
        @Override
        public void hideTitle() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before hiding the bar, so the main fragment records
                        // that the page asked for the title to stay hidden.
                        activity.mMainFragment.isWebTitleShow = false;
                        activity.mMainFragment.hideTitleBar();
                    }
                });
            }
        }
        //关注
        @JavascriptInterface
        @Override
        public void followTrade(String tradeTitle) {
        }
        @JavascriptInterface
        @Override
        public void appDeposit() {
            // Logs an analytics event, then stops for guests or when the current account is
            // missing locally. A real account goes straight to deposit. A non-real account with
            // KYC status "2" is first switched to real, and on success the page is rebuilt and
            // deposit opens. Any other status does nothing.
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null) return;
                        MobclickAgent.onEvent(getActivity(), "Deposit_Home");
                        if (!IXGuestUtils.isGuest(getActivity(), true)) {
                            IxItemAccount.item_account accountInfo = new IXDBAccountMgr(IXApplication.getIntance()).
                                    queryAccountInfoByAccounId(SharedPreferencesUtils.getInstance().getAccountId());
                            if (accountInfo == null) {
                                return;
                            }
                            IXDBAccountGroupMgr accountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
                            IxItemAccountGroup.item_account_group itemAccountGroup = accountGroupMgr.queryAccountGroupByGroupId(accountInfo.getAccountGroupid());
                            boolean checkIsRealAccount = IXAccountHelper.checkIsRealAccount(itemAccountGroup);
                            if (checkIsRealAccount) {
                                IXLinkUtils.linkToDeposit(activity);
                            } else if(SharedPreferencesUtils.getInstance().getKycStatus().equals("2")){
                                IXTradeApiHelper.switchToRealAccount(activity, new IXTradeApiHelper.OnSwitchAccountListener() {
                                    @Override
                                    public void onSuccess() {
                                        refreshWebView();
                                        IXLinkUtils.linkToDeposit(activity);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
        // 出金
        @JavascriptInterface
        @Override
        public void appWithdraw() {
            // Opens the withdraw screen for non-guests only. Guests are handled by isGuest itself.
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null)return;
                        if (!IXGuestUtils.isGuest(getActivity(), true)) {
                            Intent intent = new Intent(getActivity(), IXWithdrawActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        // 注册
        @JavascriptInterface
        @Override
        public void appRegist() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null) return;
                        // Registration opened from here is tagged "trade". appOpen tags it "real"
                        // instead.
                        Constant.registAction = "trade";
                        Intent intent = new Intent(context, IxRegistActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }
        // 登录
        @JavascriptInterface
        @Override
        public void appLogin() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null)return;
                        Intent intent = new Intent(context, IxLoginActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }
        // 开户
        @JavascriptInterface
        @Override
        public void appOpen() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(activity == null) return;

                        // Guests go to registration tagged "real". Signed-in users go to the
                        // open-account flow.
                        if (IXGuestUtils.isGuest()) {
                            Constant.registAction = "real";
                            Intent intent = new Intent(context, IxRegistActivity.class);
                            context.startActivity(intent);
                        } else {
                            activity.openAccount(true);
                        }
                    }
                });
            }
        }
        // 开户
        @JavascriptInterface
        @Override
        public void appOpen(String para) {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(activity == null) return;

                        if (IXGuestUtils.isGuest()) {
                            Constant.registAction = "real";
                            Intent intent = new Intent(context, IxRegistActivity.class);
                            // The page's argument is passed to registration as the "entrance"
                            // extra. Otherwise this behaves like the no-argument appOpen.
                            intent.putExtra("entrance",para);
                            context.startActivity(intent);
                        } else {
                            activity.openAccount(true);
                        }
                    }
                });
            }
        }
        // 交易

        @JavascriptInterface
        @Override
        public void appTrade() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // User types 1 and any unlisted type take the same route. The quote style
                        // is switched to 1 if it was 0 and a change broadcast is sent, then tab 1
                        // opens. Type 3 opens tab 2 and leaves the style unchanged. For example,
                        // type 2 reaches the else branch and lands on tab 1.
                        if(IXOtherUtils.getNewUserType() == 1){
                            if(SharedPreferencesUtils.getInstance().getQuoteTypeStyle() == 0){
                                SharedPreferencesUtils.getInstance().setQuoteTypeStyle(1);
                                IXUtils.notifyUI(activity, "com.hanson.forex.NOTICE_TYPE_STYLE_CHANGE");
                            }

                            activity.mMainFragment.setTabSelection(1);
                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                            activity.mMainFragment.showSearchOrFilter();
                        }else if(IXOtherUtils.getNewUserType() == 3){
                            activity.mMainFragment.setTabSelection(2);
                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(2);
                            activity.mMainFragment.showSearchOrFilter();
                        }else{
                            if(SharedPreferencesUtils.getInstance().getQuoteTypeStyle() == 0){
                                SharedPreferencesUtils.getInstance().setQuoteTypeStyle(1);
                                IXUtils.notifyUI(activity, "com.hanson.forex.NOTICE_TYPE_STYLE_CHANGE");
                            }

                            activity.mMainFragment.setTabSelection(1);
                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                            activity.mMainFragment.showSearchOrFilter();
                        }
                    }
                });

            }
        }
        // 资产
        @JavascriptInterface
        @Override
        public void appAsset() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens tab 5 and stores it as the current tab. For user types 1 and 3 it
                        // also records that the TAG_3 dialog counts as shown.
                        activity.mMainFragment.setTabSelection(5);
                        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(5);
                        activity.mMainFragment.showSearchOrFilter();

                        if (IXOtherUtils.getNewUserType() == 1 || IXOtherUtils.getNewUserType() == 3) {
                            if (! shared.getIsHomeDialogShown(TAG_3)) {
                                shared.setIsHomeDialogShown(TAG_3);
                            }
                        }
                    }
                });

            }
        }
        // 切换到行情
        @JavascriptInterface
        @Override
        public void appIntoMarket() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens tab 1 without the quote-style change that appTrade applies.
                        activity.mMainFragment.setTabSelection(1);
                        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                        activity.mMainFragment.showSearchOrFilter();
                    }
                });
            }
        }
        // 商品详情
        @JavascriptInterface
        @Override
        public void appSymbolDetail(final long symbolId) {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null)return;
                        // The page's symbol id is first mapped according to the login type, then
                        // the detail screen opens for the mapped id.
                        long tempSymbolId = IXUtils.getSymbolIdByLoginType(symbolId);
                        IXLinkUtils.linkToSimbolDetailActivity(activity,tempSymbolId);
                    }
                });
            }
        }
        // 联系客服
        @JavascriptInterface
        @Override
        public void appCustomerService() {
            if(activity != null && activity.mMainFragment != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null) return;
                        IXLinkUtils.linkToChat(activity);
                    }
                });
            }
        }

        @JavascriptInterface
        @Override
        public void goIntoGameTrade() {
        }

        @JavascriptInterface
        @Override
        public void goIntoGameTrade(long gameId) {
        }

        @JavascriptInterface
        @Override
        public String getKycStatus() {
            // A non-empty saved status is returned at once. Otherwise, when the customer id is
            // positive, a fetch starts, but this call still returns the saved value (empty or
            // null) without waiting. The fetched value is saved so that a later call returns it;
            // for example, a reply of 2 makes the next call return "2".
            kycStatus = shared.getKycStatus();
            if (!TextUtils.isEmpty(kycStatus)) {
                return kycStatus;
            }
            long customerId = SharedPreferencesUtils.getInstance().getGts2CustomerId();
            if (customerId > 0) {
                IXBOApiHelper.getKycStatus(String.valueOf(customerId), new IXHttpCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer retData) {
                        kycStatus = String.valueOf(retData.intValue());
                        shared.setKycStatus(kycStatus);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
            }
            return kycStatus;
        }

        @JavascriptInterface
        @Override
        public long getGts2CustomerId() {
            return SharedPreferencesUtils.getInstance().getGts2CustomerId();
        }

        @JavascriptInterface
        @Override
        public void appShowScrollTop(int type){
            // Only a type of 1 shows the top bar; every other value hides it.
            boolean isShowTop = type == 1;
            initTabView(isShowTop);
        }

        @JavascriptInterface
        @Override
        public void switchToGame(){
            // Starts the game-account change. Both listener callbacks are empty, so this page is
            // not refreshed after the change.
            IXChangeGameAccountPop.changeGameAccount(activity, new IXChangeGameAccountPop.OnSwitchAccountListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }
            });
        }

        @JavascriptInterface
        @Override
        public String getShareDataInfo() {
            // Gives the page null, so there is no share data to read.
            return null;
        }
    }

    /*--------------------打开本地相册------------------------------------*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and above, parseResult turns the chooser reply into a Uri array, or null when
        // it was cancelled. Below that, the single Uri callback gets the returned data. Each
        // callback is cleared after it is answered, so the next chooser request starts with none
        // pending.
        super.onActivityResult(requestCode, resultCode, intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;

                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;

            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) {
                    return;
                }
                // For example, a cancelled chooser returns result code 0 rather than RESULT_OK, so
                // the page receives null.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }


}
