package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;

import java.util.List;

import rx.Observable;

/**
 * A share type. Registered in ShareSDKs under each of its share types.
 */
public interface SDKShare {
    List<String> getShareTypes();

    Observable<ShareResult> shareUrl(ShareData shareData);

    Observable<ShareResult> sharePic(ShareData shareData);
}
