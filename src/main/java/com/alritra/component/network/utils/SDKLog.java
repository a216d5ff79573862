package com.alritra.component.network.utils;

import android.util.Log;

/**
 * Log of the network component, under one tag unless a caller names its own.
 */
public class SDKLog {
    private static final String TAG = "TyEasyHttp";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
