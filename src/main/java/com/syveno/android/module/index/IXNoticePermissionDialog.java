/*
 * Prompts the user to turn notifications on. The positive button opens this app's system details
 * settings page, and cancel only closes the prompt. The activity is captured at construction and
 * used both for the dialog and for launching settings.
 */
package com.syveno.android.module.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.syveno.android.R;

/**
 * 请用户打开通知, 去设置页打开. 可在任何线程建立和 show
 */
public class IXNoticePermissionDialog {

    private final Activity activity;

    public IXNoticePermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Posting through the activity's UI thread lets show be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.notice_permission_message)
                        .setPositiveButton(R.string.notice_permission_open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }
}
