package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKShare;

/**
 * Holds the single shared registry of share SDKs, keyed by share type, so one SDK may appear under
 * several keys.
 */
public class ShareSDKs extends SDKs<SDKShare> {

    private ShareSDKs() {
    }

    public static ShareSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final ShareSDKs INS = new ShareSDKs();
    }
}
