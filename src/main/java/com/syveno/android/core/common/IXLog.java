/*
 * Logging helper that writes under one tag, but only while the running app is debuggable, which is
 * checked on every call. toast shows its message whether the app is debuggable or not.
 */
package com.syveno.android.core.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import com.syveno.android.core.application.IXApplication;

/**
 * 日志工具, 只在可调试的包里输出
 */
public class IXLog {

    private static final String TAG = "IXLog";

    public static boolean isDebuggable() {
        IXApplication app = IXApplication.getIntance();
        // Returns false until IXApplication.onCreate has stored the instance, so earlier messages
        // are dropped.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null, since android.util.Log does not
        // accept a null message.
        if (isDebuggable()) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebuggable()) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebuggable()) Log.e(TAG, String.valueOf(msg));
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
