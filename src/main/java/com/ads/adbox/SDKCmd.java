/*
 * Contract for the handlers stored in AdboxManager.sdkCmds_; the AD_ constants are the adType
 * strings that handlers such as hideCmd switch on.
 */
package com.ads.adbox;

import org.json.JSONObject;

/**
 * 此接口的实现类将会被注册到AdboxManager的sdkCmds_中，供AdboxManager.callSDKFunction调用
 */
interface SDKCmd {
    static String TAG = SDKCmd.class.getSimpleName();

    // 广告类型，0是Banner，1是插屏，2是激励视频，3是全屏视频，和插屏是配对的

    String AD_BANNER = "0";
    String AD_INTERSTITIAL = "1";
    String AD_REWARDVIDEO = "2";
    String AD_FULLSCREENVIDEO = "3";


    void run(JSONObject params);
}
