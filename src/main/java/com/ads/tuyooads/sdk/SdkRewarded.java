/*
 * Rewarded video calls of an ad SDK: load with activity, config and listener, then show or hide.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.RewardedVideosListener;

public interface SdkRewarded {
    void rewardedLoad(Activity activity, AdConfig adConfig, RewardedVideosListener listener);

    void rewardedShow();

    void rewardedHide();
}
