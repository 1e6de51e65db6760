/*
 * Reads this app's own package data (version code, version name, manifest meta-data) and toggles
 * an activity's full-screen window flag. Package lookups use the app's own package name and fall
 * back to an empty string or null when the lookup throws NameNotFoundException.
 */
package com.syveno.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

/**
 * 应用信息与窗口
 */
public class AppUitl {

    //版本号 (versionCode)
    public static String getVersionNum(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns "" rather than null when the lookup failed, so callers can concatenate the
        // result directly.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    //版本名 (versionName)
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    //manifest application 下的 meta-data
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // null when the application has no meta-data bundle at all, when the key is absent, or
            // when its value is not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    //可在任何线程调用
    public static void setFullScreen(final Activity activity) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it there
        // otherwise; window flags must be changed on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    public static void cancelFullScreen(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    //通知是否打开
    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
