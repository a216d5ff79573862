/*
 * Registry for SdkFullScreenView entries, created once on first use through get. Its getAll only
 * calls the inherited SDKs implementation and adds no behaviour of its own.
 */
package com.ads.tuyooads.sdk;

import java.util.List;

public class FullScreenViewSdks extends SDKs<SdkFullScreenView> {
    private static FullScreenViewSdks instance = null;

    public static FullScreenViewSdks get() {
        if (instance == null) instance = new FullScreenViewSdks();
        return instance;
    }

    private FullScreenViewSdks() {
    }


    @Override
    public List<SdkFullScreenView> getAll() {

        return super.getAll();
    }
}
