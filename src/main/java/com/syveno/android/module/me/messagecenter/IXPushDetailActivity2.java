/*
 * Shows one push message in detail and lets web content inside it call back into the app. The
 * intent extras fill the header, and contentType picks how the body appears: 1 as plain text, 2 as
 * a URL loaded in the WebView, and 3 as a template shown as text or replaced by content fetched
 * from the server. JsToJava is exposed to page scripts as IxJsHook and turns their calls into app
 * navigation, account checks and result codes for the caller. A second path turns HTML in H5String
 * into a Spanned on a worker thread, marks the text of its font tags in red, and hands the result
 * to the main-thread handler for the text view.
 */
package com.syveno.android.module.me.messagecenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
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
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.MobEventUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.asset.IXWithdrawActivity;
import com.syveno.android.module.duser.DuserDepositConfig;
import com.syveno.android.module.game.IXSwitchAccountUtil;
import com.syveno.android.module.game.popup.IXChangeGameAccountPop;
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
import java.net.URL;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class IXPushDetailActivity2 extends IXBaseActivity {
    /**
     * The message text, title and time strings come from the intent extras and are shown as given,
     * with no formatting.
     */
    private  String content;
    private  String title;
    private  String time;
    /**
     * followId and templateId are read from the extras and only sent back with the "opened" report
     * for contentType 3. A missing key reads as 0.
     */
    long followId,templateId;
    /**
     * Selects the branch in updateUI. Any value other than 1, 2 or 3, including 0 when the extra
     * is absent, shows only the title and time.
     */
    int contentType;
    public static final String MESSAGE_ID = "messageid";

    @BindView(R.id.message_detail_item_type_tv)
    TextView messageDetailItemTypeTv;
    @BindView(R.id.message_detail_item_title_tv)
    TextView messageDetailItemTitleTv;
    @BindView(R.id.message_detail_item_time_tv)
    TextView messageDetailItemTimeTv;
    @BindView(R.id.message_detail_item_content_tv)
    TextView messageDetailItemContentTv;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.msg_title_time_bar)
    RelativeLayout msgTitleTimeBar;
    /**
     * Holds a URL for contentType 2 and a text-or-HTML template for contentType 3.
     * Bundle.getString replaces the "" default with null when the key is missing.
     */
    String contentTemplate = "";
    /**
     * Plain text of the converted Spanned, used as the search space for the keyword spans.
     */
    private String tempSplitedStr;
    /**
     * The "what" code that the worker thread posts and the handler matches once conversion is
     * done.
     */
    private final int FLAG_CONVERT_H5TEXT_OVER = 1;
    /**
     * Modes for setDrawableBounds: 1 keeps the image's natural size, 2 scales it to the display
     * width.
     */
    private final int MODE_INTRINSIC =  1;
    private final int MODE_BASE_WINDOW_WITH =  2;
    /**
     * Last KYC status handed to page scripts by getKycStatus. It is also updated from that
     * method's async callback.
     */
    String kycStatus = "";


    /**
     * Sets up the WebView, clears the header views, reads the extras and then calls updateUI. The
     * extras must be read before updateUI, because updateUI branches on contentType.
     */
    @Override
    public void initViews() {
        super.initViews();
        WebSettings webSettings = mWebView.getSettings();

        // JavaScript must be on both for loaded pages to run and for them to reach the IxJsHook
        // bridge added below.
        webSettings.setJavaScriptEnabled(true);
        // The wide viewport together with overview mode lets pages built for a wider viewport
        // start zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Page scripts call the bridge's @JavascriptInterface methods through a global object
        // named IxJsHook.
        mWebView.addJavascriptInterface(new JsToJava(), "IxJsHook");
        // The header is blanked first, so a missing extra leaves an empty view rather than layout
        // placeholder text.
        messageDetailItemTitleTv.setText("");
        messageDetailItemTimeTv.setText("");
        messageDetailItemContentTv.setText("");
        messageDetailItemTypeTv.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Missing keys read as null for strings and 0 for numbers, so the branch in updateUI then
        // falls through to showing the header only.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            content = bundle.getString("content");
            title = bundle.getString("title");
            time = bundle.getString("time");
            followId = bundle.getLong("followId");
            templateId = bundle.getLong("templateId");
            contentTemplate = bundle.getString("contentTemplate");
            contentType = bundle.getInt("contentType");
        }
        updateUI();
    }

    @Override
    public int getResourceID() {
        return R.layout.ix_push_message_detail_layout;
    }

    /**
     *更新UI
     */
    private void updateUI() {
        messageDetailItemTimeTv.setText(time);
        messageDetailItemTitleTv.setText(title);
        // Type 1: the content extra is shown as-is in the text view.
        if (contentType==1) {
            messageDetailItemContentTv.setText(content);
        }
        else if (contentType==2) {
            messageDetailItemTitleTv.setVisibility(View.GONE);
            msgTitleTimeBar.setVisibility(View.GONE);
            messageDetailItemContentTv.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(contentTemplate);
        }
        else if (contentType==3) {
            if (StringUtils.isEmpty(contentTemplate)||isHtml(contentTemplate)) {
                // Reports the message as "opened" for this template and follow id. The same call's
                // response carries the body to show.
                IXMessageNetRequest.getInstance().reqAppClickPushMessage(templateId, followId, "opened", new IXHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Expects {"code":"SUCCESS","result":{"context":{"data":...}}}. A
                            // missing key makes getJSONObject or getString throw, which the catch
                            // below reports with showDataError. Any other code leaves the view
                            // blank.
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            if ("SUCCESS".equalsIgnoreCase(code)) {
                                JSONObject context = json.getJSONObject("result").getJSONObject("context");
                                if (context!=null) {
                                    // Stored in a field so the UI runnable below and the
                                    // conversion helpers read the same fetched body.
                                    H5String = context.getString("data");
                                    // View changes go through runOnUiThread so they run on the
                                    // main thread whichever thread delivers this callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An HTML body is rendered by the WebView with a null
                                            // base URL. A body with no tag goes into the text view
                                            // as plain text.
                                            if (isHtml(H5String)) {
                                                messageDetailItemContentTv.setVisibility(View.GONE);
                                                mWebView.setVisibility(View.VISIBLE);
                                                mWebView.loadDataWithBaseURL(null, H5String, "text/html", "utf-8", null);
                                            }
                                            else {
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

                    // Failures are ignored, so the content area stays empty.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
            }
            else {
                messageDetailItemContentTv.setText(contentTemplate);
            }
        }
    }
    /**
     * Matches a '<', then any run of double-quoted strings, single-quoted strings or characters
     * other than quotes and '>', then a '>'. For example, "Hi <b>x</b>" matches "<b>", while "5 >
     * 3" and "a < b" do not.
     */
    private static final String HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
    /**
     * Returns true if any tag-like part appears anywhere in content. The pattern is compiled on
     * every call, and a null content throws NullPointerException from matcher.
     */
    public boolean isHtml(String content) {
        Pattern pattern = Pattern.compile(HTML_PATTERN);
        return pattern.matcher(content).find();
    }
    /**
     * The back button only closes this screen and sets no result code.
     */
    @OnClick({R.id.setting_back_ll})
    public void onClick(View view) {
        if (view.getId() == R.id.setting_back_ll) {
            finish();
        }
    }

    /**
     * Keywords are collected from H5String on the calling thread. Conversion and span marking then
     * run on a new thread, because the image getter opens network streams. The finished
     * SpannableString goes to the handler, which alone touches the view.
     */
    private void getAndSetStrToTextView() {
        final HashSet<String> keyWordsSet = getAllKeyWords();
        new Thread( new Runnable() {
            @Override
            public void run() {
                Spanned spanned = convertH5TextToSpanned();
                SpannableString spannableString = new SpannableString(spanned);
                tempSplitedStr = spannableString.toString();
                // Every distinct keyword is searched from the start of the full text. The
                // recursion in findKeyAndSetEvent marks each occurrence.
                for (String keyWord : keyWordsSet) {
                    findKeyAndSetEvent(spannableString, tempSplitedStr, keyWord, 0);
                }
                Message msg = handler.obtainMessage();
                msg.what = FLAG_CONVERT_H5TEXT_OVER;
                msg.obj = spannableString;
                handler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Html.fromHtml calls the image getter once for each img source. Each image is downloaded
     * synchronously and scaled to the screen width, and any exception makes the getter return null
     * for that image.
     */
    private Spanned convertH5TextToSpanned() {
        return Html.fromHtml(H5String, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                try {
                    InputStream inputStream = (InputStream) new URL(source).getContent();
                    Drawable d = Drawable.createFromStream(inputStream, "src");
                    setDrawableBounds(d,MODE_BASE_WINDOW_WITH);
                    // The stream is closed only on success. If createFromStream or the bounds step
                    // throws, the catch returns null.
                    inputStream.close();
                    return d;
                } catch (Exception e) {
                    return null;
                }
            }
        }, null);
    }
    /**
     * Sets bounds so a drawable has a size when drawn inside the text. In width mode the height
     * keeps the aspect ratio: a 540x300 image on a 1080-wide display gets scale 2.0 and bounds
     * 1080x600. Any other mode leaves the bounds as they are.
     */
    private void setDrawableBounds(Drawable drawable, int mode) {
        switch (mode) {
            case MODE_INTRINSIC:
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                break;
            case MODE_BASE_WINDOW_WITH:
                int w = getWindowManager().getDefaultDisplay().getWidth();
                int dw = drawable.getIntrinsicWidth();
                int dh = drawable.getIntrinsicHeight();
                double scale = (double)w/dw;
                drawable.setBounds(0, 0, w, (int)(dh * scale));
                break;
        }
    }
    /**
     * Collects the text of every font element in H5String, including the text of nested tags. The
     * HashSet drops repeats: two font tags around "BTC" give one entry.
     */
    private HashSet<String> getAllKeyWords() {
        HashSet<String> keyWordsSet = new HashSet<>();
        Document document = Jsoup.parse(H5String);
        Elements elements = document.getElementsByTag("font");
        if (elements!=null) {
            for (Element element : elements) {
                keyWordsSet.add(element.text());
            }
        }
        return keyWordsSet;
    }

    /**
     * Finds each occurrence of keyword and marks it red. splitedStr is the rest of the text after
     * the previous match, and oldLastindex is that match's last index in the full text (0 on the
     * first call). Trace for "ab BTC cd BTC": the first call finds index 3 and spans [3,6). It
     * recurses on " cd BTC" with old=5, finds index 4 and maps it to 5+4+1=10, giving span
     * [10,13). The next call gets "" and stops.
     */
    private void findKeyAndSetEvent(SpannableString spannableString, String splitedStr, String keyword, int oldLastindex) {
        int indexStart = 0, lastIndex=0;
        indexStart = splitedStr.indexOf(keyword);
        if(indexStart != -1) {
            lastIndex = indexStart + keyword.length() - 1;   //最后一个关键词字符的索引
            int realIndexStart = 0, realIndexEnd = 0;
            // On the first call the remainder is the full text, so local and real indexes are the
            // same.
            if (oldLastindex==0) {
                realIndexStart = indexStart;
                realIndexEnd = lastIndex ;
            }
            else {
                // The remainder starts one character after the previous match's last index, hence
                // the +1 when mapping back.
                realIndexStart = oldLastindex+indexStart+1;
                realIndexEnd = realIndexStart+keyword.length()-1;
            }
           IXLog.e("在临时字符串中的位置："+indexStart+"/"+lastIndex);
           IXLog.e("原始字符串中的位置："+realIndexStart+"/"+realIndexEnd);
            // Draws the keyword red with no underline. onClick is empty, so tapping a keyword does
            // nothing.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                }
            };
            // The span end is exclusive, so one is added to the inclusive last index.
            spannableString.setSpan(clickableSpan, realIndexStart, realIndexEnd+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Recursion continues on the text after this match, so matches never overlap. "aaaa"
            // with "aa" gets two spans, not three.
            String newlyStr = splitedStr.substring(lastIndex + 1);
            findKeyAndSetEvent(spannableString, newlyStr, keyword, realIndexEnd);
        }
    }
    /**
     * Holds the body fetched for contentType 3. It is written by the network callback and read by
     * the UI runnable, the keyword scan and the HTML conversion.
     */
    String H5String = "";
    /**
     * Created while the activity is being built, so it belongs to the main thread's Looper.
     * Messages from the worker thread are therefore handled where views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg !=null ){
                switch (msg.what) {
                    case FLAG_CONVERT_H5TEXT_OVER:
                        messageDetailItemContentTv.setText((SpannableString)msg.obj);
                        // LinkMovementMethod is what sends taps to the ClickableSpans. Without it
                        // the text is only colored.
                        messageDetailItemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                        break;

                    default: break;
                }
            }
        }
    };



    private class JsToJava extends IxJsBridge {
        public JsToJava() {
            // Gives the base bridge this activity as its context.
            mJsBridgeContext = IXPushDetailActivity2.this;
        }
        @JavascriptInterface
        public void appRegist() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Constant.registAction = "trade";
                    Intent intent = new Intent(IXPushDetailActivity2.this, IxRegistActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void appLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(IXPushDetailActivity2.this, IxLoginActivity.class);
                    startActivity(intent);
                }
            });
        }


        @JavascriptInterface
        public void appOpen() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (IXGuestUtils.isGuest()) {
                        Constant.registAction = "real";
                        Intent intent = new Intent(IXPushDetailActivity2.this, IxRegistActivity.class);
                        startActivity(intent);
                    } else
                        openAccount(true);
                }
            });
        }

        @JavascriptInterface
        public void appOpen(final String entrance) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (IXGuestUtils.isGuest()) {
                        Constant.registAction = "real";
                        Intent intent = new Intent(IXPushDetailActivity2.this, IxRegistActivity.class);
                        intent.putExtra("entrance", entrance);
                        startActivity(intent);
                    } else {
                        openAccount(true);
                    }
                }
            });
        }


        /**
         * This call and the title, close, back and customer-service calls below are accepted and
         * ignored on this screen.
         */
        @Override
        @JavascriptInterface
        public void appShowTitle() {
        }

        @JavascriptInterface
        public void appHideTitle() {
        }

        @JavascriptInterface
        public void appTitle(String title) {
        }

        @JavascriptInterface
        public void appShowClose() {
        }

        @JavascriptInterface
        public void appBack() {
        }

        @JavascriptInterface
        public void appHideClose() {
        }

        @JavascriptInterface
        public void appShowCustomerService() {
        }

        @JavascriptInterface
        public void appHideCustomerService() {
        }

        @JavascriptInterface
        public void appClose() {
        }

        @Override
        @JavascriptInterface
        public void appWithdraw() {
            // Opens withdrawal only when isGuest(this, true) returns false.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!IXGuestUtils.isGuest(IXPushDetailActivity2.this, true)) {
                        Intent intent = new Intent(IXPushDetailActivity2.this, IXWithdrawActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }


        /**
         * Logs a Deposit_Home analytics event. It then loads the current account by its stored id:
         * a real-account group goes straight to deposit, and KYC status "2" first switches to the
         * real account and deposits on success. With no account row or any other status, nothing
         * happens.
         */
        @JavascriptInterface
        public void appDeposit() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(IXPushDetailActivity2.this,"Deposit_Home");
                    if (!IXGuestUtils.isGuest(IXPushDetailActivity2.this, true)) {
                        IXDBAccountMgr ixDBAccountMgr = new IXDBAccountMgr(IXApplication.getIntance());
                        IXDBAccountGroupMgr ixDBAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
                        IxItemAccount.item_account ixItemAccount = ixDBAccountMgr.queryAccountInfoByAccounId(SharedPreferencesUtils.getInstance().getAccountId());
                        if(ixItemAccount != null){
                            if(IXAccountHelper.checkIsRealAccount(ixDBAccountGroupMgr.queryAccountGroupByGroupId(ixItemAccount.getAccountGroupid()))){
                                IXLinkUtils.linkToDeposit(IXPushDetailActivity2.this);
                            }else if (sp.getKycStatus().equals("2")){
                                IXTradeApiHelper.switchToRealAccount(IXPushDetailActivity2.this, new IXTradeApiHelper.OnSwitchAccountListener() {
                                    @Override
                                    public void onSuccess() {
                                        IXLinkUtils.linkToDeposit(IXPushDetailActivity2.this);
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
        public void appTrade() {
            // Hands the request to the real-deposit switch helper, called here on the bridge
            // thread.
            IXSwitchAccountUtil.switchToRealDeposit(IXPushDetailActivity2.this);
        }


        @Override
        @JavascriptInterface
        public void appAsset() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Result codes tell the caller where to go after this screen closes: 701 here,
                    // 703 for the market and 702 for game trade.
                    setResult(701);
                    finish();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appIntoMarket() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(703);
                    finish();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appSymbolDetail(final long symbolId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Maps the page's symbol id to the id used for the current login type before
                    // opening the symbol screen.
                    long realSymbolId = IXUtils.getSymbolIdByLoginType(symbolId);
                    IXLinkUtils.linkToSimbolDetailActivity(IXPushDetailActivity2.this,realSymbolId);
                }
            });
        }


        /**
         * 跟随交易
         */
        @Override
        @JavascriptInterface
        public void followTrade(String info) {
            // Parses the page's JSON into a follow-trade bean and opens the symbol screen with it.
            // A null bean or symbolId 0 does nothing, and parse errors are only printed.
            try
            {
                final FollowTradeInfoBean mFollowTradeInfoBean = IXJsonUtils.fromJson(info, FollowTradeInfoBean.class);
                if(mFollowTradeInfoBean != null){
                    final long symbolId = mFollowTradeInfoBean.getSymbolId();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (symbolId != 0) {
                                long realSymbolId = IXUtils.getSymbolIdByLoginType(symbolId);
                                IXLinkUtils.linkToSimbolDetailActivityFromFollowTrade(IXPushDetailActivity2.this,realSymbolId, mFollowTradeInfoBean);
                                MobEventUtils.MobAppEvent(IXPushDetailActivity2.this, "follow_trade");
                            }
                        }
                    });
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void appLoadUrl(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // contentTemplate is passed as the page URL only for contentType 2, where it
                    // is a URL. For the other types null is passed.
                    IXPushMessageDetailActivity.loadOwnPage(IXPushDetailActivity2.this, mWebView, contentType == 2 ? contentTemplate : null, url);
                }
            });
        }

        /**
         * Returns the stored KYC status if it is non-empty. Otherwise, if a customer id greater
         * than 0 is stored, it requests the status and the callback saves it to kycStatus and sp.
         * This call returns whatever kycStatus holds when the request call comes back, which may
         * still be empty, so a later call reads the fetched value.
         */
        @JavascriptInterface
        public String getKycStatus() {
            kycStatus = sp.getKycStatus();
            if (!TextUtils.isEmpty(kycStatus)) {
                return kycStatus;
            }
            long gts2CustomerId = SharedPreferencesUtils.getInstance().getGts2CustomerId();
            if (gts2CustomerId > 0) {
                //获取开户状态
                IXBOApiHelper.getKycStatus(String.valueOf(gts2CustomerId), new IXHttpCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        kycStatus = String.valueOf(integer.intValue());
                        sp.setKycStatus(kycStatus);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });

            }
            return kycStatus;
        }

        @JavascriptInterface
        public void backAction() {
           finish();
        }

        @JavascriptInterface
        public void setFullScreen(int visible) {
            // 1 turns full screen on. Any other value turns it off.
            if (visible ==1)
                AppUitl.setFullScreen(IXPushDetailActivity2.this);
            else
                AppUitl.cancelFullScreen(IXPushDetailActivity2.this);
        }

        @Override
        @JavascriptInterface
        public void goIntoGameTrade() {
           runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(702);
                    finish();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goIntoGameTrade(final long symbolId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   if (StockMainActivity.getInstance()!=null) {
                       AppActivities.getSingleton().popAllActivityExceptOne(StockMainActivity.getInstance());
                       StockMainActivity.getInstance().goToGameProduct(symbolId);
                   }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void switchToGame() {
            // Closes this screen once the switch to the game account succeeds. On failure the
            // screen stays open.
            IXChangeGameAccountPop.changeGameAccount(IXPushDetailActivity2.this, new IXChangeGameAccountPop.OnSwitchAccountListener() {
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
        public void appCustomerService() {
        }

        /**
         * This screen provides no share data.
         */
        @Override
        public String getShareDataInfo() {
            return null;
        }
    }

    /**
     * Branches on the stored KYC status. "0" opens the account flow when the deposit config flag
     * is set and the deposit screen when it is not. "2" and "-1" only show a toast. Any other
     * value, including null, opens the deposit screen.
     */
    public void openAccount(boolean checkPerfectTel) {
        String status = sp.getKycStatus();
        if ("0".equals(status)) {
            if (DuserDepositConfig.isIsDuserDeposit()) {
                BoLoginResp info = IXBOCacheManager.getLoginCache();
                // The cached login must be valid, because the branches below read the user's phone
                // and email from it. Otherwise a data-error toast is shown.
                if (IXHttpBo.checkLoginInfoValid(info)) {
                    // Login type 3 opens account setup with the phone check turned off, whatever
                    // checkPerfectTel says.
                    if (IXLoginManager.getLoginType() == 3) {
                        IXLinkUtils.linkToOpenAccount(this, false);
                    } else if (IXLoginManager.getLoginType() == 2) {
                        // Type 2 and all other types behave the same way. With no mobile phone,
                        // the user is first sent to bind one, pre-filled with the email under
                        // request code 1001. Otherwise account setup opens with the caller's
                        // checkPerfectTel.
                        if (TextUtils.isEmpty(info.getUser().getResult().getResult().getMobilePhone())) {
                            Intent intent = new Intent(IXPushDetailActivity2.this, IXBindInputTelActivity.class);
                            intent.putExtra("registType", (short) 1);
                            intent.putExtra("registValue", info.getUser().getResult().getResult().getEmail());
                            startActivityForResult(intent, 1001);

                        } else {
                            IXLinkUtils.linkToOpenAccount(this, checkPerfectTel);
                        }
                    } else {
                        boolean isTelNull = TextUtils.isEmpty(info.getUser().getResult().getResult().getMobilePhone());
                        if (isTelNull) {
                            Intent intent = new Intent(IXPushDetailActivity2.this, IXBindInputTelActivity.class);
                            intent.putExtra("registType", (short) 1);
                            intent.putExtra("registValue", info.getUser().getResult().getResult().getEmail());
                            startActivityForResult(intent, 1001);
                        } else {
                            IXLinkUtils.linkToOpenAccount(this, checkPerfectTel);
                        }
                    }
                } else {
                    IXToastUtils.showDataError();
                }
            } else {
                IXLinkUtils.linkToDuserDepositActivity(this, "");
            }
        } else if ("2".equals(status)) {
            IXToastUtils.showShort("Akun nyata sudah ada");
        } else if ("-1".equals(sp.getKycStatus())) {
            IXToastUtils.showShort(IXApplication.getIntance().getString(R.string.kyc_failed));
        } else {
            IXLinkUtils.linkToDuserDepositActivity(this, "");
        }

    }

}
