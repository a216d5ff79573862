package com.ads.tuyooads.utils;

import android.util.Log;

/**
 * Log of the ad SDK layer, under one tag.
 */
public class SDKLog {
    private static final String TAG = "TYAdSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
