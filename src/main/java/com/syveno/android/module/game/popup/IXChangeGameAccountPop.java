/*
 * Shows a confirmation dialog on the UI thread. OK calls IXTradeApiHelper.switchAccount(3) and
 * reports its boolean result through onSuccess or onFailure; Cancel only closes the dialog and
 * calls neither.
 */
package com.syveno.android.module.game.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syveno.android.R;
import com.syveno.android.core.helper.IXTradeApiHelper;

/**
 * 切换到游戏账户的确认框, 可在任何线程调用
 */
public class IXChangeGameAccountPop {

    public interface OnSwitchAccountListener {
        void onSuccess();

        void onFailure();
    }

    public static void changeGameAccount(final Activity activity, final OnSwitchAccountListener listener) {
        // runOnUiThread runs the code at once when already on the UI thread and posts it
        // otherwise, which is what lets background callers use this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.change_game_account_message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The switch runs synchronously inside the click handler, so the
                                // listener fires before the click returns.
                                if (IXTradeApiHelper.switchAccount(3)) {
                                    listener.onSuccess();
                                } else {
                                    listener.onFailure();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }
}
