package com.ads.tuyooads.channel;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.AdListener;

/**
 * An ad of one type as the game sees it: set a listener, load, then show or hide by channel.
 */
public interface AdObject<T extends AdListener> {
    void setADListener(T listener);

    void setUnitId(String unitId);

    void loadAd(AdConfig config);

    void showAd(AlriTraChannel channel);

    void hideAd(AlriTraChannel channel);
}
