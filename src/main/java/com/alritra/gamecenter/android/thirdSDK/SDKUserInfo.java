package com.alritra.gamecenter.android.thirdSDK;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * The user's profile as the third-party SDK knows it. Registered in UserInfoSDKs under each type.
 */
public interface SDKUserInfo {
    List<String> getUserInfoTypes();

    Observable<HashMap<String, String>> getUserInfo(String type);
}
