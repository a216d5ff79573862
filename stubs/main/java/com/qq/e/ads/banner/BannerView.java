/*
 * Stand-in for the GDT ad SDK's banner (the vendor SDK is not part of this project): a plain View.
 * loadAD answers through the listener (received, or no ad for an empty position id); a received
 * banner is reported exposed each time it is attached to a window.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class BannerView extends View {

    public static final String ERROR_EMPTY = "posId is empty";

    private final String posId;
    private BannerADListener listener;
    private boolean received;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (received && listener != null) {
                    listener.onADExposure();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        received = !TextUtils.isEmpty(posId);
        if (listener == null) {
            return;
        }
        if (received) {
            listener.onADReceiv();
        } else {
            listener.onNoAD(new AdError(ERROR_EMPTY));
        }
    }

    public void destroy() {
        received = false;
    }
}
