package com.ss.lib_ads.utils;

import android.util.Log;

public class ADLog {
    /**
     * Not final; tests filter logged lines by this tag.
     */
    public static String TAG = "ADLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
