/*
 * Hosts the open-account screen. The layout comes from getResourceID. The customer-service icon
 * opens chat through IXLinkUtils.linkToChat. Tapping the back area (setting_back_ll, not the bound
 * back icon) closes the activity.
 */
package com.syveno.android.module.me;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveno.android.R;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.utils.IXLinkUtils;

/**
 * 开户
 */
public class NewOpenAccountActivity extends IXBaseActivity {

    @BindView(R.id.iv_cs)
    ImageView ivCs;
    @BindView(R.id.back_iv)
    ImageView mBackIv;

    @Override
    public int getResourceID() {
        return R.layout.activity_new_open_account;
    }

    @OnClick(R.id.iv_cs)
    void onCustomerService() {
        IXLinkUtils.linkToChat(this);
    }

    @OnClick(R.id.setting_back_ll)
    void onBack() {
        finish();
    }
}
