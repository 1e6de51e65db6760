/*
 * Launch screen that, for a signed-in customer, starts the trade-channel login with the saved
 * account, then opens the main screen and closes itself.
 */
package com.syveno.android.module.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syveno.android.core.net.ixtcp.IXTCPManager;
import com.syveno.android.core.utils.IXGuestUtils;

/**
 * 启动页, 进入主界面; 保存着上次的客户时交易通道以它登录 (同登录页)
 */
public class IXWelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!IXGuestUtils.isGuest()) {
            IXTCPManager.getInstance().login();
        }
        startActivity(new Intent(this, StockMainActivity.class));
        // Finishing keeps the launch screen out of the back stack, so Back from the main screen
        // does not return here.
        finish();
    }
}
