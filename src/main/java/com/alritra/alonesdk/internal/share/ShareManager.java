package com.alritra.alonesdk.internal.share;

import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;

import rx.Observable;

/**
 * Hands a share to the share SDK of the ShareData's type; a type with no share SDK ends the
 * stream with ShareTypeError.
 */
public class ShareManager {

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return CREATOR.INS;
    }

    public Observable<ShareResult> shareUrl(ShareData data) {
        SDKLog.i("share url by " + data.type + " : " + data.url);
        return ThirdSDKManager.get().getInvoker().shareUrlByType(data.type, data);
    }

    public Observable<ShareResult> sharePic(ShareData data) {
        SDKLog.i("share pic by " + data.type + " : " + data.imagePath);
        return ThirdSDKManager.get().getInvoker().sharePicByType(data.type, data);
    }

    private static final class CREATOR {
        private static final ShareManager INS = new ShareManager();
    }
}
