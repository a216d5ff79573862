/*
 * Exposes the Pangolin wrapper through the AdSdk and SdkFullScreenView interfaces, forwarding each
 * call to one Pangolin instance. onApplicationCreate creates that instance and registers this
 * object under the CHUANSANJIA channel with the ad, lifecycle and full-screen registries, so it
 * has to run before anything else. Activity creation is passed down so that Pangolin holds the
 * activity its init and show methods need. Activity destruction calls destory, which drops every
 * loaded ad.
 */
package com.ads.tuyooads.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.FullScreenListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.sdk.ActivityLife;
import com.ads.tuyooads.sdk.ActivityLifes;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.sdk.FullScreenViewSdks;
import com.ads.tuyooads.sdk.SdkFullScreenView;
import com.ads.tuyooads.third.Pangolin;
import com.ads.tuyooads.utils.SDKLog;

public class PangolinSDK extends AdSdk implements ActivityLife.onDestory, SdkFullScreenView {
    private Pangolin pangolin;
    /**
     * Saved by loadBanner and handed on by bannerShow in place of the listener passed to it, so
     * banner events reach the listener given at load time.
     */
    private BannerListener bannerListener;
    private Activity mActivity;

    @Override
    public void loadBanner(Activity activity, AdConfig adConfig, BannerListener listener) {
        mActivity = activity;
        bannerListener = listener;
        // Pangolin only records the slot and reports success here; the real request happens when
        // bannerShow runs.
        pangolin.loadBanner(activity, adConfig, listener);
    }


    @Override
    public void bannerShow(BannerListener listener) {
        SDKLog.i("===========>PangolinSDK bannerShow initSDK:" + this.getClass().getSimpleName());
        pangolin.bannerShow(bannerListener);
    }

    @Override
    public void bannerHide() {
        pangolin.bannerHide();
    }

    @Override
    public void interstitialLoad(Activity activity, AdConfig adConfig, InterstitialListener listener) {
        mActivity = activity;
        pangolin.interstitialLoad(activity, adConfig, listener);
    }

    @Override
    public void interstitialShow() {
        SDKLog.i("===========>PangolinSDK interstitialShow:" + this.getClass().getSimpleName());
        pangolin.interstitialShow();
    }

    @Override
    public void interstitialHide() {

    }

    @Override
    public void rewardedLoad(Activity activity, AdConfig adConfig, RewardedVideosListener listener) {
        SDKLog.i("===========>PangolinSDK rewardedLoad:" + this.getClass().getSimpleName());
        pangolin.rewardedLoad(activity, adConfig, listener);
    }

    @Override
    public void rewardedShow() {
        pangolin.rewardedShow();
    }

    @Override
    public void rewardedHide() {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
        pangolin.onActivityCreate(activity);
    }

    @Override
    public void initSdk(SdkConfig sdkConfig) {
        SDKLog.i("===========> initSDK:" + this.getClass().getSimpleName());
        // Pangolin.init reads the activity stored by onActivityCreate, so that call must come
        // first.
        pangolin.init(sdkConfig);

    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }


    @Override
    public void onApplicationCreate(Application application) {
        pangolin = new Pangolin();
        // The registry key is the channel string, the same value ThirdSDKManger.init looks up.
        AdSdks.get().regist(AlriTraChannel.CHUANSANJIA.getChannel(), this);
        ActivityLifes.get().regist(this);
        // Registering as a SdkFullScreenView lets the full-screen methods below be reached under
        // the same channel.
        FullScreenViewSdks.get().regist(AlriTraChannel.CHUANSANJIA.getChannel(), this);
    }

    @Override
    public void onActivityDestory(Activity activity) {
        SDKLog.i("===========> onActivityDestory:" + this.getClass().getSimpleName());
        // After this, shows do nothing until ads are loaded again, and init needs a new
        // onActivityCreate.
        pangolin.destory();
    }


    @Override
    public void loadFullScreen(Activity activity, AdConfig adConfig, FullScreenListener listener) {
        // Pangolin.loadFullscreen also updates the activity Pangolin uses for showing.
        pangolin.loadFullscreen(activity, adConfig, listener);
    }

    @Override
    public void showFullScreen() {
        pangolin.showFullScreen();
    }

    @Override
    public void hideFullScreen() {
        pangolin.hideFullScreen();
    }
}
