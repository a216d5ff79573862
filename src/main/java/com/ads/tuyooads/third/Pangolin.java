/*
 * Wraps the TTAdSdk ad library behind banner, interstitial, rewarded video and full-screen
 * methods, and forwards its callbacks to this library's listener interfaces. Each ad type is
 * loaded and then shown: a load method builds an AdSlot from the AdConfig and requests the ad, and
 * on success keeps it in a field that the matching show method later uses with the stored
 * activity. Banners work differently: loading only stores the slot, and the network request
 * happens on show. mActivity is shared by init, the show methods and banner placement, so
 * onActivityCreate or loadFullscreen must set it first. destory clears every held ad and view, so
 * nothing shows again until new loads.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.tuyooads.R;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.FullScreenListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.utils.SDKLog;
import com.ads.tuyooads.utils.Utils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class Pangolin {
    /**
     * Container added to the activity's content view that holds the current banner; it is kept
     * across shows and hides and is cleared only by destory.
     */
    private FrameLayout frameLayout;
    private TTInteractionAd interstitial;
    private TTRewardVideoAd rewardVideo;
    private TTFullScreenVideoAd fullScreenAd;
    private TTBannerAd bannerAd;
    /**
     * Built by loadBanner and reused by every bannerShow request.
     */
    private AdSlot bannerAdSlot;
    /**
     * Set by onActivityCreate and loadFullscreen; read by init, the show methods and banner
     * placement.
     */
    private Activity mActivity;


    /**
     * Must run after onActivityCreate, because the permission request and the app name lookup both
     * use mActivity. The app id is read from the config's channel map under the CHUANSANJIA key.
     */
    public void init(final SdkConfig sdkConfig) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(mActivity);//在合适的时机申请权限，如READ_PHONE_STATE，防止获取不了imei时候，下载类广告没有填充的问题。
        TTAdSdk.init(mActivity, new TTAdConfig.Builder()
                .appId(sdkConfig.getChannel().get(AlriTraChannel.CHUANSANJIA))
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(mActivity.getResources().getString(R.string.app_name))
                .titleBarTheme(1)   //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(sdkConfig.isDebug())
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build());

    }

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only records the request parameters and reports onBannerLoaded at once; no network request
     * happens here, so load failures surface later through bannerShow. Width and height are cast
     * from the config, which drops any fraction, e.g. 320.7 becomes 320.
     */
    public void loadBanner(Activity activity, AdConfig adConfig, BannerListener listener) {
        //创建广告请求参数AdSlot,具体参数含义参考文档

        bannerAdSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getUnitId()) //广告位id
                .setImageAcceptedSize((int) adConfig.getWidth(), (int) adConfig.getHeight())
                .setSupportDeepLink(true)
                .build();

        listener.onBannerLoaded();

    }

    // 插页广告
    public void interstitialLoad(final Activity activity, AdConfig adConfig, final InterstitialListener listener) {
        //创建插屏广告请求参数AdSlot,具体参数含义参考文档
        int width = Utils.dp2px(activity, Utils.screenWidth(activity));
        int height = Utils.dp2px(activity, Utils.screenHeight(activity));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getUnitId())  //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        // A new TTAdNative is created for each request. The ad is stored only on success, so a
        // failed load leaves any earlier interstitial in place.
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                SDKLog.i("插屏广告加载失败" + code + ":,,," + message);
                listener.onInterstitialFailed(message, code);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                interstitial = ttInteractionAd;
                // The interaction listener is attached before onInterstitialLoaded is reported, so
                // a show started from that callback still forwards its show, click and dismiss
                // events.
                interstitial.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onInterstitialClicked();
                    }

                    @Override
                    public void onAdShow() {
                        listener.onInterstitialShown();
                    }

                    @Override
                    public void onAdDismiss() {
                        listener.onInterstitialClosed();
                    }
                });
                listener.onInterstitialLoaded();
            }
        });

    }

    //激励视频广告
    public void rewardedLoad(Activity activity, final AdConfig adConfig, final RewardedVideosListener listener) {

        int width = Utils.dp2px(activity, Utils.screenWidth(activity));
        int height = Utils.dp2px(activity, Utils.screenHeight(activity));
        // The orientation is fixed at portrait here, whereas loadFullscreen takes it from the
        // AdConfig.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setRewardName(adConfig.getRewardName()) //奖励的名称
                .setRewardAmount(adConfig.getRewardCount())  //奖励的数量
                .setUserID(adConfig.getUserId())//用户id
                .setMediaExtra(adConfig.getExtra()) //附加参数
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                SDKLog.i("加载失败" + message);
                // A failed load does not clear rewardVideo, so an earlier loaded video can still
                // be shown.
                listener.onRewardedVideoLoadFailure(message, code);
            }
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。

            @Override
            public void onRewardVideoCached() {

            }

            //视频素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                rewardVideo = rewardVideoAd;
                // Success is reported after the interaction listener below is attached, so a show
                // started from inside onRewardedVideoLoadSuccess delivers its events.
                rewardVideo.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onRewardedVideoStarted();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onRewardedVideoClicked();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onRewardedVideoClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion hands back the config's extra string, the same value sent to
                        // the SDK as media extra.
                        listener.onRewardedVideoCompleted(adConfig.getExtra());
                    }

                    @Override
                    public void onVideoError() {
                        listener.onRewardedVideoPlaybackError();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }
                });
                listener.onRewardedVideoLoadSuccess();
            }
        });

    }

    //横幅广告
    public void bannerShow(final BannerListener listener) {

        // This requires loadBanner to have built bannerAdSlot and mActivity to be set. Each call
        // requests a new banner.
        TTAdSdk.getAdManager().createAdNative(mActivity).loadBannerAd(bannerAdSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                SDKLog.i("===>onError" + code + ";==>" + message);
                listener.onBannerFailed(message, code);

            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ttBannerAd) {
                // Each successful load replaces bannerAd and the view inside the shared container,
                // so only the newest banner stays on screen.
                bannerAd = ttBannerAd;
                SDKLog.i("========>onBannerAdLoad");
                bannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onBannerClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onBannerShow();
                    }
                });
                // Placement uses the stored mActivity, not an argument, so the banner goes to
                // whichever activity was recorded last.
                addRootView(mActivity, bannerAd.getBannerView());
            }
        });

    }

    /**
     * Does nothing if no interstitial has loaded or no activity is recorded, for example after
     * destory. Until a new load replaces it, the same ad object is used on later calls.
     */
    public void interstitialShow() {
        if (interstitial != null) {
            if (mActivity != null) {
                interstitial.showInteractionAd(mActivity);
            }
        }
    }

    /**
     * Same guards as interstitialShow: a missing video or a missing activity means no show.
     */
    public void rewardedShow() {
        if (rewardVideo != null) {
            if (mActivity != null) {
                rewardVideo.showRewardVideoAd(mActivity);
            }
        }
    }

    /**
     * A single container is reused, and holds only the latest banner. Both the banner view and the
     * container are detached from any current parent first, because addView and addContentView
     * throw IllegalStateException for a view that already has one. The casts assume those parents
     * are FrameLayouts.
     */
    private void addRootView(Activity context, View view) {
        // Created lazily with the activity passed in on the first banner, then reused for every
        // later banner.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(context);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height, pinned to the bottom centre of the content view.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;  // 底部

        if (view.getParent() != null) {
            SDKLog.i("remove banner frome the parent");
            FrameLayout vparent = (FrameLayout) view.getParent();
            vparent.removeView(view);
        }
        if (frameLayout.getParent() != null) {
            SDKLog.i("remove frameLayout frome the parent");
            FrameLayout fparent = (FrameLayout) frameLayout.getParent();
            fparent.removeView(frameLayout);
        }
        // Clears any older banner view so that the container holds exactly one child.
        frameLayout.removeAllViews();
        frameLayout.addView(view);
        // addContentView lays the container over the activity's existing content instead of
        // inserting it into that layout.
        context.addContentView(frameLayout, layoutParams);
    }

    /**
     * Detaches the container but keeps it and its banner, so the next bannerShow reattaches the
     * same container. The cast assumes the parent is a FrameLayout.
     */
    public void bannerHide() {
        if (frameLayout != null) {
            FrameLayout parent = (((FrameLayout) frameLayout.getParent()));
            if (parent != null) {
                parent.removeView(frameLayout);
            }
        }
    }

    /**
     * Drops every reference, including mActivity. Afterwards the interstitial, rewarded and
     * full-screen show methods skip showing until new loads, and init needs onActivityCreate
     * again.
     */
    public void destory() {
        rewardVideo = null;
        interstitial = null;
        bannerAd = null;
        frameLayout = null;
        bannerAdSlot = null;
        mActivity = null;
        fullScreenAd = null;
    }

    public void loadFullscreen(final Activity activity, final AdConfig adConfig, final FullScreenListener listener) {
        // Also updates mActivity, which showFullScreen and the other show paths then use.
        mActivity = activity;
        // 1: 竖屏, 2: 横屏
        int orientation = 1;
        // Example: HORIZONTAL maps to 2, and VERTICAL or any other value leaves the default 1.
        switch (adConfig.getOrientation()) {
            case HORIZONTAL:
                orientation = 2;
                break;
            case VERTICAL:
                orientation = 1;
                break;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(String.valueOf(adConfig.getUnitId())) // 广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int) adConfig.getWidth(), (int) adConfig.getHeight())
                .setOrientation(orientation) // 期望视频的播放方向
                .build();
        //请求广告
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                SDKLog.i("pangolin fullscreen onError code:" + code + ", msg:" + message);
                listener.onFullScreenLoadFailure(message, code);
            }

            @Override
            public void onFullScreenVideoCached() {
                SDKLog.i("pangolin fullscreen onFullScreenVideoCached");
                // Success is reported only once the video is cached, not when
                // onFullScreenVideoAdLoad stores the ad.
                listener.onFullScreenLoadSuccess();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A failed load does not clear fullScreenAd, so an earlier ad remains available.
                fullScreenAd = ttFullScreenVideoAd;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        SDKLog.i("pangolin fullscreen onAdShow");
                        listener.onFullScreenShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        SDKLog.i("pangolin fullscreen onAdVideoBarClick");
                        listener.onFullScreenClicked();
                    }

                    @Override
                    public void onAdClose() {
                        SDKLog.i("pangolin fullscreen onAdClose");
                        listener.onFullScreenClosed();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        SDKLog.i("pangolin fullscreen onVideoComplete");
                        listener.onFullScreenCompleted(adConfig.getExtra());
                    }

                    @Override
                    public void onSkippedVideo() {
                        SDKLog.i("pangolin fullscreen onSkippedVideo");
                        listener.onFullScreenSkipped();
                    }
                });
            }
        });
    }

    /**
     * Checks only that an ad is stored, then shows it in the activity recorded last.
     */
    public void showFullScreen() {
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(mActivity);
        }
    }

    public void hideFullScreen() {

    }
}
