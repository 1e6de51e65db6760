/*
 * Converts dip to pixels by delegating to IXUtils.dp2px.
 */
package com.syveno.android.core.utils;

import android.content.Context;

public class DipPxUtil {

    public static int convertDIP2PX(Context context, int dip) {
        return IXUtils.dp2px(context, dip);
    }
}
