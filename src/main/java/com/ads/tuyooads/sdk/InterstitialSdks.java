package com.ads.tuyooads.sdk;

/**
 * A view of AdSdks: the interstitial SDK of a channel is the AdSdk registered under it.
 */
public class InterstitialSdks {
    private static InterstitialSdks instance = null;

    /**
     * Created lazily on the first call and then reused.
     */
    public static InterstitialSdks get() {
        if (instance == null) instance = new InterstitialSdks();
        return instance;
    }

    private InterstitialSdks() {
    }

    /**
     * Null when no AdSdk is registered under the channel.
     */
    public SdkInterstitial getSDK(String channel) {
        return AdSdks.get().getSDK(channel);
    }
}
