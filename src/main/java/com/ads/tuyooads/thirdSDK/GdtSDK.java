/*
 * Fits the Gdt wrapper to the AdSdk interface by forwarding each ad call to a single Gdt instance.
 * onApplicationCreate creates that instance and registers this object, so it has to run before
 * every other method. Interstitial and rewarded hide have no effect.
 */
package com.ads.tuyooads.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.sdk.ActivityLife;
import com.ads.tuyooads.sdk.ActivityLifes;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.third.Gdt;
import com.ads.tuyooads.utils.SDKLog;

public class GdtSDK extends AdSdk implements ActivityLife.onDestory {
    /**
     * Null until onApplicationCreate runs; every forwarding method depends on it.
     */
    private Gdt gdt;

    @Override
    public void initSdk(SdkConfig config) {
        gdt.initSdk(config);
    }

    @Override
    public void loadBanner(Activity activity, AdConfig adConfig, BannerListener listener) {
        gdt.loadBanner(activity, adConfig, listener);
    }

    @Override
    public void bannerShow(BannerListener listener) {
        // The listener argument stays here, because Gdt's bannerShow takes no parameters.
        gdt.bannerShow();
    }


    @Override
    public void bannerHide() {
        gdt.bannerHide();
    }

    @Override
    public void interstitialLoad(Activity activity, AdConfig adConfig, InterstitialListener listener) {
        gdt.interstitialLoad(activity, adConfig, listener);
    }

    @Override
    public void interstitialShow() {
        gdt.interstitialShow();
    }

    @Override
    public void interstitialHide() {

    }


    @Override
    public void rewardedLoad(Activity activity, AdConfig adConfig, RewardedVideosListener listener) {
        gdt.rewardedLoad(activity, adConfig, listener);
    }

    @Override
    public void rewardedShow() {
        gdt.rewardedShow();
    }

    @Override
    public void rewardedHide() {

    }


    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onApplicationCreate(Application application) {
        gdt = new Gdt();
        // Registering under the channel string lets AdSdks.getSDK return this object when
        // ThirdSDKManger.init walks the config's channels.
        AdSdks.get().regist(AlriTraChannel.GUANGDIANTONG.getChannel(), this);
        // Registers this object with ActivityLifes for the lifecycle callbacks it implements,
        // which is how onActivityDestory reaches it.
        ActivityLifes.get().regist(this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        gdt.onActivityCreate(activity);
    }

    @Override
    public void onActivityDestory(Activity activity) {
        SDKLog.i("===========> onActivityDestory:" + this.getClass().getSimpleName());
        // Passes the destroyed activity on to Gdt.
        gdt.onDestory(activity);
    }

}
