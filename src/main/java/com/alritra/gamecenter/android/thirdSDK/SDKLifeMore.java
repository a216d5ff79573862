package com.alritra.gamecenter.android.thirdSDK;

import android.content.Intent;

/**
 * Activity start, stop, restart and new intents, forwarded by SdkInvoker. Registered in
 * LifeMoreSDKs.
 */
public interface SDKLifeMore {
    void onStart();

    void onStop();

    void onRestart();

    void onNewIntent(Intent intent);
}
