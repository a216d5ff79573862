package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogin;

/**
 * Holds the single shared registry of login SDKs, keyed by login type, so one SDK may appear under
 * several keys.
 */
public class LoginSDKs extends SDKs<SDKLogin> {

    private LoginSDKs() {
    }

    public static LoginSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final LoginSDKs INS = new LoginSDKs();
    }
}
