/*
 * Keeps one shared rewarded-video manager. It records SDK objects by channel key in createAdView
 * and loads the most recently found object in loadAd. showAd shows the entry that matches the
 * given channel. All SDK calls are posted to the activity's UI thread, and that activity is set
 * only by createAdView.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.sdk.RewardedSdks;
import com.ads.tuyooads.sdk.SdkRewarded;
import com.ads.tuyooads.utils.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class RewardedManager extends AdManager<RewardedVideosListener> {
    /**
     * Keyed by channel key; a repeated createAdView for the same key overwrites the entry.
     */
    private Map<String, SdkRewarded> map = new HashMap<>();
    /**
     * The target of loadAd; it becomes null when the last lookup found nothing.
     */
    private SdkRewarded rewardedSdk;
    private RewardedVideosListener listener;

    private RewardedManager() {
    }

    /**
     * 靜態內部類持有單例
     */
    private static final class CREATOR {
        /**
         * Built once, lazily, when getInstance first loads the holder class.
         */
        private final static RewardedManager INS = new RewardedManager();
    }

    public static RewardedManager getInstance() {
        return CREATOR.INS;
    }

    @Override
    public void createAdView(Activity activity, AlriTraChannel alriTraChannel) {
        mActivity = activity;
        String channel = alriTraChannel.getChannel();
        rewardedSdk = RewardedSdks.get().getSDK(channel);
        if (rewardedSdk != null) {
            map.put(channel, rewardedSdk);
        }
    }

    @Override
    public void setADListener(RewardedVideosListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(final AdConfig config) {
        if (rewardedSdk != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is passed at load time; rewardedShow later gets none.
                    rewardedSdk.rewardedLoad(mActivity, config, listener);
                }
            });
        } else {
            SDKLog.e("Please call createView before loadAd");
        }
    }

    @Override
    public void showAd(final AlriTraChannel channel) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    SdkRewarded rewarded = map.get(channel.getChannel());
                    // If the channel has no entry, nothing happens and the listener is not called.
                    if (rewarded != null) {
                        rewarded.rewardedShow();
                    }
                }
            }
        });
    }

    @Override
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void hideAd(AlriTraChannel channel) {

    }
}
