/*
 * Stand-in for the GDT ad SDK's interstitial (the vendor SDK is not part of this project): loadAD
 * answers through the listener (received, or no ad for an empty position id); show of a received
 * ad reports it opened and exposed.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {

    public static final String ERROR_EMPTY = "posId is empty";

    private final String posId;
    private InterstitialADListener listener;
    private boolean received;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        received = !TextUtils.isEmpty(posId);
        if (received) {
            listener.onADReceive();
        } else {
            listener.onNoAD(new AdError(ERROR_EMPTY));
        }
    }

    public void show() {
        if (received) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }
}
