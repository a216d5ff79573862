package com.ads.tuyooads.listener;

/**
 * Only the load success and failure callbacks must be implemented. The playback callbacks do
 * nothing by default.
 */
public abstract class RewardedVideosListener implements AdListener {
	/**成功加载广告后调用*/
	public abstract void onRewardedVideoLoadSuccess();
	/** 加载广告失败后调用 */
	public abstract void onRewardedVideoLoadFailure(String description, int errorCode);
	/**视频开始播放时调用*/
	public void onRewardedVideoStarted() {
	}
	/**视频播放出错时调用*/
	public void onRewardedVideoPlaybackError() {
	}
	/**广告被点击时调用*/
	public void onRewardedVideoClicked() {
	}
	/**广告被关闭时调用*/
	public void onRewardedVideoClosed() {
	}
	/**视频播放完成时调用, item 是加载时传入的附加参数*/
	public void onRewardedVideoCompleted(String item) {
	}
}
