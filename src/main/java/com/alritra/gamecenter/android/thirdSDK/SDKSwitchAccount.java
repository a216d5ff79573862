package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.login.IdentityInfo;

import java.util.HashMap;

import rx.Observable;

/**
 * A login type that can sign in as another account of its own; the token then comes from its
 * getToken. Registered in SwitchAccountSDKs under its login types.
 */
public interface SDKSwitchAccount extends SDKLogin {
    Observable<IdentityInfo> switchAccount(String type, HashMap<String, String> extras);
}
