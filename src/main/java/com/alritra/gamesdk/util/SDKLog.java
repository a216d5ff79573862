/*
 * Passes messages to android.util.Log at info or error level, optionally with a throwable.
 * String.valueOf makes a null message print as "null".
 */
package com.alritra.gamesdk.util;

import android.util.Log;

/**
 * The account SDK's log, under one tag.
 */
public class SDKLog {
    private static final String TAG = "AloneSDK";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
