/*
 * Finds the ad network adapters, creates them by reflection and passes application and activity
 * lifecycle events to them. The order of setup matters. onAttachBaseContext creates one adapter
 * per known channel and keeps those that could be created. onApplicationCreate lets each adapter
 * set itself up; GdtSDK and PangolinSDK register with AdSdks and ActivityLifes there. Only after
 * that can init find an adapter for a channel in the config. Activity creation is sent to every
 * created adapter, while start, resume, pause, stop and destroy reach only the listeners held by
 * ActivityLifes.
 */
package com.ads.tuyooads.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.sdk.ActivityLife;
import com.ads.tuyooads.sdk.ActivityLifes;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.sdk.SDK;
import com.ads.tuyooads.utils.SDKLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ThirdSDKManger {
    /**
     * Filled only by createSdk during onAttachBaseContext; it is the list that onApplicationCreate
     * and onActivityCreate walk.
     */
    private List<SDK> sdks = null;
    private List<ActivityLife> lifeList;
    /**
     * Maps a channel string to the simple class name of its adapter in this package.
     */
    private HashMap<String, String> mapSdks;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ThirdSDKManger mInstance = new ThirdSDKManger();

    private ThirdSDKManger() {
        sdks = new ArrayList<>();
        mapSdks = new HashMap<>();
        lifeList = new ArrayList<>();
        initMap();
    }

    public static ThirdSDKManger getInstance() {
        return mInstance;
    }

    public void onAttachBaseContext(Context context, Application application) {
        // MultiDex is installed before any adapter class is looked up, so classes in secondary dex
        // files can be found by Class.forName.
        MultiDex.install(context);
        // HashMap key order is unspecified, so adapters are created, and later get their
        // callbacks, in no fixed order.
        Set<String> allsdk = mapSdks.keySet();
        for (String sdk : allsdk) {
            attach(context, sdk, application);
        }
    }

    private void initMap() {
        mapSdks.put(AlriTraChannel.BAIDU.getChannel(), "BdAdsSDK");
        mapSdks.put(AlriTraChannel.GUANGDIANTONG.getChannel(), "GdtSDK");
        mapSdks.put(AlriTraChannel.CHUANSANJIA.getChannel(), "PangolinSDK");
        mapSdks.put(AlriTraChannel.ADMOB.getChannel(), "AdmobSDK");
        mapSdks.put(AlriTraChannel.FACEBOOK.getChannel(), "AudNetSDK");
        mapSdks.put(AlriTraChannel.IRONSOURCE.getChannel(), "ISourceSDK");
        mapSdks.put(AlriTraChannel.OPPO.getChannel(), "OppoSDK");
        mapSdks.put(AlriTraChannel.VIVO.getChannel(), "VivoSDK");
        mapSdks.put(AlriTraChannel.HUAWEI.getChannel(), "HuaWeiSDK");
    }

    private void attach(Context context, String type, Application application) {
        SDK sdk = createSdk(type);

        if (sdk != null) {
            sdk.onAttachBaseContext(application, context);
        }
    }

    /**
     * Reaches nothing unless onAttachBaseContext ran first, since only that call fills sdks.
     */
    public void onApplicationCreate(Application application) {
        for (SDK sdk : sdks) {
            sdk.onApplicationCreate(application);
        }
    }

    private SDK createSdk(String type) {
        // Example: the CHUANSANJIA key yields PangolinSDK, so the class loaded is
        // com.ads.tuyooads.thirdSDK.PangolinSDK.
        String sdkName = mapSdks.get(type);
        SDK sdk = null;
        String classPrefix = "com.ads.tuyooads.thirdSDK.";
        try {
            // A missing class, a failing no-arg constructor or a class that is not an SDK throws;
            // the exception is logged and sdk stays null, so that adapter is skipped.
            sdk = (SDK) Class.forName(classPrefix + sdkName).newInstance();
        } catch (Exception e) {
            SDKLog.i("attachBaseContext====>" + e);
        }
        if (sdk != null) {
            // Only adapters that were created join sdks, and each call appends a new instance.
            sdks.add(sdk);
            SDKLog.i("create sdk ==>type:[" + type + "]\tname:[" + sdkName + "]");
        } else {
            SDKLog.i("don't find sdk  ==>type:[" + type + "]\tname:[" + sdkName + "]");
        }
        return sdk;
    }


    public void onActivityCreate(Activity activity) {
        // Reaches every created adapter directly, whether or not it registered with ActivityLifes.
        for (SDK sdk : sdks) {
            sdk.onActivityCreate(activity);
        }
    }

    public void onActivityStart(Activity activity) {
        // Unlike onActivityCreate, this and the following lifecycle methods reach only the objects
        // registered in ActivityLifes, not the whole sdks list.
        List<ActivityLife.onStart> startList = ActivityLifes.get().getStart();
        for (ActivityLife.onStart start : startList) {
            start.onActivityStart(activity);
        }
    }

    public void onActivityResume(Activity activity) {
        List<ActivityLife.onResume> resumeList = ActivityLifes.get().getResume();
        for (ActivityLife.onResume resume : resumeList) {
            resume.onActivityResume(activity);
        }
    }

    public void onActivityPause(Activity activity) {
        List<ActivityLife.onPause> pauseList = ActivityLifes.get().getPause();
        for (ActivityLife.onPause pause : pauseList) {
            pause.onActivityPause(activity);
        }
    }


    public void onActivityStop(Activity activity) {
        List<ActivityLife.onStop> stopList = ActivityLifes.get().getStop();
        for (ActivityLife.onStop stop : stopList) {
            stop.onActivityStop(activity);
        }
    }

    public void onActivityDestory(Activity activity) {
        List<ActivityLife.onDestory> destoryList = ActivityLifes.get().getDestory();
        for (ActivityLife.onDestory destory : destoryList) {
            destory.onActivityDestory(activity);
        }
    }

    // Initializes only the first configured channel with a registered SDK per call and removes it
    // from the config
    public boolean init(SdkConfig sdkConfig) {
        boolean has = false;
        // Keys that are null or have no registered SDK are passed over and stay in the config.
        for (AlriTraChannel channel : sdkConfig.getChannel().keySet()) {
            if (channel != null) {
                AdSdk adSdk = AdSdks.get().getSDK(channel.getChannel());
                if (adSdk != null) {
                    // The adapter receives the whole config and picks out its own entry; Pangolin,
                    // for instance, reads its app id under its channel key.
                    adSdk.initSdk(sdkConfig);
                    sdkConfig.getChannel().remove(channel);
                    has = true;
                    // The break comes right after the removal, so iteration ends before the
                    // modified key set is read again, which would otherwise risk a
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        // Example: with CHUANSANJIA and BAIDU in the config and only PangolinSDK registered, the
        // first call initialises Pangolin, drops its key and returns true. The next call finds no
        // adapter for BAIDU, returns false and leaves BAIDU in the config.
        return has;
    }
}
