/*
 * Shows a toast with the given text, for the short duration, in the given context.
 */
package com.syveno.android.core.api.util;

import android.content.Context;
import android.widget.Toast;

public class IxToast {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
