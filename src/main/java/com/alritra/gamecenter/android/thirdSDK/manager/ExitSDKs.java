package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExit;

/**
 * Holds the single shared registry of exit SDKs, keyed by each SDK's getSdkName; get returns that
 * one instance.
 */
public class ExitSDKs extends SDKs<SDKExit> {

    private ExitSDKs() {
    }

    public static ExitSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final ExitSDKs INS = new ExitSDKs();
    }
}
