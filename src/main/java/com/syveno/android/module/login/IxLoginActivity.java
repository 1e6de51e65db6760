/*
 * Login screen: on submit it saves the credentials, starts the trade-channel login, which returns
 * a sequence number, and sends the BO login. Replies and trade-channel refusals are acted on only
 * while that number still equals tradeLogin, so a newer attempt or a refusal, which resets
 * tradeLogin to 0, turns older replies into no-ops. On a valid BO reply the customer data is
 * cached, follow-up requests start, and the main screen is refreshed or opened.
 */
package com.syveno.android.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syveno.android.R;
import com.syveno.android.core.api.net.IXHttpBo;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.config.IXAppAccountInfo;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.net.ixtcp.IXTCPManager;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.IndexFragment;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.login.bean.BoLoginResp;

/**
 * 登录: 账号和密码
 */
public class IxLoginActivity extends IXBaseActivity {

    //从启动流程(被踢出等)进入时, 登录后进入主界面
    private String source;

    private EditText mAccountEt;
    private EditText mPasswordEt;
    //进行中的登录: 它在交易通道的序号 (IXTCPManager.login()), 没有时为 0
    private int tradeLogin;

    @Override
    public int getResourceID() {
        return R.layout.ix_login_activity;
    }

    @Override
    public void initViews() {
        mAccountEt = findViewById(R.id.login_account);
        mPasswordEt = findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public void initData() {
        // Null when the extra is absent; only the value "welcome" is checked.
        source = getIntent().getStringExtra("source");
    }

    private void login() {
        // The account is trimmed, but the password is kept exactly as typed.
        String account = mAccountEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            IXToastUtils.showShort(R.string.login_input_empty);
            return;
        }
        // Written before IXTCPManager.login(), which logs in with the saved account.
        sp.setCustomerNo(account);
        sp.setPassword(password);
        //交易通道以保存的账号登录
        final int login = tradeLogin = IXTCPManager.getInstance().login();
        //后台登录: 保存客户资料, 之后的页面从缓存读取
        IXHttpBo.loginBoAction(new IXHttpCallBack<BoLoginResp>() {
            @Override
            public void onSuccess(BoLoginResp loginInfo) {
                // Example: two quick presses give sequence 3 and then 4; the reply to the first
                // sees 3 against tradeLogin 4 and returns without touching the screen.
                if (login != tradeLogin) {
                    return;
                }
                // Replies that checkLoginInfoValid rejects go to refused with the generic message.
                if (IXHttpBo.checkLoginInfoValid(loginInfo)) {
                    String json = IXJsonUtils.toJson(loginInfo);
                    SharedPreferencesUtils.getInstance().setLoginInfo(json);
                    SharedPreferencesUtils.getInstance().setGts2CustomerId(loginInfo.getUser().getResult().getResult().getGts2CustomerId());
                    // The same JSON goes to preferences and to IXBOCacheManager, whose copy
                    // IXBindInputTelActivity later reads and rewrites.
                    IXBOCacheManager.saveLoginCache(json);
                    IXAppAccountInfo.instance().reqAppAccountInfo(IXApplication.getIntance());
                    IXUtils.reqSymbolMapping();
                    //主界面已在时, 首页按登录的客户重新加载
                    StockMainActivity main = StockMainActivity.getInstance();
                    // Only an existing main screen with an added home page is reloaded.
                    IndexFragment home = main == null ? null : main.mMainFragment.homeFragment();
                    if (home != null) {
                        home.refreshWebView();
                    }
                    // From the welcome flow, or with no main screen, the main screen is started;
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes screens
                    // above it instead of stacking a new one.
                    if ("welcome".equals(source) || main == null) {
                        Intent intent = new Intent(IxLoginActivity.this, StockMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    IXLog.e("loginBo: " + (loginInfo == null ? null : loginInfo.getCode()));
                    refused(null);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                IXLog.e("loginBo: " + code + " " + message);
                // Every failure is logged, but only the current attempt is reported to the user.
                if (login == tradeLogin) {
                    refused(message);
                }
            }
        });
    }

    //交易通道拒绝了进行中的登录
    @Override
    public void netFailure() {
        // tradeLogin > 0 ignores refusals while no login is in progress; the sequence match
        // ignores refusals of earlier attempts.
        if (tradeLogin > 0 && IXTCPManager.getInstance().getRefusedLogin() == tradeLogin) {
            refused(null);
        }
    }

    //登录被拒绝: 留在登录页并提示, 不保存账号和密码
    private void refused(String message) {
        // Reset first, so any reply still pending for this attempt fails the sequence check.
        tradeLogin = 0;
        sp.setCustomerNo("");
        sp.setPassword("");
        // A null or empty message falls back to the generic data-error text.
        IXToastUtils.showShort(TextUtils.isEmpty(message) ? getString(R.string.toast_data_error) : message);
    }
}
