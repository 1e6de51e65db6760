package com.syveno.android.core.application;

import android.app.Application;
import android.content.Context;

import com.syveno.android.core.config.IXConfig;

public class IXApplication extends Application {

    private static IXApplication intance;

    public static IXApplication getIntance() {
        return intance;
    }

    public static Context getRootContext() {
        return intance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intance = this;
        IXConfig.reset();
    }
}
