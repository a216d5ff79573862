/*
 * Keeps one shared full-screen ad manager, built the same way as the other managers. createAdView
 * looks up the full-screen SDK object for a channel, keeps it as the current one and stores it in
 * a map by key. loadAd loads only that current object on the UI thread. showAd and hideAd find
 * their target in the map by the channel passed in. Because loadAd and the show and hide tasks use
 * mActivity, which only createAdView assigns, createAdView has to run before any of them.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.FullScreenListener;
import com.ads.tuyooads.sdk.FullScreenViewSdks;
import com.ads.tuyooads.sdk.SdkFullScreenView;
import com.ads.tuyooads.utils.SDKLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏廣告的管理類
 */
public class FullScreenManager extends AdManager<FullScreenListener> {

    /**
     * Last object returned by createAdView; a lookup that finds nothing resets it to null.
     */
    private SdkFullScreenView adView;
    /**
     * One entry per channel key; a repeated createAdView for the same key overwrites it.
     */
    private Map<String, SdkFullScreenView> map = new HashMap<>();
    private FullScreenListener listener;

    private FullScreenManager() {
    }

    /**
     * 静态内部类持有单例
     */
    private static final class CREATOR {
        /**
         * Created the first time getInstance runs, through lazy, one-time class initialization.
         */
        private static final FullScreenManager ins = new FullScreenManager();
    }

    /**
     * 获取实例对象
     *
     * @return
     */
    public static FullScreenManager getInstance() {
        return CREATOR.ins;
    }

    @Override
    public void createAdView(Activity activity, AlriTraChannel alriTraChannel) {
        this.mActivity = activity;
        SDKLog.i("====>" + alriTraChannel.getChannel());
        adView = FullScreenViewSdks.get().getSDK(alriTraChannel.getChannel());
        if (adView != null) {
            map.put(alriTraChannel.getChannel(), adView);
        }
    }

    @Override
    public void setADListener(FullScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(final AdConfig config) {
        // Example: create BAIDU and then GDT, and this call loads only GDT; BAIDU stays in the map
        // unloaded.
        if (adView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the task runs, so a listener set just after loadAd
                    // is still used.
                    adView.loadFullScreen(mActivity, config, listener);
                }
            });
        } else {
            SDKLog.e("Please call createView before loadFullScreen");
        }
    }

    @Override
    public void showAd(final AlriTraChannel channel) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    SdkFullScreenView fullScreenView = map.get(channel.getChannel());
                    if (fullScreenView != null) {
                        // Unlike the banner, show and hide here take no listener argument.
                        fullScreenView.showFullScreen();
                    } else {
                        // A channel never created here ends in onFullScreenLoadFailure with code
                        // -1.
                        listener.onFullScreenLoadFailure("No corresponding banner was found", -1);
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
                    SdkFullScreenView fullScreenView = map.get(channel.getChannel());
                    if (fullScreenView != null) {
                        fullScreenView.hideFullScreen();
                    } else {
                        // The hide path uses the same failure callback and code as show.
                        listener.onFullScreenLoadFailure("No corresponding banner was found", -1);
                    }
                }
            }
        });
    }

}
