package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity resume, pause and result, forwarded by SdkInvoker. Registered in LifeSDKs.
 */
public interface SDKLife {
    void onResume(Activity activity);

    void onPause(Activity activity);

    void onActivityResult(ActivityResult activityResult);

    /**
     * The four values of Activity.onActivityResult as one ON_ACT_RESULT payload.
     */
    class ActivityResult {
        public final Activity activity;
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
