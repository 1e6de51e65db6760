/*
 * Screen for a withdrawal request. It reuses a generic simple layout, shows its first input and
 * button, and on a tap sends the trimmed amount to IXBOApiHelper.withdraw. On success it shows a
 * toast and closes the screen; on failure it shows the returned message and stays open for another
 * try.
 */
package com.syveno.android.module.asset;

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
 * 出金: 输入金额, 提交提款申请
 */
public class IXWithdrawActivity extends IXBaseActivity {

    private EditText mAmountEt;

    @Override
    public int getResourceID() {
        return R.layout.ix_simple_activity;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.simple_title)).setText(R.string.withdraw_title);
        mAmountEt = findViewById(R.id.simple_input1);
        mAmountEt.setHint(R.string.withdraw_amount_hint);
        // Makes the shared layout's input and button visible for this screen.
        mAmountEt.setVisibility(View.VISIBLE);
        Button button = findViewById(R.id.simple_btn);
        button.setText(R.string.withdraw_title);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    private void withdraw() {
        // Only an empty or whitespace-only amount is rejected here; the text is sent on without
        // being parsed.
        String amount = mAmountEt.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            IXToastUtils.showShort(R.string.input_empty);
            return;
        }
        IXBOApiHelper.withdraw(amount, new IXHttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                IXToastUtils.showShort(R.string.withdraw_success);
                finish();
            }

            @Override
            public void onFailure(String code, String message) {
                IXToastUtils.showShort(message);
            }
        });
    }
}
