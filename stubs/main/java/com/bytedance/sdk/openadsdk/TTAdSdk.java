/*
 * Stand-in for the Pangolin (bytedance) ad SDK's entry point (the vendor SDK is not part of this
 * project): init keeps the config it is given; the ad manager makes TTAdNative loaders and asks
 * for no permissions.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdSdk MANAGER = new TTAdSdk();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** The config of the last init, null before any. */
    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdSdk getAdManager() {
        return MANAGER;
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
