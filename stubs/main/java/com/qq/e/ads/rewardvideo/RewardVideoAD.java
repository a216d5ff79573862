/*
 * Stand-in for the GDT ad SDK's rewarded video (the vendor SDK is not part of this project):
 * loadAD answers through the listener (loaded, then cached; or an error for an empty position id);
 * showAD of a loaded video plays it through: shown, exposed, rewarded, complete, closed.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    public static final String ERROR_EMPTY = "posId is empty";

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        loaded = !TextUtils.isEmpty(posId);
        if (loaded) {
            listener.onADLoad();
            listener.onVideoCached();
        } else {
            listener.onError(new AdError(ERROR_EMPTY));
        }
    }

    public void showAD() {
        if (loaded) {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        }
    }
}
