/*
 * Banner calls of an ad SDK: load with activity, slot config and listener, then show or hide.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.BannerListener;

public interface SdkBanner {
    void loadBanner(Activity activity, AdConfig adConfig, BannerListener listener);

    void bannerShow(BannerListener listener);

    void bannerHide();
}
