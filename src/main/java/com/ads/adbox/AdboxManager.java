/*
 * Singleton that holds the Android context, the command and provider tables, and the reporting
 * settings for the ad bridge. init fills sdkCmds_ with the load, show and hide handlers and maps
 * provider names to channels. callSDKFunction then looks up the handler by "cmd" and passes it
 * "params". The chained setters and resetUserId feed postBIString, which builds the report config
 * lazily under the class lock. assembleJSEventStr builds the JSON event text sent back to
 * JavaScript.
 */
package com.ads.adbox;

import android.content.Context;
import android.util.Log;

import com.ads.adbox.utils.ADBoxEventEnum;
import com.ads.adbox.utils.AdboxDeviceInfo;
import com.ads.tuyooads.TYAdSdk;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.banner.BannerView;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.channel.fullscreenview.FullScreenView;
import com.ads.tuyooads.channel.interstitial.InterstitialAd;
import com.ads.tuyooads.channel.reward.RewardedVideo;
import com.alritra.component.network.report.ReportConfig;
import com.alritra.component.network.report.TyReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdboxManager {
    private static final String TAG = "AdboxManager";
    private static AdboxManager _instance;
    private Context context_;

    /**
     * These reporting settings are read only when postBIString rebuilds the report config, so a
     * setter called after the first report has no effect until isReportInit is cleared.
     */
    private static String biLogServer;
    private static String clientId;
    private static String cloudId;
    private static String gameId;
    /**
     * False means the next postBIString call must build and install a new ReportConfig;
     * resetUserId sets it back to false so the new userId is picked up.
     */
    private static boolean isReportInit = false;
    private static String userId = "0";

    private static AdboxDeviceInfo deviceInfo = null;
    /**
     * Keyed by the "cmd" string; init registers "load", "show" and "hide", and callSDKFunction
     * logs an error for any other key.
     */
    public static Map<String, SDKCmd> sdkCmds_ = new HashMap<>();
    /**
     * Maps the provider names used in JSON params to channels; an unknown name gives null.
     */
    public static Map<String, AlriTraChannel> providerMap = new HashMap<>();

    /**
     * Shared ad objects used by the command handlers; hideCmd null-checks each one before calling
     * it.
     */
    public static BannerView bannerView;
    public static InterstitialAd interstitialAd;
    public static RewardedVideo rewardedVideo;
    public static FullScreenView fullScreenView;

    public static synchronized AdboxManager getInstance() {
        if (_instance == null)
        {
            _instance = new AdboxManager();
        }
        return _instance;
    }

    private AdboxManager() {
    }

    /**
     * Must run before any command or report, since getContext() and deviceInfo come from here; a
     * repeat call overwrites the same map keys instead of adding new entries.
     */
    public AdboxManager init(Context context)
    {
        context_ = context;
        deviceInfo = new AdboxDeviceInfo(context_);
        sdkCmds_.put("load", new loadCmd());
        sdkCmds_.put("show", new showCmd());
        sdkCmds_.put("hide", new hideCmd());
        providerMap.put("Pangolin", AlriTraChannel.CHUANSANJIA);
        providerMap.put("AdMob", AlriTraChannel.ADMOB);
        providerMap.put("FaceBook", AlriTraChannel.FACEBOOK);
        providerMap.put("IronSource", AlriTraChannel.IRONSOURCE);

        providerMap.put("GDT", AlriTraChannel.GUANGDIANTONG);

        return this;
    }

    /**
     * Builder-style setter; call it before the first report.
     */
    public AdboxManager clientId(String clientId_)
    {
        clientId = clientId_;
        return this;
    }

    public AdboxManager cloudId(String cloudId_)
    {
        cloudId = cloudId_;
        return this;
    }

    public AdboxManager gameId(String gameId_)
    {
        gameId = gameId_;
        return this;
    }

    public AdboxManager biLogServer(String biLogServer_)
    {
        biLogServer = biLogServer_;
        return this;
    }

    public Context getContext() {
        return context_;
    }

    /**
     * Example: {"cmd":"hide","params":{...}} runs hideCmd.run(params) and returns true; an
     * unregistered cmd, or a missing "cmd" or "params" key, returns false.
     */
    public boolean callSDKFunction(String jsonCmdStr) {
        boolean ret = false;
        try {
            JSONObject cmdJson = new JSONObject(jsonCmdStr);
            String cmdStr = cmdJson.getString("cmd");
            JSONObject params = cmdJson.getJSONObject("params");
            if (cmdStr == null) {
                Log.e(TAG, "callSDKFunction-jsonCmdStr:have not cmd key");
            } else {
                SDKCmd runcmd = sdkCmds_.get(cmdStr);
                if (runcmd == null) {
                    Log.e(TAG, "sdkCmds_:have not the cmd key:" + cmdStr);
                } else {
                    runcmd.run(params);
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Expects {"provider":..., "providerTag":..., "params":{"appId":...}}; a missing key throws
     * JSONException before anything is reported, and the method returns false.
     */
    public boolean initSdk(JSONObject params) {
        boolean ret = false;
        try {
            String provider = params.getString("provider");
            JSONObject provider_params = params.getJSONObject("params");
            String appId = provider_params.getString("appId");
            String sdkTag = params.getString("providerTag");
            // 上报初始化打点
            JSONObject report_params = new JSONObject();
            report_params.put("sdkTag", sdkTag);
            report_params.put("sdkName", provider);
            report_params.put("adAppID", appId);
            // The init event is reported before SDK init, so it is sent whatever init returns.
            postBIString(ADBoxEventEnum.TAD_EVENT_ADS_INIT, report_params);
            // Debug mode is always on here, and an unknown provider name passes a null channel.
            ret = TYAdSdk.getInstance().init(new SdkConfig.Builder().withChannel(providerMap.get(provider), appId)
                    .withDebug(true).build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean resetUserId(JSONObject params) {
        boolean ret = false;
        try {
            // If "userId" is missing, the old id and the current report config stay in place.
            // Locked as postBIString is: reports run on other threads too.
            synchronized (AdboxManager.class) {
                userId = params.getString("userId");
                isReportInit = false;
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getDeviceInfo() {
        return deviceInfo.getDeviceInfo();
    }

    /**
     * Synchronized on the class, the same lock resetUserId takes, so the config is never built
     * from a half-updated userId.
     */
    public static synchronized void postBIString(int eventId, JSONObject params) {
        if (isReportInit == false) {
            ReportConfig adboxReportConfig = new ReportConfig.Builder()
                    .withClientId(clientId)
                    .withCloudId(cloudId)
                    .withGameId(gameId)
                    .withUserId(userId)
                    .withBIServer(biLogServer)
                    .build();
            TyReport.setReportConfig(adboxReportConfig);
            isReportInit = true;
        }
        // Creates a new reporter from the stored context for each event.
        TyReport.newInstance(getInstance().getContext()).report(String.valueOf(eventId), params);
    }

    /**
     * Example output:
     * {"event":e,"params":{"policyId":p,"provider":v,"providerIndex":i},"adType":t}, with
     * extraParams added inside params and error added at the top level only when non-null.
     * org.json drops keys whose value is null, and the method returns null if building fails.
     */
    public static String assembleJSEventStr(String eventName, String adType, String policyId, String provider,
                                            String providerIndex, String error, String extraParams) {
        String ret = null;
        try {
            JSONObject json = new JSONObject();
            json.put("policyId", policyId);
            json.put("provider", provider);
            json.put("providerIndex", providerIndex);

            if (null != extraParams) {
                json.put("extraParams", extraParams);
            }

            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("params", json);
            event.put("adType", adType);

            if (null != error) {
                event.put("error", error);
            }
            ret = event.toString();
        } catch (Exception e) {
        }
        return ret;
    }
}
