/*
 * Shows short toasts on the application context, either from text or from a string resource;
 * showDataError uses the fixed toast_data_error string.
 */
package com.syveno.android.core.utils;

import android.widget.Toast;

import com.syveno.android.R;
import com.syveno.android.core.application.IXApplication;

public class IXToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(IXApplication.getIntance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        // Turns the resource id into text, then goes through the String overload.
        showShort(IXApplication.getIntance().getString(resId));
    }

    public static void showDataError() {
        showShort(R.string.toast_data_error);
    }
}
