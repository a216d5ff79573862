/*
 * Interstitial calls of an ad SDK: load with activity, config and listener, then show or hide.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.InterstitialListener;

public interface SdkInterstitial {
    void interstitialLoad(Activity activity, AdConfig adConfig, InterstitialListener listener);

    void interstitialShow();

    void interstitialHide();
}
