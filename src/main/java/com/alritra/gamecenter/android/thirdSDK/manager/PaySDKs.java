package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPay;

/**
 * Holds the single shared registry of pay SDKs, keyed by pay type, so one SDK may appear under
 * several keys.
 */
public class PaySDKs extends SDKs<SDKPay> {

    private PaySDKs() {
    }

    public static PaySDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final PaySDKs INS = new PaySDKs();
    }
}
