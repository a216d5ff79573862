/*
 * Base listener for banner ads. Subclasses must handle load failure and load success, while click,
 * show and collapse default to doing nothing.
 */
package com.ads.tuyooads.listener;

public abstract class BannerListener implements AdListener {
	/** 加载广告失败后调用 */
	public abstract void onBannerFailed(String description, int errorCode);
	/**成功加载广告后调用*/
	public abstract void onBannerLoaded();
	/**广告被点击时调用*/
	public void onBannerClicked() {
	}
	/**广告被展示时调用*/
	public void onBannerShow() {
	}
	/**广告被关闭时调用*/
	public  void onBannerCollapsed() {
	}
}
