/*
 * Keeps one shared banner manager that maps channel keys to banner SDK objects and runs their
 * calls on the UI thread. createAdView looks up the SDK object for a channel, makes it the current
 * one and stores it under its key. loadAd works only on that latest object, while showAd and
 * hideAd look up the channel they are given. The activity and listener are shared fields that each
 * posted task reads when it runs, so createAdView must come first and setADListener should come
 * before loading.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.sdk.BannerSdks;
import com.ads.tuyooads.sdk.SdkBanner;
import com.ads.tuyooads.utils.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class BannerManager extends AdManager<BannerListener> {

    /**
     * Keyed by channel key; calling createAdView again for the same channel replaces the entry.
     */
    private Map<String, SdkBanner> map = new HashMap<>();
    /**
     * Set by the last createAdView; a failed lookup sets it to null but keeps the older map
     * entries.
     */
    private SdkBanner adView;
    private BannerListener listener;

    private BannerManager() {
    }

    /**
     * 靜態內部類持有單例
     */
    private static final class CREATOR {
        /**
         * The JVM initializes this holder class once, on the first getInstance call, so the
         * instance is built lazily.
         */
        private final static BannerManager INS = new BannerManager();
    }

    public static BannerManager getInstance() {
        return CREATOR.INS;
    }

    @Override
    public void createAdView(Activity activity, AlriTraChannel alriTraChannel) {
        mActivity = activity;
        SDKLog.i("====>" + alriTraChannel.getChannel());
        // Returns null when no banner SDK is registered for this key; in that case nothing is
        // stored.
        adView = BannerSdks.get().getSDK(alriTraChannel.getChannel());
        if (adView != null) {
            map.put(alriTraChannel.getChannel(), adView);
        }
    }

    @Override
    public void setADListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * 加载廣告
     *
     * @param config
     */
    @Override
    public void loadAd(final AdConfig config) {
        // After creating "baidu" and then "gdt", this loads only the gdt banner.
        if (adView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.loadBanner(mActivity, config, listener);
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
                    // The lookup is by the given channel, not by adView, so a created but unloaded
                    // banner can still be shown.
                    SdkBanner sdkBanner = map.get(channel.getChannel());
                    if (sdkBanner != null) {
                        sdkBanner.bannerShow(listener);
                    } else {
                        // Failures are reported through the listener with code -1 and are not
                        // thrown.
                        listener.onBannerFailed("No corresponding banner was found", -1);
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
    public void hideAd(final AlriTraChannel channel) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    SdkBanner sdkBanner = map.get(channel.getChannel());
                    if (sdkBanner != null) {
                        sdkBanner.bannerHide();
                    } else {
                        listener.onBannerFailed("No corresponding banner was found", -1);
                    }
                }
            }
        });
    }

}
