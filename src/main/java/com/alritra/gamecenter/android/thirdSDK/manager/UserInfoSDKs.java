package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKUserInfo;

public class UserInfoSDKs extends SDKs<SDKUserInfo> {

    private UserInfoSDKs() {
    }

    public static UserInfoSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final UserInfoSDKs INS = new UserInfoSDKs();
    }
}
