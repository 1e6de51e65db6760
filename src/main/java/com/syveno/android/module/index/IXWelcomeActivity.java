package com.syveno.android.module.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页, 进入主界面
 */
public class IXWelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, StockMainActivity.class));
        finish();
    }
}
