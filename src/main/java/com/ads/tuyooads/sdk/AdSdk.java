package com.ads.tuyooads.sdk;

import com.ads.tuyooads.channel.config.SdkConfig;

/**
 * An ad SDK that serves banners, interstitials and rewarded videos. What an adapter registers in
 * AdSdks is what BannerSdks, InterstitialSdks and RewardedSdks return for its channel.
 */
public abstract class AdSdk implements SDK, SdkBanner, SdkInterstitial, SdkRewarded {
    /**
     * Reads this SDK's app id from the config's channel map.
     */
    public abstract void initSdk(SdkConfig config);
}
