/*
 * Adapts a full-screen ad to the AdObject interface by forwarding every call to the
 * FullScreenManager singleton. All instances therefore share one manager, with one listener, one
 * unit id and one loaded ad; whichever instance set them last wins.
 */
package com.ads.tuyooads.channel.fullscreenview;

import android.app.Activity;

import com.ads.tuyooads.channel.AdObject;
import com.ads.tuyooads.channel.FullScreenManager;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.FullScreenListener;

public class FullScreenView implements AdObject<FullScreenListener> {
	private final Activity activity;
	
	public FullScreenView(Activity activity, AlriTraChannel channel) {
		this.activity = activity;
		// Each new instance calls createAdView on the shared manager again, for this activity and
		// channel.
		FullScreenManager.getInstance().createAdView(activity, channel);
	}

	@Override
	public void setADListener(FullScreenListener listener) {
		FullScreenManager.getInstance().setADListener(listener);
	}

	@Override
	public void setUnitId(String unitId) {
		FullScreenManager.getInstance().setUnitId(unitId);
	}

	@Override
	public void loadAd(AdConfig adConfig) {
		FullScreenManager.getInstance().loadAd(adConfig);
	}

	@Override
	public void showAd(AlriTraChannel channel) {
		FullScreenManager.getInstance().showAd(channel);
	}

	@Override
	public void hideAd(AlriTraChannel channel) {
		FullScreenManager.getInstance().hideAd(channel);
	}
}
