/*
 * Adapts a rewarded video ad to the AdObject interface by forwarding calls to the RewardedManager
 * singleton, so all instances share that manager's listener, unit id and loaded ad. showAd passes
 * the channel through to the manager, while hideAd does not reach the manager at all.
 */
package com.ads.tuyooads.channel.reward;

import android.app.Activity;

import com.ads.tuyooads.channel.AdObject;
import com.ads.tuyooads.channel.RewardedManager;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.RewardedVideosListener;

/**
 * 激励视频广告代理的类
 */
public class RewardedVideo implements AdObject<RewardedVideosListener> {
	@SuppressWarnings("unused")
	private Activity activity;
	public RewardedVideo(Activity activity, AlriTraChannel channel) {
		this.activity = activity;
		// Each new instance calls createAdView on the shared manager again, for this activity and
		// channel.
		RewardedManager.getInstance().createAdView(activity, channel);
	}

	@Override
	public void setADListener(RewardedVideosListener listener) {
		RewardedManager.getInstance().setADListener(listener);
	}

	@Override
	public void setUnitId(String unitId) {
		RewardedManager.getInstance().setUnitId(unitId);
	}

	@Override
	public void loadAd(AdConfig adConfig) {
		RewardedManager.getInstance().loadAd(adConfig);
	}

	@Override
	public void showAd(AlriTraChannel channel) {
		RewardedManager.getInstance().showAd(channel);
	}

	@Override
	public void hideAd(AlriTraChannel channel) {

	}
}
