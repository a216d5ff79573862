/*
 * Gathers the device's identifiers and build facts once, in the constructor, and keeps them in
 * final fields read through getters. Each system query runs through read(), which turns a null
 * result or any exception into "". A missing permission or service therefore leaves an empty
 * string instead of failing construction. A UUID stored in preferences gives an id for the
 * install, and mDeviceId takes the first non-empty of IMEI, Android id and that UUID.
 */
package com.alritra.alonesdk.internal.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device ids the requests and the BI log carry, read once from the Android APIs. An id the app
 * may not read (no permission) is "".
 */
public class DeviceConfig {
    private final String androidId;
    private final String mac;
    private final String imei;
    private final String imsi;
    private final String iccid;
    private final String phoneType;
    private final String deviceName;
    private final String phoneMaker;
    private final String uuid;
    private final String mDeviceId;
    private final String packageName;
    private final String versionCode;

    /**
     * The lint checks on hardware ids and permissions are silenced here. read() catches the
     * exception that a call made without permission throws.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    DeviceConfig(final Context context) {
        androidId = read(new Reader() {
            @Override
            public String read() {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        });
        // If the Wi-Fi service is absent, getSystemService gives null and the call throws; read()
        // turns that into "".
        mac = read(new Reader() {
            @Override
            public String read() {
                return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            }
        });
        // tm can be null where there is no telephony service. Each read below then throws, and
        // read() maps that to "".
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = read(new Reader() {
            @Override
            public String read() {
                return tm.getDeviceId();
            }
        });
        imsi = read(new Reader() {
            @Override
            public String read() {
                return tm.getSubscriberId();
            }
        });
        iccid = read(new Reader() {
            @Override
            public String read() {
                return tm.getSimSerialNumber();
            }
        });
        phoneType = read(new Reader() {
            @Override
            public String read() {
                return tm.getNetworkOperatorName();
            }
        });
        // Build fields and the package name are read directly, without read()'s empty-string
        // fallback.
        deviceName = Build.MODEL;
        phoneMaker = Build.MANUFACTURER;
        packageName = context.getPackageName();
        versionCode = read(new Reader() {
            @Override
            public String read() throws Exception {
                return String.valueOf(context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode);
            }
        });
        // A random id kept in the app's preferences: the same for every run of this install.
        SharedPreferences sp = context.getSharedPreferences("alone_device", Context.MODE_PRIVATE);
        // An empty stored value counts as missing, so a new UUID replaces it.
        String stored = sp.getString("uuid_v4", null);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString();
            sp.edit().putString("uuid_v4", stored).apply();
        }
        uuid = stored;
        // Example: with no readable IMEI ("") and an Android id present, mDeviceId is the Android
        // id. With both empty it is the stored UUID, so mDeviceId is never empty.
        mDeviceId = !TextUtils.isEmpty(imei) ? imei : !TextUtils.isEmpty(androidId) ? androidId : uuid;
    }

    private interface Reader {
        String read() throws Exception;
    }

    private static String read(Reader reader) {
        try {
            String value = reader.read();
            // Values read through here are never null, so callers test for "" rather than null.
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public String getMDeviceId() {
        return mDeviceId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMac() {
        return mac;
    }

    public String getIMEI() {
        return imei;
    }

    public String getIMSI() {
        return imsi;
    }

    public String getICCID() {
        return iccid;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPhoneMaker() {
        return phoneMaker;
    }

    public String getUUID() {
        return uuid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
