/*
 * Full screen video calls of an ad SDK: load with activity, config and listener, then show or
 * hide.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.FullScreenListener;

public interface SdkFullScreenView {
    void loadFullScreen(Activity activity, AdConfig adConfig, FullScreenListener listener);

    void showFullScreen();

    void hideFullScreen();
}
