package com.ss.fire;

import android.app.Application;

import com.ss.lib_ads.utils.SPUtils;

public class SmoSdkApplication extends Application {
    private static SmoSdkApplication instance;

    public static SmoSdkApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    /**
     * Readies the shared preferences store first, since the privacy check reads it before anything
     * else.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.Init(this);
    }
}
