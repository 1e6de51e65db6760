/*
 * Registration screen built on the shared simple layout: it sets the title, shows two inputs and
 * the button, and sends the email, password and entrance extra to IXBOApiHelper.regist. On success
 * it replaces itself with the login screen.
 */
package com.syveno.android.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syveno.android.R;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.helper.IXBOApiHelper;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.IXToastUtils;

/**
 * 注册: 邮箱和密码, 注册成功后去登录. 入口 extra "entrance" 和 Constant.registAction 一并交给后台
 */
public class IxRegistActivity extends IXBaseActivity {

    /**
     * Null when the extra is absent; passed on as is.
     */
    private String entrance;

    private EditText mEmailEt;
    private EditText mPasswordEt;

    @Override
    public int getResourceID() {
        return R.layout.ix_simple_activity;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.simple_title)).setText(R.string.regist_title);
        // The inputs and button are made visible explicitly; IXBindInputTelActivity shares this
        // layout and shows only the first input.
        mEmailEt = findViewById(R.id.simple_input1);
        mEmailEt.setHint(R.string.regist_email_hint);
        mEmailEt.setVisibility(View.VISIBLE);
        mPasswordEt = findViewById(R.id.simple_input2);
        mPasswordEt.setHint(R.string.login_password_hint);
        mPasswordEt.setVisibility(View.VISIBLE);
        Button button = findViewById(R.id.simple_btn);
        button.setText(R.string.regist_title);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regist();
            }
        });
    }

    @Override
    public void initData() {
        entrance = getIntent().getStringExtra("entrance");
    }

    private void regist() {
        // The email is trimmed; the password is sent as typed, spaces included.
        String email = mEmailEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        // Both fields must be non-empty; no format check is done before the request.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            IXToastUtils.showShort(R.string.input_empty);
            return;
        }
        IXBOApiHelper.regist(email, password, entrance, new IXHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                IXToastUtils.showShort(R.string.regist_success);
                // finish removes this screen, so Back from the login screen does not return to the
                // filled form.
                startActivity(new Intent(IxRegistActivity.this, IxLoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String code, String message) {
                // The server message is shown as given, and the form stays filled for a retry.
                IXToastUtils.showShort(message);
            }
        });
    }
}
