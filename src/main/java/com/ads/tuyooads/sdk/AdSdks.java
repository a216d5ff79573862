/*
 * Holds the single AdSdk registry, made on the first get(), which the banner, interstitial and
 * rewarded views read.
 */
package com.ads.tuyooads.sdk;

public class AdSdks extends SDKs<AdSdk> {
    private static AdSdks instance = null;

    public static AdSdks get() {
        if (instance == null) instance = new AdSdks();
        return instance;
    }

    private AdSdks() {
    }
}
