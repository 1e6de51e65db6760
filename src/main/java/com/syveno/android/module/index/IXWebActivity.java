/*
 * Hosts a web page in a WebView that is configured from the launch intent and from flags in the
 * URL's query string, and lets the page drive native screens through the IxJsHook bridge. Link
 * clicks go first through InterceptUrl, which turns marker URLs into native navigation, then
 * through InterceptIntentUrl, which keeps only the app's own http(s) hosts inside the WebView and
 * hands every other link to an outside app. Web file inputs share a single pending-callback
 * scheme: the chooser stores a callback, a camera or gallery activity is started, and
 * onActivityResult answers that callback exactly once. Account actions read the KYC status cached
 * in sp and choose between opening an account, switching to a real account, or showing a message.
 */
package com.syveno.android.module.index;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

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
import com.syveno.android.core.bean.IXWithdrawInfoResp;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.ObjectSessionStore;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.config.IXConfigUtil;
import com.syveno.android.core.helper.IXAccountHelper;
import com.syveno.android.core.helper.IXBOApiHelper;
import com.syveno.android.core.helper.IXTradeApiHelper;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.manage.login.IXLoginManager;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.AppUitl;
import com.syveno.android.core.utils.DipPxUtil;
import com.syveno.android.core.utils.HttpUtils;
import com.syveno.android.core.utils.IXFirebaseAnalytics;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IXRsaBCUtils;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.MobEventUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.core.utils.UrlUtils;
import com.syveno.android.core.view.ListDialog;
import com.syveno.android.module.asset.IXWithdrawActivity;
import com.syveno.android.module.duser.DuserDepositConfig;
import com.syveno.android.module.game.IXSwitchAccountUtil;
import com.syveno.android.module.game.popup.IXChangeGameAccountPop;
import com.syveno.android.module.index.jsbridge.IxJsBridge;
import com.syveno.android.module.login.IxLoginActivity;
import com.syveno.android.module.login.IxRegistActivity;
import com.syveno.android.module.login.bean.BoLoginResp;
import com.syveno.android.module.me.IXBindInputTelActivity;
import com.syveno.android.module.me.IXSettingHttpOperate;
import com.syveno.android.module.position.bean.AppPositionBean;
import com.umeng.analytics.MobclickAgent;
import com.x2live.x2sdk.util.AppActivities;

import ix.IxItemAccount;
import ix.IxItemAccountGroup;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Title bar, progress, back handling and page chrome are driven by three inputs: intent extras
 * read once in initData, query flags parsed by analysisUrl before the first load, and later calls
 * from the page through JsToJava.
 */
public class IXWebActivity extends IXBaseActivity {
    /**
     * Raw URL to load; initData passes it through getDealStrUrl before use.
     */
    public final static String EXTRA_WEB_URL = "extra_web_url";
    public final static String EXTRA_WEB_TITLE = "extra_web_title";
    /**
     * When true, a back press with no history left returns RESULT_CODE_FINISH to the caller.
     */
    public static final String EXTRA_WEB_ISSWITCH = "extra_web_switch";
    /**
     * Set as the result when leaving a switch-to-deposit flow or after a successful real-account
     * switch; a child screen returning it makes this activity finish too.
     */
    public static final int RESULT_CODE_FINISH = 1001;
    /**
     * Key for a serialized AppPositionBean that getShareDataInfo hands back to the page as JSON.
     */
    public static final String EXTRA_PROFIT_SHARE_WEB = "extra_profit_share";
    /**
     * When true, both back paths close every activity and restart at the login screen instead of
     * navigating history.
     */
    public static final String EXTRA_WEB_BACKCLOSE = "extra_web_back_close";
    /**
     * When true, leaving through back or cancel sets result code 1003.
     */
    public static final String EXTRA_D_USER_DEPOSIT = "extra_d_user_deposit";
    /**
     * Holds the processed URL after initData; onBack tests it to decide whether the page should
     * close outright.
     */
    private String url = "";
    private String intentTitle = "";
    private boolean isSwitchToDeposit = false;
    private boolean isBackClose = false;
    private boolean isDuserDeposit = false;
    /**
     * Filled in asynchronously by refreshDepositStatus; it stays false until that request
     * succeeds, and only for users of new-user type 2.
     */
    public boolean hasDeposit = false;
    @BindView(R.id.title_rl)
    View layoutTitle;
    @BindView(R.id.cancel_btn)
    TextView btnCancel;
    @BindView(R.id.iv_cs)
    ImageView ivCs;
    @BindView(R.id.progress)
    ProgressBar progress ;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.news_bottom_ll)
    LinearLayout newsBottomll;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Pending single-Uri callback from the legacy openFileChooser entry points; it is answered and
     * cleared in onActivityResult or on dialog cancel.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 2;
    private static final int NEED_CAMERA = 200;
    /**
     * Length of the most recent title, used by setTitlePadding as a second trigger, beyond 40
     * characters, for widening the padding.
     */
    private int titleLength;
    /**
     * MIME types requested by the last onShowFileChooser call.
     */
    String[] acceptTypes;
    /**
     * Pending multi-Uri callback from onShowFileChooser; at most one is kept, and any older one is
     * answered with null before it is replaced.
     */
    public ValueCallback<Uri[]> uploadMessage;
    // 是否隐藏进度条
    private boolean hideProgress = false;
    // 点击后退是否关闭
    private boolean backFinish = true;
    /**
     * Last KYC status seen by the bridge's getKycStatus, either read from sp or set by its async
     * fetch.
     */
    private String kycStatus;

    /**
     * Position data taken from the EXTRA_PROFIT_SHARE_WEB extra; null when the extra is absent.
     */
    private AppPositionBean mAppPositionBean;

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    public int getResourceID() {
        return R.layout.activity_web;
    }

    /**
     * Setup order matters: extras are read first, then the URL is processed, then WebView settings
     * are applied, then analysisUrl sets the chrome flags, and only after that does the load
     * start. The clients, the bridge and the deposit refresh are attached at the end.
     */
    @Override
    public void initData() {
        super.initData();
        // Every extra here is optional; booleans default to false and a missing title leaves the
        // layout's title text unchanged.
        url = getIntent().getStringExtra(EXTRA_WEB_URL);
        intentTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        isSwitchToDeposit = getIntent().getBooleanExtra(EXTRA_WEB_ISSWITCH, false);
        isBackClose = getIntent().getBooleanExtra(EXTRA_WEB_BACKCLOSE, false);
        isDuserDeposit = getIntent().getBooleanExtra(EXTRA_D_USER_DEPOSIT, false);

        if (!TextUtils.isEmpty(intentTitle)) {
            tvTitle.setText(intentTitle);
        }
        // Later checks such as the news-article and customer-service prefixes test this processed
        // URL, not the raw extra.
        url = IXConfigUtil.instance().getDealStrUrl(url);

        mAppPositionBean = (AppPositionBean) getIntent().getSerializableExtra(EXTRA_PROFIT_SHARE_WEB);
        // Remote debugging of page contents is switched on only when the logger reports a
        // debuggable build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(IXLog.isDebuggable());
        }
        // JavaScript and DOM storage are enabled for the bridge and the pages; wide viewport and
        // overview mode fit the page to the screen, and built-in pinch zoom works without showing
        // the zoom buttons.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true );
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Runs before loadUrl so that hideProgress, backFinish, the title-bar flag and the status
        // colors already apply to the first page.
        analysisUrl(url);
        IXLog.i("webUrl=" +url);
        // The bottom trading/deposit bar appears only when the URL contains the news-article
        // prefix.
        if(url.contains("https://news.example/article")){
            newsBottomll.setVisibility(View.VISIBLE);
        }
        mWebView.loadUrl(url);

        // Navigation policy: returning true means the app handled the link and the WebView will
        // not load it; returning false lets the WebView load it in place.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                IXLog.d("ixwebfragment shouldOverrideUrlLoading url ="+url);
                // Marker URLs such as login, registration and symbol links are checked first, so
                // they never reach the host filter below.
                if (InterceptUrl(url)){
                    return true;
                }
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return InterceptIntentUrl(url);
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Load errors are only logged; no error page or retry is shown.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                IXLog.d("onReceivedError ");
            }

            // Left empty so the progress bar is driven only by onProgressChanged.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // 界面加载之前 app需要添加的方法

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时由默认处理取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }


        });
        // Chrome client that handles file inputs, drives the thin progress bar and copies page
        // titles into the title bar.
        mWebView.setWebChromeClient(new WebChromeClient(){
            // Legacy two-argument chooser entry point. It ignores acceptType, always asks for
            // images through ACTION_GET_CONTENT, and the result comes back under
            // FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // Legacy one-argument variant with the same image-only behavior as the one above.
            protected void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // Three-argument variant; acceptType and capture are ignored here as well.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            // Modern chooser path. Rather than opening a system picker directly, it goes through
            // checkPermission and the camera/gallery dialog, and the Uri array is delivered in
            // onActivityResult.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams param) {
                // An older request that was never answered is completed with null first, because
                // only one callback is stored at a time.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                acceptTypes = param.getAcceptTypes();
                // Returning true tells the WebView that the app now owns the callback and will
                // answer it, even if only with null.
                checkPermission();
                return true;
            }

            // Shows the bar while a page is loading and hides it at completion or when the URL set
            // hideProgress=true.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                IXLog.d("ixwebfragment onProgressChanged newProgress ="+newProgress);
                // Progress is clamped to at least 20 so the bar is visibly filled from the start;
                // a report of 5 is drawn as 20.
                if(newProgress<20){
                    newProgress = 20;
                }
                progress.setProgress(newProgress);//设置进度值
                // Example: 60 with hideProgress false shows the bar, 100 hides it, and any value
                // hides it when hideProgress is true.
                if(newProgress < 100&& !hideProgress){
                    progress.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.GONE);//加载完网页进度条消失
                }
            }

            // A non-empty page title replaces the title from the intent extra and then
            // recalculates the title padding.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)){
                    titleLength = title.length();
                    tvTitle.setText(title);
                    setTitlePadding();
                }
            }
        });
        // Returning true consumes the long press, which suppresses the WebView's default
        // long-press handling such as text selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Pages call the JsToJava methods under the global name IxJsHook; InterceptIntentUrl keeps
        // only the app's own http(s) hosts loaded inside this WebView.
        mWebView.addJavascriptInterface(new JsToJava(), "IxJsHook");

        // Starts the async deposit check, which can only ever set hasDeposit to true for new-user
        // type 2.
        refreshDepositStatus();
    }

    // 应用自己的网页所在的域名 (首页与入金, 后台, 客服, 新闻): 只有它们在带 IxJsHook 的 WebView 里打开
    public static boolean isAppPage(String url) {
        // Only the host part is tested, and it is lowercased first. A subdomain matches only
        // through a dot, so a host that merely ends in the same letters does not match. An
        // unparsable URL or one without a host, such as an intent: URI, gives false.
        try {
            String host = new URI(url).getHost();
            return host != null && host.toLowerCase(Locale.ROOT).matches("(.+\\.)?(broker\\.example|fxapp\\.example|cs\\.example|news\\.example)");
        } catch (Exception e) {
            return false;
        }
    }

    private boolean InterceptIntentUrl(String url) {
        // 其他网站的链接交给浏览器 (下面的 ACTION_VIEW)
        if ((url.startsWith("http:") || url.startsWith("https:")) && isAppPage(url)) {
            // Only this case keeps a link in the WebView, and so only this case keeps pages that
            // can reach IxJsHook.
            return false;
        }
        else if (url.startsWith("intent://")) {
            try {
                Context context = mWebView.getContext();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    // 网页给的 intent 只能打开可浏览的页面, 不能指定组件
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // The component and selector are cleared and BROWSABLE is added, so the page
                    // can only reach activities that accept browsable intents, not a specific
                    // named component.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    PackageManager packageManager = context.getPackageManager();
                    // Looks up whether some installed activity can handle the intent; this decides
                    // below between launching it and using the fallback URL.
                    ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // An intent whose scheme is http or https is not launched. Its
                    // browser_fallback_url is opened instead: inside this WebView for the app's
                    // own hosts, otherwise in an external viewer.
                    if (intent != null && (intent.getScheme().equals("https") || intent.getScheme().equals("http"))) {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (isAppPage(fallbackUrl)) {
                            mWebView.loadUrl(fallbackUrl);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                        }
                        return true;
                    }
                    // For other schemes, a matching app is launched directly; when none matches,
                    // the browser_fallback_url extra is opened with ACTION_VIEW instead.
                    if (info != null) {
                        context.startActivity(intent);
                    } else {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                        context.startActivity(browserIntent);
                    }
                    return true;
                }
            } catch (Exception e) {
                // Any exception while parsing or starting activities returns false, so the WebView
                // then tries to load the original URL itself.
                return false;
            }
        } else {
            try {
                // Every other link, including foreign http(s) hosts and custom schemes, goes to
                // whatever app handles ACTION_VIEW; if that launch throws, the method falls to
                // return false below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Context context = mWebView.getContext();
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
            }
        }
        // Reached only when the intent branch failed or the ACTION_VIEW launch threw.
        return false;
    }

    /**
     * Maps marker substrings anywhere in a URL to native screens, checked in a fixed order; the
     * first match wins and returns true. No match returns false.
     */
    private boolean InterceptUrl(String url) {
        // This is a plain substring test, so any URL containing this text, even in a query value,
        // opens the login screen.
        if(url.contains("gologin")){
            Intent loginIntent = new Intent(this, IxLoginActivity.class);
            startActivity(loginIntent);
            return true;
        } else if(url.contains("goregist")){
            Intent loginIntent = new Intent(this, IxRegistActivity.class);
            startActivity(loginIntent);
            return true;
        } else if (url.contains("gts2tubiao/")){
            String id = url.substring(url.lastIndexOf("gts2tubiao/")+11,url.length());
            long symbolId;
            if (!TextUtils.isEmpty(id) && StringUtils.isNumeric(id)) {
                symbolId = Long.valueOf(id);
            } else {
                symbolId = 0;
            }
            IXLinkUtils.linkToSimbolDetailActivity(this,symbolId);
            return true;
        } else if (url.contains("tvwidgetsymbol")) {
            // The value of the tvwidgetsymbol query parameter is a symbol name, which is resolved
            // to an id through the symbol lookup.
            String name = UrlUtils.getValueByName(url,"tvwidgetsymbol");
            long symbolId = IXUtils.getSymbolIdByName(name);
            // A known symbol opens its detail screen; an unknown one (id 0) returns to the main
            // activity, selects tab 1 and opens its search/filter view.
            if (symbolId != 0) {
                IXLinkUtils.linkToSimbolDetailActivity(this,symbolId);
            } else {
                // The main activity is looked up in the session store under its simple class name
                // plus IXConfig.mainNum; all other activities are popped so that only it remains.
                StockMainActivity stockMainActivity = (StockMainActivity) ObjectSessionStore.getObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum);
                AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                if (null != stockMainActivity) {
                    stockMainActivity.mMainFragment.setTabSelection(1);
                    SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                    stockMainActivity.mMainFragment.showSearchOrFilter();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads display flags from the query string; a URL without "?" leaves every default untouched.
     */
    private void analysisUrl(String url) {
        if (url.contains("?")){
            // Only the text after the first "?" is read, split on "&", and each pair is split on
            // "=". Values are used exactly as written and are not URL-decoded.
            String urlParts[] = url.split("\\?");
            String parm[] = urlParts[1].split("&");
            for (int i = 0; i < parm.length; i++) {
                // Keys are matched with contains, not equality, so any parameter whose name
                // includes the flag text is also treated as that flag. Only the exact value yes
                // hides the title bar.
                if(parm[i].contains("webViewNoTop")){
                    String parmItem[] = parm[i].split("=");
                    if (parmItem.length>1){
                        if (parmItem[1].equals("yes")){
                            layoutTitle.setVisibility(View.GONE);
                        }
                    }
                }
                // statusColor is a field inherited from the base activity. Color.parseColor
                // expects a form like #RRGGBB, and an invalid value throws here.
                if(parm[i].contains("statusColor")){
                    String parmItem[] = parm[i].split("=");
                    if (parmItem.length>1){
                        // Example: statusColor=#FF0000 sets a red status color for the base
                        // activity to use.
                        statusColor = Color.parseColor(parmItem[1]);
                    }
                }
                if(parm[i].contains("isFontColorDark")){
                    String parmItem[] = parm[i].split("=");
                    if (parmItem.length>1){
                        isFontColorDark = Boolean.valueOf(parmItem[1]);
                    }
                }
                // Boolean.valueOf yields true only for the text true in any case; any other value
                // sets the flag to false.
                if (parm[i].contains("hideProgress")) {
                    String parmItem[] = parm[i].split("=");
                    if (parmItem.length>1){
                        hideProgress = Boolean.valueOf(parmItem[1]);
                    }
                }
                // backFinish=false lets the system back button walk the WebView history; the
                // default of true makes it leave the screen.
                if (parm[i].contains("backFinish")) {
                    String parmItem[] = parm[i].split("=");
                    if (parmItem.length>1){
                        backFinish = Boolean.valueOf(parmItem[1]);
                    }
                }

            }
        }
    }


    /**
     * Widens the title padding only when the title bar is shown and the title is either ellipsized
     * on its last line or longer than 40 characters. The right padding is 96 dp when both the
     * customer-service icon and the close button are visible, 48 dp when one of them is, and 0
     * otherwise; the left padding is always 40 dp.
     */
    private void setTitlePadding() {
        if (layoutTitle.getVisibility() == View.VISIBLE
                && null != tvTitle) {
            try {
                // getLayout is null until the text has been laid out, and a title set before
                // layout makes these calls throw; the catch below turns that case into a silent
                // no-op.
                int lineCount = tvTitle.getLineCount();
                Layout layout = tvTitle.getLayout();
                int ellipsisCount = layout.getEllipsisCount(lineCount-1);
                if (ellipsisCount >0 ||titleLength >40) {
                    if (ivCs.getVisibility() == View.VISIBLE&& btnCancel.getVisibility() == View.VISIBLE) {
                        tvTitle.setPadding(
                                DipPxUtil.convertDIP2PX(this, 40),
                                    0,
                                DipPxUtil.convertDIP2PX(this, 96),
                                    0);
                    } else if (ivCs.getVisibility() == View.VISIBLE) {
                        tvTitle.setPadding(
                                DipPxUtil.convertDIP2PX(this, 40),
                                0,
                                DipPxUtil.convertDIP2PX(this, 48),
                                0);
                    } else if (btnCancel.getVisibility() == View.VISIBLE) {
                        tvTitle.setPadding(
                                DipPxUtil.convertDIP2PX(this, 40),
                                0,
                                DipPxUtil.convertDIP2PX(this, 48),
                                0);
                    } else {
                        tvTitle.setPadding(
                                DipPxUtil.convertDIP2PX(this, 40),
                                0,
                                0,
                                0);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Handler for the title bar's back icon, which pages can also trigger through appBack. Unlike
     * onBackPressed, it walks the WebView history whatever backFinish says.
     */
    @OnClick(R.id.img_back)
    void onBack(){
        // Restart mode: the activity stack is cleared and the login screen is opened with source
        // "welcome".
        if (isBackClose) {
            AppActivities.getSingleton().removeActivity(this);
            AppActivities.finishAllActivities();
            Intent intent = new Intent();
            intent.setClass(this,IxLoginActivity.class);
            intent.putExtra("source", "welcome");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.window_stay);
            finish();
            return;
        }
        // When the page was opened on the customer-service address, back closes the screen at once
        // instead of walking the history.
        if (url.contains("https://cs.example:8188")){
            finish();
            return;
        }
        //返回上一页面
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Both results can be set in turn; when both flags are true, 1003 replaces
            // RESULT_CODE_FINISH because it is set last.
            if (isSwitchToDeposit){
                setResult(RESULT_CODE_FINISH);
            }
            if (isDuserDeposit){
                setResult(1003);
            }
            // super.onBackPressed is called directly so that the overridden onBackPressed logic
            // below is skipped.
            super.onBackPressed();
        }
    }

    /**
     * Bottom-bar trading button: guests go to registration in demo mode; signed-in users return to
     * the main activity's tab 1 with its search/filter view open.
     */
    @OnClick(R.id.tv_tarder)
    void onTradingClick(){
        if(IXGuestUtils.isGuest()){
            Constant.registAction = "demo";
            Intent loginIntent = new Intent(this, IxRegistActivity.class);
            startActivity(loginIntent);
        } else {
            StockMainActivity stockMainActivity = StockMainActivity.getInstance();
            AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
            if (null != stockMainActivity&&stockMainActivity.mMainFragment!=null) {
                stockMainActivity.mMainFragment.setTabSelection(1);
                SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                stockMainActivity.mMainFragment.showSearchOrFilter();
            }
        }
    }

    /**
     * Bottom-bar deposit button: guests register in demo mode; others clear the KYC entrance tag
     * and start the register-or-deposit flow.
     */
    @OnClick(R.id.deposit_tv)
    void onDepositClick(){
        if(IXGuestUtils.isGuest()){
            Constant.registAction = "demo";
            Intent loginIntent = new Intent(this, IxRegistActivity.class);
            startActivity(loginIntent);
        } else {
            IXFirebaseAnalytics.kycEntrance = "";
            IXSwitchAccountUtil.appGoRegistOrDeposit(false);
        }
    }


    /**
     * System back. Example: with the default backFinish of true, back closes the screen even if
     * the page has history, and with backFinish=false in the URL it steps back one page first.
     */
    @Override
    public void onBackPressed() {
        if (isBackClose) {
            AppActivities.getSingleton().removeActivity(this);
            AppActivities.finishAllActivities();
            Intent intent = new Intent();
            intent.setClass(this,IxLoginActivity.class);
            intent.putExtra("source", "welcome");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.window_stay);
            finish();
            return;
        }
        if (mWebView.canGoBack()&&!backFinish) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Close button; it is also reached from the page through appClose.
     */
    @OnClick(R.id.cancel_btn)
    void onCancel(){
        if (isDuserDeposit){
            setResult(1003);
        }
        finish();
    }

    /**
     * Opens the app's chat screen; pages reach it through appCustomerService.
     */
    @OnClick(R.id.iv_cs)
    void onCustomerService() {
        IXLinkUtils.linkToChat(this);
    }
    /**
     * Teardown of the WebView, kept after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching both clients stops late page callbacks from reaching views of a finished
        // activity.
        mWebView.setWebChromeClient(null);
        //以及置空WebViewClient
        mWebView.setWebViewClient(null);
        //禁用Javascript
        mWebView.getSettings().setJavaScriptEnabled(false);
        // Clears the WebView cache, including disk files, before destroying the view.
        mWebView.clearCache(true);
        mWebView.destroy();
    }


    //    以下是web调用本地的方法
    private class JsToJava extends IxJsBridge {

        /**
         * The base bridge keeps this activity as its context.
         */
        public JsToJava(){
            this.mJsBridgeContext = IXWebActivity.this;
        }

        /**
         * The WebView calls bridge methods on a background thread, so every UI or navigation step
         * is posted with runOnUiThread.
         */
        @JavascriptInterface
        public void appDeposit() {
            // Entry from the page's deposit action: the Umeng event is logged first, then the flow
            // continues only for non-guests.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(IXWebActivity.this, "Deposit_Home");
                    // 先判断是否登录
                    boolean isLogin = IXGuestUtils.isGuest(IXWebActivity.this, true);
                    // isGuest returns true for a guest, so the deposit flow below runs only for
                    // non-guest users; the second argument is passed through unchanged.
                    if (!isLogin) {
                        // 登录状态
                        IXDBAccountMgr ixdbAccountMgr =new IXDBAccountMgr(IXApplication.getIntance());
                        IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());

                        IxItemAccount.item_account ixItemAccount = ixdbAccountMgr.queryAccountInfoByAccounId(SharedPreferencesUtils.getInstance().getAccountId());
                        if (ixItemAccount != null) {
                            //如果是真实账户，直接进入入金
                            IxItemAccountGroup.item_account_group item_account_group = ixdbAccountGroupMgr.queryAccountGroupByGroupId(ixItemAccount.getAccountGroupid());
                            // A real account goes straight to deposit. A non-real account with KYC
                            // status 2 is first switched to a real account, then deposits on
                            // success. Any other status, or a failed switch, does nothing.
                            boolean isRealAccount = IXAccountHelper.checkIsRealAccount(item_account_group);
                            if (isRealAccount) {
                                IXLinkUtils.linkToDeposit(IXWebActivity.this);
                            } else if (sp.getKycStatus().equals("2")) {
                                //1.判断kyc是否通过   		 2。钱包账户转换为真实账户
                                IXTradeApiHelper.switchToRealAccount(IXWebActivity.this, new IXTradeApiHelper.OnSwitchAccountListener() {
                                    @Override
                                    public void onSuccess() {
                                        IXLinkUtils.linkToDeposit(IXWebActivity.this);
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

        /**
         * Opens the withdrawal screen only for non-guests.
         */
        @JavascriptInterface
        public void appWithdraw() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isLogin = IXGuestUtils.isGuest(IXWebActivity.this,true);
                    if (!isLogin){
                        Intent intent = new Intent(IXWebActivity.this, IXWithdrawActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Starts registration with the register action set to trade.
         */
        @JavascriptInterface
        public void appRegist() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Constant.registAction = "trade";
                    Intent loginIntent = new Intent(IXWebActivity.this, IxRegistActivity.class);
                    startActivity(loginIntent);
                }
            });
        }

        /**
         * Opens the login screen, with no guest check.
         */
        @JavascriptInterface
        public void appLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent loginIntent = new Intent(IXWebActivity.this, IxLoginActivity.class);
                    startActivity(loginIntent);
                }
            });
        }

        /**
         * Guests go to registration with the register action real; other users go through
         * openAccount with deposit set to true.
         */
        @JavascriptInterface
        public void appOpen() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 先判断是否登录
                    boolean isLogin = IXGuestUtils.isGuest();
                    // Here isGuest is called with no arguments, and a true result means the user
                    // is a guest.
                    if (isLogin) {
                        Constant.registAction = "real";
                        Intent loginIntent = new Intent(IXWebActivity.this, IxRegistActivity.class);
                        startActivity(loginIntent);
                        return;
                    }
                    // This overload clears the KYC entrance tag before opening an account; the
                    // String overload does not.
                    IXFirebaseAnalytics.kycEntrance = "";
                    openAccount(true);
                }
            });
        }

        /**
         * Same flow as appOpen(), but the page's entrance value is forwarded to registration as an
         * extra.
         */
        @JavascriptInterface
        public void appOpen(String entrance) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 先判断是否登录
                    boolean isLogin = IXGuestUtils.isGuest();
                    if (isLogin) {
                        Constant.registAction = "real";
                        Intent loginIntent = new Intent(IXWebActivity.this, IxRegistActivity.class);
                        // entrance is passed through as received, including null.
                        loginIntent.putExtra("entrance", entrance);
                        startActivity(loginIntent);
                        return;
                    }
                    // The stored KYC entrance tag is left as it is on this path.
                    openAccount(true);
                }
            });
        }

        /**
         * Delegates straight to the account-switch utility.
         */
        @JavascriptInterface
        public void appTrade() {
            IXSwitchAccountUtil.switchToRealDeposit(IXWebActivity.this);
        }

        /**
         * Finishes with result code 701 for the caller to act on.
         */
        @JavascriptInterface
        public void appAsset() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only this method sets 701; onActivityResult here does not handle that code.
                    setResult(701);
                    IXWebActivity.this.finish();
                }
            });
        }

        /**
         * Returns to the main activity's tab 1 and opens its search/filter view, popping every
         * other activity.
         */
        @JavascriptInterface
        public void appIntoMarket() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Looks up the main activity under the same session-store key that
                    // InterceptUrl uses.
                    StockMainActivity stockMainActivity = (StockMainActivity) ObjectSessionStore.getObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum);
                    AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                    if (null != stockMainActivity&&stockMainActivity.mMainFragment!=null) {
                        stockMainActivity.mMainFragment.setTabSelection(1);
                        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                        stockMainActivity.mMainFragment.showSearchOrFilter();
                    }
                }
            });

        }

        /**
         * Converts the page's symbol id for the current login type before opening the symbol
         * detail screen.
         */
        @JavascriptInterface
        public void appSymbolDetail(long symbolId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The mapping depends on the login type, so the id the page sends may differ
                    // from the one that is opened.
                    long symbol = IXUtils.getSymbolIdByLoginType(symbolId);
                    IXLinkUtils.linkToSimbolDetailActivity(IXWebActivity.this,symbol);
                }
            });
        }

        /**
         * The page passes a JSON-encoded follow-trade description; the detail screen opens only
         * when it parses and carries a non-zero symbol id.
         */
        @JavascriptInterface
        public void followTrade(String json) {
            try {
                // A malformed payload throws inside the try and is only printed, so the page gets
                // no error back.
                FollowTradeInfoBean mFollowTradeInfoBean = IXJsonUtils.fromJson(json, FollowTradeInfoBean.class);
                if (mFollowTradeInfoBean != null) {
                    long symbolId = mFollowTradeInfoBean.getSymbolId();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Symbol id 0 is treated as none, and nothing opens.
                            if (symbolId != 0) {
                                long symbol = IXUtils.getSymbolIdByLoginType(symbolId);
                                IXLinkUtils.linkToSimbolDetailActivityFromFollowTrade(IXWebActivity.this, symbol, mFollowTradeInfoBean);
                                // 页面跳转友盟统计
                                MobEventUtils.MobAppEvent(IXWebActivity.this, "follow_trade");
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 显示指定的标题
        @JavascriptInterface
        public void appTitle(final String title) {
            // An empty title is ignored; otherwise the title and its length are stored and the
            // padding is recalculated, in the same way as onReceivedTitle.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)){
                        tvTitle.setText(title);
                        titleLength = title.length();
                        setTitlePadding();
                    }
                }
            });
        }

        // 隐藏导航栏
        @JavascriptInterface
        public void appHideTitle() {
            // Hides the whole title bar; setTitlePadding does nothing while the bar is hidden.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutTitle.setVisibility(View.GONE);
                }
            });
        }

        // 显示导航栏
        @JavascriptInterface
        public void appShowTitle() {
            // Shows the title bar again, for example after webViewNoTop=yes or appHideTitle.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutTitle.setVisibility(View.VISIBLE);
                }
            });
        }

        // 显示close按钮
        @JavascriptInterface
        public void appShowClose() {
            // The close button's visibility is one of the inputs setTitlePadding uses to choose
            // the right-hand padding.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnCancel.setVisibility(View.VISIBLE);
                }
            });
        }

        // 隐藏close按钮
        @JavascriptInterface
        public void appHideClose() {
            // Hides the close button; the padding is not recalculated here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnCancel.setVisibility(View.GONE);
                }
            });
        }

        // 显示客服按钮
        @JavascriptInterface
        public void appShowCustomerService() {
            // Showing the icon recalculates the padding so a long title does not run under it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivCs.setVisibility(View.VISIBLE);
                    setTitlePadding();
                }
            });
        }

        // 隐藏客服按钮
        @JavascriptInterface
        public void appHideCustomerService() {
            // Hides the icon; the padding is not recalculated here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivCs.setVisibility(View.GONE);
                }
            });
        }

        // 加载指定的url
        @JavascriptInterface
        public void appLoadUrl(final String url) {
            // The URL is loaded directly, without passing through shouldOverrideUrlLoading or the
            // host filter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url);
                }
            });
        }

        // 点击关闭
        @JavascriptInterface
        public void appClose() {
            // Behaves like the close button, including result 1003 in the D-user deposit flow.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCancel();
                }
            });
        }

        // 点击返回按钮
        @JavascriptInterface
        public void appBack() {
            // Behaves like the title bar's back icon, not like the system back button.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBack();
                }
            });
        }

        // 点击客服按钮
        @JavascriptInterface
        public void appCustomerService() {
            // Opens the same chat screen as the title bar's icon.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCustomerService();
                }
            });
        }

        // 获取kyc状态
        @JavascriptInterface
        public String getKycStatus(){
//            0：未通过
//            1：审核中
//            2：KYC审核通过
//            -1：用户被冻结(KYC审核未通过)
            kycStatus = sp.getKycStatus();
            // A non-empty cached status is returned at once; the async fetch below runs only when
            // sp holds no status.
            if (!TextUtils.isEmpty(kycStatus)) {
                return kycStatus;
            }
            // The status is fetched only when a positive customer id is stored; otherwise the
            // cached value is returned and nothing is requested.
            long customerId = SharedPreferencesUtils.getInstance().getGts2CustomerId();
            if (customerId > 0){
                // The fetch finishes after this method has returned, so the first call returns the
                // old value and only a later call sees the stored result. Example: the first call
                // returns the empty value, the fetch stores 2, and the next call returns 2.
                // Failures are ignored.
                IXBOApiHelper.getKycStatus(String.valueOf(customerId), new IXHttpCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        kycStatus = String.valueOf(result);
                        sp.setKycStatus(kycStatus);
                    }

                    @Override
                    public void onFailure(String code, String errorMessage) {

                    }
                });
            }
            return kycStatus;
        }

        /**
         * Serializes the position bean from the launch intent, or returns an empty string when the
         * activity was started without it.
         */
        @JavascriptInterface
        public String getShareDataInfo() {
            String jsonStr = "";
            if (mAppPositionBean != null) {
                jsonStr = IXJsonUtils.toJson(mAppPositionBean);
            }
            IXLog.e("getShareDataInfo..." + jsonStr);
            return jsonStr;
        }

        /**
         * Finishes the activity with no result code set.
         */
        @JavascriptInterface
        public void backAction() {
            IXWebActivity.this.finish();
        }

        /**
         * A tag of 1 enters full screen; every other value leaves it.
         */
        @JavascriptInterface
        public void setFullScreen(int tag) {
            if(tag == 1){
                AppUitl.setFullScreen(IXWebActivity.this);
            }else{
                AppUitl.cancelFullScreen(IXWebActivity.this);
            }
        }

        /**
         * Finishes with result code 702, the same code that onActivityResult here passes up its
         * own chain.
         */
        @JavascriptInterface
        public void goIntoGameTrade(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(702);
                    finish();
                }
            });
        }

        /**
         * Pops everything except the main activity and opens the given game product there; it does
         * nothing when no main instance exists.
         */
        @JavascriptInterface
        public void goIntoGameTrade(long symbolId){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(StockMainActivity.getInstance()!=null) {
                        AppActivities.getSingleton().popAllActivityExceptOne(StockMainActivity.getInstance());
                        StockMainActivity.getInstance().goToGameProduct(symbolId);
                    }
                }
            });
        }

        /**
         * This screen closes only when the game-account change succeeds; a failure leaves it open.
         */
        @JavascriptInterface
        public void switchToGame() {
            IXChangeGameAccountPop.changeGameAccount(IXWebActivity.this, new IXChangeGameAccountPop.OnSwitchAccountListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailure() {

                }
            });
        }

    }

//    以下是调起客户端的操作
    // 点击检测是否有权限
    public void checkPermission() {
        // Camera permission is required before the camera/gallery dialog opens. When it is already
        // granted, the dialog opens at once; otherwise onRequestPermissionsResult reopens this
        // flow.
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED){
            // From Android 6 onward, a runtime request is made under NEED_CAMERA; on older
            // versions, where runtime requests do not exist, only a toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, NEED_CAMERA);
            } else {
                IXToastUtils.showShort(R.string.toast_plz_check_permission);
            }
        } else {
            openListDialog();
        }
    }

    /**
     * Two-item picker: position 0 is the camera and position 1 is the gallery.
     */
    private void openListDialog() {
        final ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.take_picture));
        list.add(getString(R.string.select_picture_from_gallery));

        // The last argument, false, is passed to ListDialog unchanged.
        new ListDialog(this, list, new ListDialog.OnListSelectListener() {
            @Override
            public void onSelect(int position) {
                if (position == 0) {
                    startCamera();
                } else if (position == 1) {
                    startGallery();
                }
            }

            // Cancelling answers any pending callback, of either kind, with null, which returns
            // control to the page's file input.
            @Override
            public void onCacel() {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        },false);
    }

    /**
     * Picks one image from external media with ACTION_PICK; the result arrives under request code
     * 2454.
     */
    public void startGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // onActivityResult matches this literal 2454 to route the gallery result.
        startActivityForResult(intent, 2454);
    }

    /**
     * Starts the system camera with an output Uri for the photo; nothing happens if no camera app
     * resolves or no Uri can be made.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(this.getPackageManager()) != null) {

            Uri imageUri = null;
            // On Android 10 and later, the photo goes to a new MediaStore row. On older versions,
            // it goes to a file in the app's external pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageUri = createImageUri();
            } else {
                File imageFile = null;
                try {
                    imageFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imageFile != null) {
                    mTempPhotoPath = imageFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                }
            }
            // Saved because the camera result often carries no data when EXTRA_OUTPUT is given;
            // onActivityResult falls back to this Uri.
            mCameraUri = imageUri;

            // Write permission on the Uri is granted so the camera app can store the photo there;
            // the result comes back under request code 547.
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 547);
            }
        }
    }

    // 创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法
    private Uri createImageUri() {
        // Inserts an empty MediaStore image row and returns its Uri. It uses external storage when
        // mounted and otherwise internal storage; the insert can return null.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Absolute path of the file created for the camera before Android 10.
     */
    private String mTempPhotoPath = "";
    private Uri mCameraUri;//调用公共相机保存的路径

    /**
     * Builds a file named from the current date and time to the second, with no extension, under
     * the app's external pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // This directory can be null when external storage is unavailable.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()){
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, timeStamp);
        // Returns null when the storage holding the file is not mounted, and startCamera then
        // launches nothing.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    /**
     * Answers the camera request made in checkPermission: a granted permission opens the picker
     * dialog, and a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == NEED_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openListDialog();
            } else {
                IXToastUtils.showShort(R.string.need_camera_permisson);
            }
        }
    }

    /**
     * Every file-chooser path ends here: each pending callback is answered exactly once and then
     * cleared so that a new chooser can start. Other results pass through child screens' codes 702
     * and RESULT_CODE_FINISH.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch covers successful camera and gallery results, and also successful
        // results from other request codes, for which pending callbacks get null.
        if (resultCode == RESULT_OK && requestCode != FILECHOOSER_RESULTCODE) {
            // Camera result: on Android 10 and later the saved MediaStore Uri is returned. On
            // older versions, the Uri from the intent data is used when present, and the saved
            // file Uri otherwise.
            if (requestCode == 547) {//拍照返回
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(mCameraUri);
                        mUploadMessage = null;
                    }
                    if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(mCameraUri == null ? null : new Uri[]{mCameraUri});
                        uploadMessage = null;
                    }
                }else {
                    // 给了 EXTRA_OUTPUT 的相机不返回数据, 照片在 mCameraUri
                    Uri result = data == null || data.getData() == null ? mCameraUri : data.getData();
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                    if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
                        uploadMessage = null;
                    }
                }
            } else if (requestCode == 2454) {//相册返回
                // Gallery result: the selected Uri, or null when there is no data, goes to
                // whichever callback is pending, wrapped in an array for the multi-Uri callback.
                if (mUploadMessage != null) {
                    Uri result = data == null ? null : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                if (null != uploadMessage) {
                    Uri result = data == null ? null : data.getData();
                    uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
                    uploadMessage = null;
                }
            } else {
                // A successful result from any other request, such as the phone-binding screen,
                // still clears both callbacks with null.
                if(mUploadMessage != null){
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // Legacy chooser result, handled for any result code; a cancelled or empty result
            // delivers null.
            if (null == mUploadMessage){
                return;
            }
            // Only the single-Uri callback is answered here, because this request code is used
            // only by the legacy openFileChooser methods.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }else if(resultCode == 702){//切换游戏
            // A child screen returning 702 is passed up unchanged, and this screen finishes as
            // well.
            setResult(702);
            finish();
        }else if(resultCode == RESULT_CODE_FINISH){
            // A child returning RESULT_CODE_FINISH closes this screen without setting a result of
            // its own.
            finish();
        }else if(resultCode == RESULT_CANCELED) {
            // A cancelled camera, gallery or other request answers every pending callback with
            // null.
            if(mUploadMessage != null){
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /**
     * Chooses the account-opening path from the cached KYC status. For "0" and D-user deposit mode
     * on, a valid cached login decides the next step; for "0" without that mode, the D-user
     * deposit screen opens. Status "2" and "-1" only show a message, and any other status, null
     * included, opens the D-user deposit screen.
     */
    public void openAccount(boolean deposit) {
        // Status is read once here, while the "-1" branch reads sp again.
        final String mKycStatus = sp.getKycStatus();
        if ("0".equals(mKycStatus)) {
            // When this is true, the flow below requires a valid cached back-office login, and
            // otherwise shows a data error.
            if (DuserDepositConfig.isIsDuserDeposit()) {
                BoLoginResp loginBo = IXBOCacheManager.getLoginCache();
                // The login cache must pass the validity check before the nested user result is
                // read.
                if (IXHttpBo.checkLoginInfoValid(loginBo)) {
                    // Login type 3 opens the account form without deposit, ignoring the parameter.
                    // Every other login type shares the same steps: if there is no mobile number,
                    // phone binding starts first with the e-mail as the register value under
                    // request code 1001; otherwise the form opens with the deposit flag.
                    if (IXLoginManager.getLoginType() == 3) {
                        IXLinkUtils.linkToOpenAccount(this, false);
                    } else if (IXLoginManager.getLoginType() == 2) {
                        if (TextUtils.isEmpty(loginBo.getUser().getResult().getResult().getMobilePhone())) {
                            Intent intent = new Intent(this, IXBindInputTelActivity.class);
                            intent.putExtra("registType", (short) 1);
                            intent.putExtra("registValue", loginBo.getUser().getResult().getResult().getEmail());
                            startActivityForResult(intent, 1001);
                        } else {
                            IXLinkUtils.linkToOpenAccount(this, deposit);
                        }
                    } else {
                        if (TextUtils.isEmpty(loginBo.getUser().getResult().getResult().getMobilePhone())) {
                            Intent intent = new Intent(this, IXBindInputTelActivity.class);
                            intent.putExtra("registType", (short) 1);
                            intent.putExtra("registValue", loginBo.getUser().getResult().getResult().getEmail());
                            startActivityForResult(intent, 1001);
                        } else {
                            IXLinkUtils.linkToOpenAccount(this, deposit);
                        }
                    }
                } else {
                    IXToastUtils.showDataError();
                }
            } else {
                IXLinkUtils.linkToDuserDepositActivity(this, "");
            }
        } else if ("2".equals(mKycStatus)) {
            // Status "2" means an approved account already exists, so only a fixed notice is
            // shown.
            IXToastUtils.showShort("Akun nyata sudah ada");
        } else if ("-1".equals(sp.getKycStatus())) {
            IXToastUtils.showShort(IXApplication.getIntance().getString(R.string.kyc_failed));
        } else {
            // Statuses outside "0", "2" and "-1", such as "1" or null, open the D-user deposit
            // screen.
            IXLinkUtils.linkToDuserDepositActivity(this, "");


        }
    }

    /**
     * Similar routing for switching to a real account: "0" goes through openAccount with deposit
     * true; "2" either finishes with 702 for new-user type 2 or switches after a confirmation
     * dialog; "-1" shows the KYC-failed message; and anything else shows the under-review message.
     */
    public void switchToRealAccount() {
        final String mKycStatus = sp.getKycStatus();
        if ("0".equals(mKycStatus)) {
            openAccount(true);
        } else if ("2".equals(mKycStatus)) {
            // Users of new-user type 2 skip the dialog; the screen returns 702 so the caller can
            // take over.
            if (IXOtherUtils.getNewUserType() == 2){
                setResult(702);
                finish();
                return;
            }
            // After a successful switch, the screen returns RESULT_CODE_FINISH and closes; a
            // failure leaves it open.
            IXTradeApiHelper.switchToRealAccount(this, getString(R.string.switch_to_real_account_dialog_message), new IXTradeApiHelper.OnSwitchAccountListener() {
                @Override
                public void onSuccess() {
                    setResult(RESULT_CODE_FINISH);
                    finish();
                }

                @Override
                public void onFailure() {

                }
            });
        } else if ("-1".equals(sp.getKycStatus())) {
            // The status is read from sp again here rather than taken from the local copy.
            IXToastUtils.showShort(IXApplication.getIntance().getString(R.string.kyc_failed));
        } else {
            IXToastUtils.showShort(IXApplication.getIntance().getString(R.string.kyc_under_checking));
        }
    }

    /**
     * Asks the server whether the customer has deposited and stores the answer in hasDeposit. The
     * request runs only for new-user type 2, and a failure leaves the flag unchanged.
     */
    private void refreshDepositStatus(){
        // All other user types return at once, and hasDeposit stays false for them.
        if (IXOtherUtils.getNewUserType() != 2){
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        try {

            // The parameters are a timestamp, the URL-encoded endpoint path, the customer number,
            // the account's currency and the trading account id.
            paramMap.put("_timestamp", String.valueOf(System.currentTimeMillis()));
            paramMap.put("_url", URLEncoder.encode("/app/appGetCustomerAccountViewNew", "utf-8"));
            paramMap.put("accountNo", SharedPreferencesUtils.getInstance().getCustomerNo());
            IxItemAccount.item_account item_account = new IXDBAccountMgr(IXApplication.getIntance())
                    .queryAccountInfoByAccounId(SharedPreferencesUtils.getInstance().getAccountId());
            IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
            IxItemAccountGroup.item_account_group item_account_group = item_account != null
                    ? ixdbAccountGroupMgr.queryAccountGroupByGroupId(item_account.getAccountGroupid()) : null;
            // Without a local account or group, the currency parameter is left empty instead of
            // failing.
            paramMap.put("currency", item_account_group != null ? item_account_group.getCurrency() : "");
            paramMap.put("platform", "IX");
            paramMap.put("isGetCredit", "true");
            paramMap.put("tradeAccountId", String.valueOf(SharedPreferencesUtils.getInstance().getAccountId()));

            // The whole parameter string is encrypted with the RSA public key and sent as a single
            // param field together with the login name.
            String finalRequest = IXRsaBCUtils.encrypt(IXRsaBCUtils.getPublicKey(), HttpUtils.buildParam(paramMap));
            Map<String,String> map=new HashMap<>();
            map.put("loginName",IXConfig.loginName);
            map.put("param",finalRequest);
            map.put("_token","");
            // Success only updates hasDeposit; failures are ignored, and exceptions while building
            // the request are printed.
            IXSettingHttpOperate.reuestServer(map, new IXHttpCallBack<IXWithdrawInfoResp>() {
                @Override
                public void onSuccess(IXWithdrawInfoResp result) {
                    // The flag is written from the network callback and is not read anywhere in
                    // this class.
                    hasDeposit = result.isHasDeposit();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
