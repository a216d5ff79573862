/*
 * Stand-in for the Pangolin (bytedance) ad SDK's interstitial ad (the vendor SDK is not part of
 * this project): showing it reports it shown.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
