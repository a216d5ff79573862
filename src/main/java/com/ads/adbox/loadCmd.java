/*
 * Handles a JS load command: parses the request, picks an ad class from the ad type, stores a new
 * ad object in the matching static field of AdboxManager and starts its load. CHUANSANJIA
 * interstitials are remapped to the full-screen class. The listener attached to each object turns
 * SDK callbacks into two reports: a BI event posted through AdboxManager.postBIString, and a JS
 * event built by assembleJSEventStr and sent through AdboxJSBridge.callJSFunction. The request
 * values captured here go into every report. showCmd later reads the static field written here, so
 * a load must come before a show of the same type.
 */
package com.ads.adbox;

import android.app.Activity;

import com.ads.adbox.utils.ADBoxEventEnum;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.banner.BannerView;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.fullscreenview.FullScreenView;
import com.ads.tuyooads.channel.interstitial.InterstitialAd;
import com.ads.tuyooads.channel.reward.RewardedVideo;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.FullScreenListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;

import org.json.JSONObject;

/**
 * Holds no fields of its own. Per-request data lives in the final locals captured by the anonymous
 * listeners, and the only shared state is the static ad fields of AdboxManager.
 */
class loadCmd implements SDKCmd {
    /**
     * Every required key is read before anything is created. A missing key makes the org.json
     * getter throw, and the outer catch sends JS "loadError" with the exception's text. In that
     * case no ad is requested and not even the TAD_EVENT_ADS_LOAD event is posted.
     */
    @Override
    public void run(JSONObject jsonObject) {
        // The manager is used only for its context, which every branch casts to Activity. If the
        // context is not an Activity, the cast throws a ClassCastException and the outer catch
        // reports loadError.
        final AdboxManager manager = AdboxManager.getInstance();
        try {
            final String providerName = jsonObject.getString("provider");
            // The slot id is nested one level down under "params", so both that object and its
            // slotId key must be present.
            final String slotId = jsonObject.getJSONObject("params").getString("slotId");

            // If this lookup yields null, channelID.equals below throws a NullPointerException,
            // and the request ends in the outer catch as loadError before any ad object is
            // created.
            final AlriTraChannel channelID = AdboxManager.providerMap.get(providerName);
            final String policyId = jsonObject.getString("policyId");
            final String providerIndex = jsonObject.getString("providerIndex");
            final String sdkTag = jsonObject.getString("providerTag");
            final String adType = jsonObject.getString("adType");
            // Zero is the "no size given" value. The banner branch treats any width or height of 1
            // or less the same way, and the other branches ignore these values.
            float width = 0, height = 0;
            // The size object is optional, but when it is present both width and height must be
            // present and parse as floats. For example, "320" and "50" give 320.0 and 50.0, while
            // a value like "abc" makes Float.parseFloat throw NumberFormatException, which the
            // outer catch reports as loadError.
            if (jsonObject.has("size")) {
                JSONObject sizeObject = jsonObject.getJSONObject("size");
                String widthStr = sizeObject.getString("width");
                String heightStr = sizeObject.getString("height");
                if (widthStr != null && heightStr != null) {
                    width = Float.parseFloat(widthStr);
                    height = Float.parseFloat(heightStr);
                }
            }
            // CHUANSANJIA interstitials are served as full-screen ads; events still report the requested adType
            String realAdType = adType;
            if (channelID.equals(AlriTraChannel.CHUANSANJIA) && SDKCmd.AD_INTERSTITIAL.equals(adType)) {
                realAdType = SDKCmd.AD_FULLSCREENVIDEO;
            }
            // showCmd switches on the same ad type codes and must stay in step, so that a show
            // reads the field this load wrote.
            switch (realAdType) {
                case SDKCmd.AD_BANNER: {

                    // Assigning the static field replaces any banner stored by an earlier load, so
                    // showCmd can only reach the most recently loaded banner.
                    AdboxManager.bannerView = new BannerView((Activity) manager.getContext(), channelID);
                    // Every banner callback follows the same two steps: post a BI event with
                    // sdkTag, sdkName, the requested adType and slotId, then send the JS event.
                    // The JS side receives policyId and providerIndex so it can match the event to
                    // its request.
                    AdboxManager.bannerView.setADListener(new BannerListener() {
                        @Override
                        public void onBannerLoaded() {
                            // The BI post has its own try, so a failure while building or posting
                            // the params only prints a stack trace and the JS event below is still
                            // sent.
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_LOAD, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A successful load sends "load" with null for both the error and the
                            // extra argument of assembleJSEventStr.
                            String eventStr = AdboxManager.assembleJSEventStr("load", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onBannerFailed(String error, int code) {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_LOAD_ERROR, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The SDK's error string is forwarded as the error argument of the JS
                            // event. The BI params for the load error carry no error text.
                            String eventStr = AdboxManager.assembleJSEventStr("loadError", adType, policyId, providerName, providerIndex, error, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onBannerClicked() {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_CLICK, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("click", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onBannerShow() {
                            // Banner display is reported to BI as TAD_EVENT_ADS_SHOW, not
                            // TAD_EVENT_ADS_DID_SHOW as the interstitial listener uses. showCmd
                            // separately posts TAD_EVENT_ADS_DID_SHOW for banners right after
                            // calling showAd.
                            super.onBannerShow();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_SHOW, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("show", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }
                    });
                    // The size is applied only when both dimensions exceed 1. For example, 320 by
                    // 50 gives a config with width and height. A missing size (0 by 0), or 320 by
                    // 0, falls back to a config with only the unit id.
                    if (width > 1 && height > 1) {
                        AdboxManager.bannerView.loadAd(new AdConfig.Builder().withUnitId(slotId).withHeight(height).withWidth(width).build());
                    } else {
                        AdboxManager.bannerView.loadAd(new AdConfig.Builder().withUnitId(slotId).build());
                    }

                    break;
                }
                case SDKCmd.AD_INTERSTITIAL: {

                    // Interstitials ignore any size in the request and are configured with the
                    // unit id alone.
                    AdboxManager.interstitialAd = new InterstitialAd((Activity) manager.getContext(), channelID);
                    // This listener is used only when adType is the interstitial code and the
                    // provider is not CHUANSANJIA, because that combination is routed to the
                    // full-screen branch.
                    AdboxManager.interstitialAd.setADListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialLoaded() {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_LOAD, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("load", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onInterstitialFailed(String error, int code) {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_LOAD_ERROR, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // As with banners, a load failure sends the SDK's error text to JS as
                            // the error argument of "loadError".
                            String eventStr = AdboxManager.assembleJSEventStr("loadError", adType, policyId, providerName, providerIndex, error, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onInterstitialShown() {
                            // The superclass handler runs before the reports, as in the other
                            // overridden callbacks that call super.
                            super.onInterstitialShown();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_SHOW, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("show", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onInterstitialClicked() {
                            super.onInterstitialClicked();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_CLICK, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("click", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onInterstitialClosed() {
                            // Closing is reported to BI as TAD_EVENT_ADS_DID_HIDE and to JS as
                            // "close". The same pairing is used for rewarded and full-screen
                            // closes.
                            super.onInterstitialClosed();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_HIDE, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("close", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }
                    });
                    AdboxManager.interstitialAd.loadAd(new AdConfig.Builder().withUnitId(slotId).build());
                    break;
                }
                case SDKCmd.AD_REWARDVIDEO: {

                    // extraParams is optional. optJSONObject returns null when the key is missing
                    // or is not an object, and the empty replacement keeps the toString call in
                    // loadAd from throwing.
                    JSONObject extraParams = jsonObject.optJSONObject("extraParams");
                    if (extraParams == null) {
                        extraParams = new JSONObject();
                    }
                    // Replaces any rewarded video stored by an earlier load. The extra params are
                    // read before this, so the new object is only created once they are settled.
                    AdboxManager.rewardedVideo = new RewardedVideo((Activity) manager.getContext(), channelID);
                    AdboxManager.rewardedVideo.setADListener(new RewardedVideosListener() {
                        @Override
                        public void onRewardedVideoLoadSuccess() {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_LOAD, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("load", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onRewardedVideoLoadFailure(String error, int code) {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_LOAD_ERROR, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("loadError", adType, policyId, providerName, providerIndex, error, null);
                            AdboxJSBridge.callJSFunction(eventStr);

                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            // Playback start sends no BI or JS report. JS next hears from this ad
                            // through click, showError, playFinish or close.
                            super.onRewardedVideoStarted();
                        }

                        @Override
                        public void onRewardedVideoPlaybackError() {
                            super.onRewardedVideoPlaybackError();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_SHOW_ERROR, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A playback error is reported as "showError" with a null error
                            // argument, so JS gets no reason text, unlike "loadError".
                            String eventStr = AdboxManager.assembleJSEventStr("showError", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);

                        }

                        @Override
                        public void onRewardedVideoClicked() {
                            super.onRewardedVideoClicked();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_CLICK, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("click", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);

                        }

                        @Override
                        public void onRewardedVideoClosed() {
                            super.onRewardedVideoClosed();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_HIDE, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("close", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onRewardedVideoCompleted(String item) {
                            // Completion is posted to BI as TAD_EVENT_ADS_DID_SHOW. The SDK's item
                            // string is passed as the last argument of assembleJSEventStr, the
                            // slot that every other event here fills with null.
                            super.onRewardedVideoCompleted(item);
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_SHOW, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Among the rewarded callbacks, only this event carries an extra
                            // argument.
                            String eventStr = AdboxManager.assembleJSEventStr("playFinish", adType, policyId, providerName, providerIndex, null, item);
                            AdboxJSBridge.callJSFunction(eventStr);

                        }
                    });
                    // The extra params reach the SDK as a JSON string, and are an empty JSON
                    // object when the request had none.
                    AdboxManager.rewardedVideo.loadAd(new AdConfig.Builder()
                            .withUnitId(slotId)
                            .withExtra(extraParams.toString()).build());
                    break;
                }
                case SDKCmd.AD_FULLSCREENVIDEO: {

                    // Reached both for the full-screen code and for CHUANSANJIA interstitials. In
                    // the second case every report still carries the interstitial adType, while
                    // showCmd applies the same remap to find this field.
                    AdboxManager.fullScreenView = new FullScreenView((Activity) manager.getContext(), channelID);
                    AdboxManager.fullScreenView.setADListener(new FullScreenListener() {
                        @Override
                        public void onFullScreenLoadSuccess() {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_LOAD, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // As in the other branches, the JS "load" event goes out after the BI
                            // post, whether or not that post succeeded.
                            String eventStr = AdboxManager.assembleJSEventStr("load", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        // The SDK's error text goes to JS; the numeric code is dropped.
                        @Override
                        public void onFullScreenLoadFailure(String error, int code) {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_LOAD_ERROR, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("loadError", adType, policyId, providerName, providerIndex, error, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onFullScreenClicked() {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_CLICK, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("click", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onFullScreenClosed() {
                            // Full-screen close maps to DID_HIDE and "close", the same pairing the
                            // interstitial and rewarded branches use.
                            super.onFullScreenClosed();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_HIDE, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("close", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onFullScreenCompleted(String args) {
                            // Completion, show and skip all post TAD_EVENT_ADS_DID_SHOW to BI, so
                            // the BI event name alone does not tell them apart. Only the JS names
                            // differ: "playFinish", "show" and "skip".
                            super.onFullScreenCompleted(args);
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_SHOW, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The SDK's args string is forwarded as the extra argument, as the
                            // rewarded branch does with its item.
                            String eventStr = AdboxManager.assembleJSEventStr("playFinish", adType, policyId, providerName, providerIndex, null, args);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onFullScreenShow() {
                            super.onFullScreenShow();

                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_SHOW, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("show", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }

                        @Override
                        public void onFullScreenSkipped() {
                            // A skip is sent to JS as its own "skip" event. This branch has no
                            // separate reward or reward-denied event.
                            super.onFullScreenSkipped();
                            try {
                                JSONObject params = new JSONObject();
                                params.put("sdkTag", sdkTag);
                                params.put("sdkName", providerName);
                                params.put("adType", adType);
                                params.put("slotId", slotId);
                                AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_DID_SHOW, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String eventStr = AdboxManager.assembleJSEventStr("skip", adType, policyId, providerName, providerIndex, null, null);
                            AdboxJSBridge.callJSFunction(eventStr);
                        }
                    });
                    // Full-screen loads always request 1080 by 1920, whatever size the request
                    // carried.
                    AdboxManager.fullScreenView.loadAd(new AdConfig.Builder().withUnitId(slotId).withWidth(1080).withHeight(1920).build());
                    break;
                }
                default: {
                    // An unknown ad type creates no ad object and stores nothing. JS gets
                    // "loadError" with a fixed message, and the TAD_EVENT_ADS_LOAD post after the
                    // switch still runs.
                    String eventStr = AdboxManager.assembleJSEventStr("loadError", adType, policyId, providerName, providerIndex, "adType not Supported! Please Check!", null);
                    AdboxJSBridge.callJSFunction(eventStr);
                    break;
                }
            }
            // This BI event is built after the switch, so it follows the loadAd call on every
            // path, including the unsupported-type default. Any exception thrown earlier skips it.
            JSONObject params = new JSONObject();
            params.put("sdkTag", sdkTag);
            params.put("sdkName", providerName);
            params.put("adType", adType);
            params.put("slotId", slotId);

            // The post happens once loadAd has returned. Callback reports from the SDK may
            // therefore arrive before or after it, depending on how the SDK delivers them.
            AdboxManager.postBIString(ADBoxEventEnum.TAD_EVENT_ADS_LOAD, params);

        } catch (Exception e) {
            e.printStackTrace();
            // The catch reads the fields with optString, which does not throw for a missing key,
            // so the error report itself cannot fail on the same missing key. The error text is
            // e.toString(), meaning the exception class name followed by its message.
            AdboxJSBridge.callJSFunction(AdboxManager.assembleJSEventStr("loadError", jsonObject.optString("adType"),
                    jsonObject.optString("policyId"), jsonObject.optString("provider"), jsonObject.optString("providerIndex"), e.toString(), null));
        }
    }

}
