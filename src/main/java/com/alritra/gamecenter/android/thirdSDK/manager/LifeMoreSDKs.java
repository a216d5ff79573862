package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;

/**
 * Holds the single shared registry of start, stop, restart and new-intent SDKs, keyed by class
 * name; get returns that one instance.
 */
public class LifeMoreSDKs extends SDKs<SDKLifeMore> {

    private LifeMoreSDKs() {
    }

    public static LifeMoreSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final LifeMoreSDKs INS = new LifeMoreSDKs();
    }
}
