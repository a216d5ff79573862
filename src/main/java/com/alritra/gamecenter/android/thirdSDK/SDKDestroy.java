package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

/**
 * Activity destroy, forwarded by SdkInvoker. Registered in DestroySDKs.
 */
public interface SDKDestroy {
    void onActivityDestroy(Activity activity);
}
