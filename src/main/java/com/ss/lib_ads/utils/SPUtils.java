package com.ss.lib_ads.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static void Init(Context context) {
        // Keeps the application context, so an activity passed in is not retained.
        instance = new SPUtils(context.getApplicationContext());
    }

    /**
     * Null until Init has run.
     */
    public static SPUtils getinstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBooleanCommit(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLongApply(String key, long value) {
        // apply returns before the disk write, unlike the commit in putBooleanCommit.
        sp.edit().putLong(key, value).apply();
    }
}
