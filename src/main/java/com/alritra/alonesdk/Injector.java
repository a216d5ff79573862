/*
 * Lifecycle hooks the host forwards to the SDK, split by where the events come from. Each Act
 * method takes the activity the event belongs to, so one implementation can serve several
 * activities. onResult carries the request code, result code and intent of an activity result.
 */
package com.alritra.alonesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Hooks the host calls from its Application (App) and its Activity (Act).
 */
public interface Injector {

    interface App {
        /**
         * AloneSdk's implementation returns early when called again with the same Application.
         */
        void onCreate(Application application);

        void attachBaseContext(Context base, Application application);

        void onConfigurationChanged(Configuration newConfig);
    }

    interface Act {
        void onCreate(Activity activity, Bundle savedInstanceState);

        void onStart(Activity activity);

        void onNewIntent(Activity activity, Intent intent);

        void onRestart(Activity activity);

        void onResume(Activity activity);

        void onResult(Activity activity, int requestCode, int resultCode, Intent data);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);

        void onBackPressed(Activity activity);
    }
}
