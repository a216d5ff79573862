package com.ads.tuyooads.sdk;

/**
 * A view of AdSdks: the banner SDK of a channel is the AdSdk registered under it.
 */
public class BannerSdks {
    private static BannerSdks instance = null;

    /**
     * Created lazily on the first call and then reused.
     */
    public static BannerSdks get() {
        if (instance == null) instance = new BannerSdks();
        return instance;
    }

    private BannerSdks() {
    }

    /**
     * Null when no AdSdk is registered under the channel.
     */
    public SdkBanner getSDK(String channel) {
        return AdSdks.get().getSDK(channel);
    }
}
