package com.alritra.alonesdk.internal.exception;

import com.alritra.gamesdk.util.SDKLog;

public class ErrorUtil {
    /**
     * Logs the error with its stack trace.
     */
    public static void printStacktrace(Throwable e) {
        if (e != null) {
            SDKLog.e(e.getClass().getName() + " : " + e.getMessage(), e);
        }
    }
}
