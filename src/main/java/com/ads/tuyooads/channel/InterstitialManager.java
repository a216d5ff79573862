/*
 * Keeps one shared interstitial manager that tracks interstitial SDK objects by channel key.
 * createAdView sets the current SDK object and records it in the map. loadAd starts loading only
 * the current object, on the UI thread, passing the shared activity and listener. showAd looks up
 * the requested channel in the map and shows that object, or reports a failure with code -1.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.sdk.InterstitialSdks;
import com.ads.tuyooads.sdk.SdkInterstitial;
import com.ads.tuyooads.utils.SDKLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏廣告的管理類
 */
public class InterstitialManager extends AdManager<InterstitialListener> {

    /**
     * Holds the most recent lookup result, including null when the channel has no interstitial
     * SDK.
     */
    private SdkInterstitial sdkInterstitial;
    /**
     * A second creation for the same key replaces the stored object.
     */
    private Map<String, SdkInterstitial> map = new HashMap<>();
    private InterstitialListener listener;

    private InterstitialManager() {
    }

    /**
     * 静态内部类持有单例
     */
    private static final class CREATOR {
        /**
         * The holder class makes construction lazy and one-time on the first getInstance call.
         */
        private static final InterstitialManager ins = new InterstitialManager();
    }

    /**
     * 获取实例对象
     *
     * @return
     */
    public static InterstitialManager getInstance() {
        return CREATOR.ins;
    }

    @Override
    public void createAdView(Activity activity, AlriTraChannel alriTraChannel) {
        this.mActivity = activity;
        String channel = alriTraChannel.getChannel();
        sdkInterstitial = InterstitialSdks.get().getSDK(channel);
        if (sdkInterstitial != null) {
            map.put(channel, sdkInterstitial);
        }
    }

    @Override
    public void setADListener(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(final AdConfig config) {
        // A null current object means createAdView did not run or found nothing, so an error is
        // logged instead.
        if (sdkInterstitial != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkInterstitial.interstitialLoad(mActivity, config, listener);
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
                    // Selection here goes by channel, so a channel created earlier can be shown
                    // after a later createAdView has changed the current object.
                    SdkInterstitial interstitial = map.get(channel.getChannel());
                    if (interstitial != null) {
                        interstitial.interstitialShow();
                    } else {
                        listener.onInterstitialFailed("No corresponding interstitial was found", -1);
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
