/*
 * Holds the single shared registry of activity-destroy SDKs, keyed by SDK class name; get returns
 * that one instance.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;

public class DestroySDKs extends SDKs<SDKDestroy> {

    private DestroySDKs() {
    }

    public static DestroySDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final DestroySDKs INS = new DestroySDKs();
    }
}
