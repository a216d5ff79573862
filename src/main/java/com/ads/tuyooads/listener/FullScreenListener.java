package com.ads.tuyooads.listener;

/**
 * Only the load success and failure callbacks must be implemented. The playback callbacks do
 * nothing by default.
 */
public abstract class FullScreenListener implements AdListener {
	/**成功加载广告后调用*/
	public abstract void onFullScreenLoadSuccess();
	/** 加载广告失败后调用 */
	public abstract void onFullScreenLoadFailure(String description, int errorCode);
	/**广告被展示时调用*/
	public void onFullScreenShow() {
	}
	/**广告被点击时调用*/
	public void onFullScreenClicked() {
	}
	/**广告被关闭时调用*/
	public void onFullScreenClosed() {
	}
	/**视频播放完成时调用, args 是加载时传入的附加参数*/
	public void onFullScreenCompleted(String args) {
	}
	/**视频被跳过时调用*/
	public void onFullScreenSkipped() {
	}
}
