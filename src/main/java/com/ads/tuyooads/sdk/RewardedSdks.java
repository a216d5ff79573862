package com.ads.tuyooads.sdk;

/**
 * A view of AdSdks: the rewarded SDK of a channel is the AdSdk registered under it.
 */
public class RewardedSdks {
    private static RewardedSdks instance = null;

    /**
     * Created lazily on the first call and then reused.
     */
    public static RewardedSdks get() {
        if (instance == null) instance = new RewardedSdks();
        return instance;
    }

    private RewardedSdks() {
    }

    /**
     * Null when no AdSdk is registered under the channel.
     */
    public SdkRewarded getSDK(String channel) {
        return AdSdks.get().getSDK(channel);
    }
}
