package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLife;

/**
 * Holds the single shared registry of resume, pause and result SDKs, keyed by class name; get
 * returns that one instance.
 */
public class LifeSDKs extends SDKs<SDKLife> {

    private LifeSDKs() {
    }

    public static LifeSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final LifeSDKs INS = new LifeSDKs();
    }
}
