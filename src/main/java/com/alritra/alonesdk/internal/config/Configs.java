package com.alritra.alonesdk.internal.config;

import android.content.Context;

/**
 * Where the SDK reads its configuration: pkg() the ids and servers the game sets (initSdk,
 * updateUrl), string() the settings of res/values, device() the device ids, ctx() the application.
 */
public class Configs {
    private static Context sContext;
    private static DeviceConfig sDevice;

    /**
     * Called once from AloneSdk's Application hook, before any request.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        AloneConfigImpl.get().init(sContext);
        sDevice = new DeviceConfig(sContext);
    }

    public static AloneConfigImpl pkg() {
        return AloneConfigImpl.get();
    }

    public static AloneConfigImpl string() {
        return AloneConfigImpl.get();
    }

    public static DeviceConfig device() {
        return sDevice;
    }

    public static Context ctx() {
        return sContext;
    }
}
