/*
 * Handles the "hide" command: it resolves the provider name to a channel, hides the shared ad
 * object that matches adType, and then reports an ADS_HIDE event with the provider tag and the
 * requested adType.
 */
package com.ads.adbox;

import com.ads.adbox.utils.ADBoxEventEnum;
import com.ads.tuyooads.channel.AlriTraChannel;

import org.json.JSONObject;

class hideCmd implements SDKCmd
{
    @Override
    public void run(JSONObject jsonParams) {
        try {
            String adType = jsonParams.getString("adType");
            String providerName = jsonParams.getString("provider");
            AlriTraChannel channel = AdboxManager.providerMap.get(providerName);
            String sdkTag = jsonParams.getString("providerTag");
            // 当配置的隐藏广告类型为插屏广告且渠道为串三稼时，关闭的是全屏
            String eventAdType = adType;
            // Example: a provider mapped to CHUANSANJIA with adType "1" gives eventAdType "3", so
            // fullScreenView is hidden; the report still carries the original "1".
            if(channel.equals(AlriTraChannel.CHUANSANJIA) && adType.equals(SDKCmd.AD_INTERSTITIAL))
                eventAdType = SDKCmd.AD_FULLSCREENVIDEO;

            // An unrecognised adType hides nothing but still falls through to the report.
            switch (eventAdType) {
                case SDKCmd.AD_BANNER:
                    // An ad object that was never set is skipped without error.
                    if(AdboxManager.bannerView != null)
                        AdboxManager.bannerView.hideAd(channel);
                    break;
                case SDKCmd.AD_INTERSTITIAL:
                    if(AdboxManager.interstitialAd != null)
                        AdboxManager.interstitialAd.hideAd(channel);
                    break;
                case SDKCmd.AD_REWARDVIDEO:
                    if(AdboxManager.rewardedVideo != null)
                        AdboxManager.rewardedVideo.hideAd(channel);
                    break;
                case SDKCmd.AD_FULLSCREENVIDEO:
                    if(AdboxManager.fullScreenView != null)
                        AdboxManager.fullScreenView.hideAd(channel);
                    break;
                default:
                    break;
            }

            JSONObject report_params = new JSONObject();
            report_params.put("sdkTag", sdkTag);
            report_params.put("adType", adType);
            AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_HIDE, report_params);

        }
        catch (Exception e)
        {
            // When a key is missing, the exception lands here before anything is hidden or
            // reported.
            e.printStackTrace();
        }
    }
}
