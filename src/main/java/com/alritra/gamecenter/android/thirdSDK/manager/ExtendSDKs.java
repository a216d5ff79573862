package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExtend;

/**
 * Holds the single shared registry of command SDKs, keyed by each SDK's getSdkName; get returns
 * that one instance.
 */
public class ExtendSDKs extends SDKs<SDKExtend> {

    private ExtendSDKs() {
    }

    public static ExtendSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final ExtendSDKs INS = new ExtendSDKs();
    }
}
