package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.login.IdentityInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * A login type: who the user is (getIdentity), then a server token for that identity (getToken).
 * ThirdSDKManager registers it in LoginSDKs under each of its login types.
 */
public interface SDKLogin {
    List<String> getLoginTypes();

    Observable<IdentityInfo> getIdentity(String type, HashMap<String, String> loginInfo);

    Observable<Result<TokenInfo>> getToken(IdentityInfo identityInfo, HashMap<String, String> extras);
}
