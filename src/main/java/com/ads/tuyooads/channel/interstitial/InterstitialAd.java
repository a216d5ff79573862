/*
 * Adapts an interstitial ad to the AdObject interface by forwarding calls to the
 * InterstitialManager singleton, so every instance shares the manager's listener, unit id and
 * loaded ad. hideAd does not reach the manager; the interstitial is closed through its own UI, and
 * that close is reported as onInterstitialClosed.
 */
package com.ads.tuyooads.channel.interstitial;

import android.app.Activity;

import com.ads.tuyooads.channel.AdObject;
import com.ads.tuyooads.channel.InterstitialManager;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.InterstitialListener;

/**
 *  插屏广告代理的类
 */
public class InterstitialAd implements AdObject<InterstitialListener> {
	private Activity activity;
	/**@note 初始化广告代理类 */
	public InterstitialAd(Activity activity, AlriTraChannel channel) {
		this.activity = activity;
		// Every construction calls createAdView on the shared manager again, with the given
		// activity and channel.
		InterstitialManager.getInstance().createAdView(activity, channel);
	}

	@Override
	public void setADListener(InterstitialListener listener) {
		InterstitialManager.getInstance().setADListener(listener);
	}

	@Override
	public void setUnitId(String unitId) {
		InterstitialManager.getInstance().setUnitId(unitId);
	}

	@Override
	public void loadAd(AdConfig adConfig) {
		InterstitialManager.getInstance().loadAd(adConfig);
	}

	@Override
	public void showAd(AlriTraChannel channel) {
		InterstitialManager.getInstance().showAd(channel);
	}

	@Override
	public void hideAd(AlriTraChannel channel) {
	}
}
