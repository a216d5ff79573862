/*
 * Callback interfaces an SDK implements to hear of activity lifecycle events, one method per
 * interface. All of them extend ActivityLife, so they can be held as one type.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

/**
 * Activity callbacks an SDK can register for in ActivityLifes, one interface per callback.
 */
public interface ActivityLife {
    /**
     * Each interface has a single method that takes the activity, so an SDK implements only the
     * events it needs.
     */
    interface onCreate extends ActivityLife {
        void onActivityCreate(Activity activity);
    }

    interface onStart extends ActivityLife {
        void onActivityStart(Activity activity);
    }

    interface onResume extends ActivityLife {
        void onActivityResume(Activity activity);
    }

    interface onPause extends ActivityLife {
        void onActivityPause(Activity activity);
    }

    interface onStop extends ActivityLife {
        void onActivityStop(Activity activity);
    }

    interface onDestory extends ActivityLife {
        void onActivityDestory(Activity activity);
    }

    interface onRestart extends ActivityLife {
        void onActivityRestart(Activity activity);
    }
}
