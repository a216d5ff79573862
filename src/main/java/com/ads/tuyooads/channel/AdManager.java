package com.ads.tuyooads.channel;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.AdListener;

/**
 * Base of the per-type managers. The ad objects forward every call to their manager.
 */
public abstract class AdManager<T extends AdListener> {
    /**
     * Activity of the last createAdView; loads and shows run on its UI thread.
     */
    protected Activity mActivity;
    protected String unitId;

    public abstract void createAdView(Activity activity, AlriTraChannel alriTraChannel);

    public abstract void setADListener(T listener);

    public abstract void loadAd(AdConfig config);

    public abstract void showAd(AlriTraChannel channel);

    public abstract void setUnitId(String unitId);

    public abstract void hideAd(AlriTraChannel channel);
}
