package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Stands in for the NewbieGuide library (com.app.hubert.guide, not served by a registry): a guide of pages shown
 * once per label over the activity's content. See core.Controller.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
