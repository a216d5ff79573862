package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKSwitchAccount;

/**
 * Holds the single shared registry of login SDKs that can switch account, filled under the same
 * login types as LoginSDKs; get returns that one instance.
 */
public class SwitchAccountSDKs extends SDKs<SDKSwitchAccount> {

    private SwitchAccountSDKs() {
    }

    public static SwitchAccountSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final SwitchAccountSDKs INS = new SwitchAccountSDKs();
    }
}
