/*
 * Stand-in for the Pangolin (bytedance) ad SDK's loader (the vendor SDK is not part of this
 * project): a load with a code id answers at once through its listener with an ad object (videos:
 * loaded, then cached); an empty code id fails through onError.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdNative {

    public static final int ERROR_CODE_EMPTY = 40004;
    public static final String ERROR_EMPTY = "code id is empty";

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        if (failed(slot, listener)) {
            return;
        }
        listener.onInteractionAdLoad(new TTInteractionAd());
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failed(slot, listener)) {
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        if (failed(slot, listener)) {
            return;
        }
        listener.onBannerAdLoad(new TTBannerAd(context));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failed(slot, listener)) {
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    /**
     * Each load here answers at once, on the caller's thread and before the load call returns,
     * through this check or its listener; the real Pangolin SDK requests the ad over the network
     * and calls back later.
     */
    private static boolean failed(AdSlot slot, ErrorListener listener) {
        if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(ERROR_CODE_EMPTY, ERROR_EMPTY);
            return true;
        }
        return false;
    }
}
