package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.internal.data.server.Result;

import rx.Observable;

/**
 * Free-form commands for a third-party SDK. Registered in ExtendSDKs under getSdkName().
 */
public interface SDKExtend {
    String getSdkName();

    Observable<Result<Void>> command(String sdkName, String cmd);
}
