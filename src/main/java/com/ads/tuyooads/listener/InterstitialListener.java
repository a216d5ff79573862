package com.ads.tuyooads.listener;

/**
 * Only the failed and loaded callbacks must be implemented. Shown, clicked and closed do nothing by
 * default.
 */
public abstract class InterstitialListener implements AdListener {
	/** 加载广告失败后调用 */
	public abstract void onInterstitialFailed(String description, int errorCode);
	/**成功加载广告后调用*/
	public abstract void onInterstitialLoaded();
	/**广告被展示时调用*/
	public void onInterstitialShown() {
	}
	/**广告被点击时调用*/
	public void onInterstitialClicked() {
	}
	/**广告被关闭时调用*/
	public void onInterstitialClosed() {
	}
}
