/*
 * Handles a JS show command. It applies the same CHUANSANJIA interstitial-to-full-screen remap as
 * loadCmd, then calls showAd on the ad object loadCmd stored in AdboxManager for that type. If
 * that field is null or the type is unknown, it answers with a JS "showError". Events after a
 * successful showAd reach JS through the listener loadCmd attached, not from here. A
 * TAD_EVENT_ADS_SHOW BI event is posted after every handled request.
 */
package com.ads.adbox;

import com.ads.adbox.utils.ADBoxEventEnum;
import com.ads.tuyooads.channel.AlriTraChannel;

import org.json.JSONObject;

class showCmd implements SDKCmd {
    @Override
    public void run(JSONObject jsonObject) {
        try {
            String adType = jsonObject.getString("adType");

            final String providerName = jsonObject.getString("provider");
            // A missing key, or a null channel reaching equals below, throws into the catch, which
            // only prints, so JS gets no event for that request.
            final AlriTraChannel channelID = AdboxManager.providerMap.get(providerName);
            final String policyId = jsonObject.getString("policyId");
            final String providerIndex = jsonObject.getString("providerIndex");
            final String sdkTag = jsonObject.getString("providerTag");

            // CHUANSANJIA interstitials are served as full-screen ads; events still report the requested adType
            String realAdType = adType;
            if (channelID.equals(AlriTraChannel.CHUANSANJIA) && SDKCmd.AD_INTERSTITIAL.equals(adType)) {
                realAdType = SDKCmd.AD_FULLSCREENVIDEO;
            }
            switch (realAdType) {
                case SDKCmd.AD_BANNER: {
                    // loadCmd sets this field before calling loadAd, so a non-null field does not
                    // show that the last load succeeded.
                    if (AdboxManager.bannerView != null) {
                        // showAd receives the channel from this request, which may differ from the
                        // channel the stored object was built with.
                        AdboxManager.bannerView.showAd(channelID);
                        try {
                            JSONObject params = new JSONObject();
                            params.put("sdkTag", sdkTag);
                            params.put("sdkName", providerName);
                            params.put("adType", adType);
                            params.put("slotId", "");
                            // Only the banner branch posts TAD_EVENT_ADS_DID_SHOW here, right
                            // after showAd returns. The other types report showing through their
                            // loadCmd listeners.
                            AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_SHOW, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String eventStr = AdboxManager.assembleJSEventStr("showError", adType, policyId, providerName, providerIndex, "Ads load error! Please Check!", null);
                        AdboxJSBridge.callJSFunction(eventStr);
                    }
                    break;

                }
                case SDKCmd.AD_INTERSTITIAL: {
                    if (AdboxManager.interstitialAd != null) {
                        AdboxManager.interstitialAd.showAd(channelID);
                    } else {
                        String eventStr = AdboxManager.assembleJSEventStr("showError", adType, policyId, providerName, providerIndex, "Ads load error! Please Check!", null);
                        AdboxJSBridge.callJSFunction(eventStr);
                    }
                    break;
                }
                case SDKCmd.AD_REWARDVIDEO: {
                    if (AdboxManager.rewardedVideo != null) {
                        AdboxManager.rewardedVideo.showAd(channelID);
                    } else {
                        String eventStr = AdboxManager.assembleJSEventStr("showError", adType, policyId, providerName, providerIndex, "Ads load error! Please Check!", null);
                        AdboxJSBridge.callJSFunction(eventStr);
                    }
                    break;
                }
                case SDKCmd.AD_FULLSCREENVIDEO: {
                    if (AdboxManager.fullScreenView != null) {
                        AdboxManager.fullScreenView.showAd(channelID);
                    } else {
                        String eventStr = AdboxManager.assembleJSEventStr("showError", adType, policyId, providerName, providerIndex, "Ads load error! Please Check!", null);
                        AdboxJSBridge.callJSFunction(eventStr);
                    }
                    break;
                }
                // An unknown type gets the same message as an empty field, so JS cannot tell the
                // two apart from the text.
                default:
                    String eventStr = AdboxManager.assembleJSEventStr("showError", adType, policyId, providerName, providerIndex, "Ads load error! Please Check!", null);
                    AdboxJSBridge.callJSFunction(eventStr);
            }
            // Posted on every path, error paths included. Unlike loadCmd's events, it carries only
            // sdkTag and adType.
            JSONObject params = new JSONObject();
            params.put("sdkTag", sdkTag);
            params.put("adType", adType);
            AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_SHOW, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
