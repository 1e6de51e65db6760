/*
 * Phone-binding screen on the shared simple layout: it reads registType and registValue from the
 * intent and sends them with the entered number to IXBOApiHelper.bindPhone. On success it writes
 * the number into the cached login reply, then returns RESULT_OK to the caller.
 */
package com.syveno.android.module.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syveno.android.R;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.helper.IXBOApiHelper;
import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.IXJsonUtils;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.module.login.bean.BoLoginResp;

/**
 * 绑定手机号. extra: registType (short, 1 邮箱注册的客户), registValue (邮箱); 绑定成功后 RESULT_OK
 */
public class IXBindInputTelActivity extends IXBaseActivity {

    /**
     * Defaults to 0 when the extra is absent.
     */
    private short registType;
    private String registValue;

    private EditText mTelEt;

    @Override
    public int getResourceID() {
        return R.layout.ix_simple_activity;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.simple_title)).setText(R.string.bind_tel_title);
        mTelEt = findViewById(R.id.simple_input1);
        mTelEt.setHint(R.string.bind_tel_hint);
        mTelEt.setVisibility(View.VISIBLE);
        Button button = findViewById(R.id.simple_btn);
        button.setText(R.string.bind_tel_title);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    @Override
    public void initData() {
        registType = getIntent().getShortExtra("registType", (short) 0);
        registValue = getIntent().getStringExtra("registValue");
    }

    private void bind() {
        // Trimmed; only emptiness is checked before the request.
        String tel = mTelEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            IXToastUtils.showShort(R.string.input_empty);
            return;
        }
        // tel is effectively final, so the callback can read it.
        IXBOApiHelper.bindPhone(registType, registValue, tel, new IXHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                //缓存的登录信息换上绑定的手机号, 开户时不再要求绑定
                BoLoginResp login = IXBOCacheManager.getLoginCache();
                // With no cached login the binding still counts as a success; only the cache
                // update is skipped.
                if (login != null) {
                    login.getUser().getResult().getResult().setMobilePhone(tel);
                    // The whole reply is serialized again and replaces the previous cache.
                    IXBOCacheManager.saveLoginCache(IXJsonUtils.toJson(login));
                }
                // RESULT_OK is set only here; if the user leaves after a failure, the caller gets
                // the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String message) {
                // The screen stays open with the number entered, so the user can retry.
                IXToastUtils.showShort(message);
            }
        });
    }
}
