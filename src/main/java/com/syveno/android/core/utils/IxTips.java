/*
 * Lazily created singleton that shows the deal_stop_tips toast. statTips can be called from any
 * thread, because it posts the toast to the main looper.
 */
package com.syveno.android.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.syveno.android.R;

/**
 * 持仓被止损、止盈平仓时提示用户
 */
public class IxTips {

    private static IxTips instance;

    public static synchronized IxTips getInstance() {
        if (instance == null) {
            instance = new IxTips();
        }
        return instance;
    }

    public void statTips() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IXToastUtils.showShort(R.string.deal_stop_tips);
            }
        });
    }
}
