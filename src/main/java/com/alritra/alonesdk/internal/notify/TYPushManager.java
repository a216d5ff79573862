package com.alritra.alonesdk.internal.notify;

import android.app.Activity;

import com.alritra.gamesdk.util.SDKLog;

/**
 * Push start. The app names no push provider, so start only says so.
 */
public class TYPushManager {
    private TYPushManager() {
    }

    public static TYPushManager get() {
        return CREATOR.INS;
    }

    public void start(Activity activity) {
        SDKLog.i("TYPushManager : no push provider, push not started for " + activity.getClass().getSimpleName());
    }

    private static final class CREATOR {
        private static final TYPushManager INS = new TYPushManager();
    }
}
