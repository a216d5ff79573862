/*
 * Adapts the com.qq.e ad SDK's banner, interstitial and rewarded video ads to this library's
 * listener callbacks. onActivityCreate must run first, because both initSdk's permission check and
 * bannerShow use mActivity. initSdk must run before any load, because it reads the app id that
 * every ad constructor receives. Each load method replaces the ad held in its field, and the
 * matching show method acts on the latest one and does nothing if none was created. For banners,
 * loading only builds the view: bannerShow requests the ad and attaches it inside a reused
 * FrameLayout, and bannerHide detaches it.
 */
package com.ads.tuyooads.third;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.utils.SDKLog;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class Gdt {

    /**
     * Set only by onActivityCreate; it stays null until that call.
     */
    private Activity mActivity;
    private BannerView bannerView;
    /**
     * Null until initSdk runs, and also null if the config has no GUANGDIANTONG entry; that null
     * is then passed to every ad constructor.
     */
    private String appId;
    /**
     * Makes onBannerShow fire once per show cycle even when the banner refreshes and is exposed
     * again. loadBanner, bannerShow and a successful bannerHide reset it to false.
     */
    private boolean hasshown;
    private SdkConfig sdkConfig;
    /**
     * Created on the first addRootView call and reused afterwards as the wrapper that gets
     * attached to and detached from the activity.
     */
    private FrameLayout frameLayout;
    private InterstitialAD interstitialAD;
    private RewardVideoAD rewardVideoAD;



    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public void initSdk(SdkConfig sdkConfig) {

        // Runtime permission checks only exist from API 23 (M) on. Below that level the request is
        // skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
        this.sdkConfig = sdkConfig;
        // getChannel returns null when the builder never received withChannel, and this lookup
        // then throws a NullPointerException.
        appId = sdkConfig.getChannel().get(AlriTraChannel.GUANGDIANTONG);

    }

    public void loadBanner(Activity activity, final AdConfig config, final BannerListener listener) {
        SDKLog.i("==========>"+appId + ";;;" + config.getUnitId());

        hasshown=false;
        // This only creates the banner view. The ad itself is requested later by bannerShow, so
        // calling loadBanner alone puts nothing on screen.
        bannerView = new BannerView(activity, ADSize.BANNER, appId, config.getUnitId());
        // Turns on automatic refresh, which can cause repeated onADExposure callbacks; the
        // hasshown guard absorbs those.
        bannerView.setRefresh(30);
        bannerView.setADListener(new BannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The error code is always reported as -1, and only the SDK's message is passed
                // on.
                listener.onBannerFailed(adError.getErrorMsg(),-1);

                SDKLog.i("guangdiantong banner onNoAD :" + adError.getErrorMsg());


            }

            @Override
            public void onADReceiv() {
                SDKLog.i("guangdiantong banner onADReceiv");
            }

            @Override
            public void onADExposure() {
                // For example, three exposures in a row from refreshes produce one onBannerShow,
                // until bannerShow or bannerHide clears the flag.
                if (!hasshown) {
                    listener.onBannerShow();
                    hasshown=true;
                }

                SDKLog.i("guangdiantong banner onADExposure");
            }

            @Override
            public void onADClosed() {


                SDKLog.i("guangdiantong banner onADClosed");
            }

            @Override
            public void onADClicked() {
                listener.onBannerClicked();
                SDKLog.i("guangdiantong banner onADClicked");

            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("guangdiantong banner onADLeftApplication");

            }

            @Override
            public void onADOpenOverlay() {
                SDKLog.i("guangdiantong banner onADOpenOverlay");

            }

            @Override
            public void onADCloseOverlay() {
                SDKLog.i("guangdiantong banner onADCloseOverlay");

            }
        });
        // Runs synchronously as soon as the view is set up, before any ad request has been made.
        // So loaded here means ready for bannerShow, and a failure can still arrive later through
        // onNoAD.
        listener.onBannerLoaded();
    }

    /**
     * Reuses a single FrameLayout, which holds only the latest banner. The banner and the wrapper
     * are both detached first because a View may have only one parent. The casts assume those
     * parents are FrameLayouts.
     */
    private void addRootView(Activity context,View view) {
        if (frameLayout == null) {
            frameLayout = new FrameLayout(context);

        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if ( view.getParent() != null) {
            SDKLog.i( "remove banner frome the parent");
            FrameLayout parent = (FrameLayout) view.getParent();

            parent.removeView(view);
        }
        if (frameLayout.getParent() != null) {
            SDKLog.i( "remove frameLayout frome the parent");
            FrameLayout parent = (FrameLayout) frameLayout.getParent();

            parent.removeView(frameLayout);

        }

        // Clears out any earlier banner, so the wrapper only ever holds the view that was just
        // passed in.
        frameLayout.removeAllViews();
        frameLayout.addView(view);
        // The bottom-center layout params apply to the wrapper inside the activity's content,
        // which pins the banner to the bottom of the screen.
        context.addContentView(frameLayout,layoutParams);
    }


    public void interstitialLoad(Activity activity, final AdConfig config, final InterstitialListener listener) {
        // Replaces any earlier interstitial, so interstitialShow always shows the one created most
        // recently.
        interstitialAD = new InterstitialAD(activity, appId, config.getUnitId());
        interstitialAD.setADListener(new InterstitialADListener() {
            @Override
            public void onADReceive() {
                listener.onInterstitialLoaded();
                SDKLog.i("guangdiantong Interstitial onADReceive");

            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onInterstitialFailed(adError.getErrorMsg(),-1);
                SDKLog.i("guangdiantong Interstitial onNoAD :" + adError.getErrorMsg());


            }

            @Override
            public void onADOpened() {
                // Shown is reported when the ad opens; onADExposure below is only logged.
                listener.onInterstitialShown();

                SDKLog.i("guangdiantong Interstitial onADOpened");


            }

            @Override
            public void onADExposure() {
                SDKLog.i("guangdiantong Interstitial onADExposure");


            }

            @Override
            public void onADClicked() {
                listener.onInterstitialClicked();
                SDKLog.i("guangdiantong Interstitial onADClicked");

            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("guangdiantong Interstitial onADLeftApplication");

            }

            @Override
            public void onADClosed() {
                listener.onInterstitialClosed();

                SDKLog.i("guangdiantong Interstitial onADClosed");


            }
        });
        // Starts the request. The result comes back as onADReceive (loaded) or onNoAD (failed with
        // code -1).
        interstitialAD.loadAD();
    }

    public void rewardedLoad(Activity activity, final AdConfig config, final RewardedVideosListener listener) {

        // Replaces any earlier rewarded ad. rewardedShow only works after this call has created
        // one.
        rewardVideoAD = new RewardVideoAD(activity, appId, config.getUnitId(), new RewardVideoADListener() {


            @Override
            public void onADLoad() {
                SDKLog.i("guangdiantong reward onADLoad");

            }

            @Override
            public void onVideoCached() {
               // Success is reported only after the video is cached, not at onADLoad, so the
               // listener hears loaded only once the video can play.
               listener.onRewardedVideoLoadSuccess();

                SDKLog.i("guangdiantong reward onVideoCached");
            }

            @Override
            public void onADShow() {
                listener.onRewardedVideoStarted();
                SDKLog.i("guangdiantong reward onADShow");

            }

            @Override
            public void onADExpose() {
                SDKLog.i("guangdiantong reward onADExpose");


            }

            @Override
            public void onReward() {
                // The reward event itself is only logged; the caller gets the completion callback
                // below instead.
                SDKLog.i("guangdiantong reward onReward");


            }

            @Override
            public void onADClick() {
                listener.onRewardedVideoClicked();
                SDKLog.i("guangdiantong reward onADClick");

            }

            @Override
            public void onVideoComplete() {
                // Passes the extra from the AdConfig given to rewardedLoad, so the value always
                // belongs to the load that created this ad.
                listener.onRewardedVideoCompleted(config.getExtra());
                SDKLog.i("guangdiantong reward onVideoComplete");

            }

            @Override
            public void onADClose() {
                listener.onRewardedVideoClosed();
                SDKLog.i("guangdiantong reward onADClose");


            }

            @Override
            public void onError(AdError adError) {
                // Every onError is reported as a load failure with code -1, whatever stage it
                // happens at.
                listener.onRewardedVideoLoadFailure(adError.getErrorMsg(),-1);

                SDKLog.i("guangdiantong reward adError :" + adError.getErrorMsg());


            }
        });
        rewardVideoAD.loadAD();

    }

    /**
     * Does nothing until loadBanner has created a view. Each call clears the shown flag, requests
     * a new ad, and attaches the view to mActivity again.
     */
    public void bannerShow() {
        if (bannerView != null) {
            hasshown=false;
            bannerView.loadAD();
            addRootView(mActivity ,bannerView);
        }
    }

    public void interstitialShow() {
        if (interstitialAD != null) {
            interstitialAD.show();
        }
    }

    public void rewardedShow() {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }


    public void bannerHide() {

        // If the wrapper is not attached, nothing happens and hasshown stays as it was. bannerView
        // is kept, so a later bannerShow can attach it and load it again.
        if (frameLayout != null  ) {
           FrameLayout  parent = (FrameLayout) frameLayout.getParent();
            if(parent!=null){
                parent.removeView(frameLayout);
                hasshown=false;
            }

        }

    }

    /**
     * Only the banner view is destroyed here; the interstitial and rewarded objects stay in their
     * fields.
     */
    public void onDestory(Activity activity) {

        if (bannerView != null) {
            bannerView.destroy();

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        // Uses mActivity, so this throws a NullPointerException unless onActivityCreate ran before
        // initSdk.
        if (!(mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            mActivity.requestPermissions(requestPermissions, 1024);
        }
    }


}
