package com.ads.tuyooads.channel.banner;

import android.app.Activity;

import com.ads.tuyooads.channel.AdObject;
import com.ads.tuyooads.channel.BannerManager;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.BannerListener;

/**
 * 橫幅廣告的視圖類
 * <p>
 * 需要按照以下順序使用該類：
 * 1.以 Activity 和 渠道名稱為參數創建一個廣告視圖對象
 * 2. 添加事件監聽器
 * 3.加載廣告
 */
public class BannerView implements AdObject<BannerListener> {

    /**
     * Activity given at construction; the manager keeps its own reference.
     */
    private final Activity activity;

    /**
     * 橫幅廣告的構造函數
     *
     * @param activity Activity
     * @param channel  渠道名稱
     */
    public BannerView(final Activity activity, AlriTraChannel channel) {
        this.activity = activity;
        // Registers this channel with the shared BannerManager. All BannerViews share one
        // listener, unit id and load target, so later views replace earlier settings.
        BannerManager.getInstance().createAdView(activity, channel);
    }


    /**
     * 設置廣告事件監聽器
     *
     * @param listener BannerListener
     */
    @Override
    public void setADListener(BannerListener listener) {
        BannerManager.getInstance().setADListener(listener);
    }

    /**
     * 設置廣告單元id
     *
     * @param unitId unitId
     */
    @Override
    public void setUnitId(String unitId) {
        BannerManager.getInstance().setUnitId(unitId);
    }

    /**
     * 加載廣告
     *
     * @param config AdConfig對象
     */
    @Override
    public void loadAd(AdConfig config) {
        // Loads the SDK of the most recently constructed BannerView, which need not be this one.
        BannerManager.getInstance().loadAd(config);
    }

    /**
     * 展示廣告
     *
     * @param channel 渠道名稱
     */
    @Override
    public void showAd(AlriTraChannel channel) {
        // Shows any channel registered so far, not just this view's.
        BannerManager.getInstance().showAd(channel);
    }

    /**
     * 隱藏廣告視圖
     *
     * @param channel 渠道名稱
     */
    @Override
    public void hideAd(AlriTraChannel channel) {
        BannerManager.getInstance().hideAd(channel);
    }


}
