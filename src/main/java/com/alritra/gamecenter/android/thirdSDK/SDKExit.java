package com.alritra.gamecenter.android.thirdSDK;

/**
 * Exit and logout of a third-party SDK. Registered in ExitSDKs under getSdkName(), the name the
 * script passes as "sdk".
 */
public interface SDKExit {
    String getSdkName();

    void exitGame();

    void logoutAccount();
}
