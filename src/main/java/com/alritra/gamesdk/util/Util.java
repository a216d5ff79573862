/*
 * Reads device state: whether permissions are granted, and the active connection as a small code
 * for BI logs.
 */
package com.alritra.gamesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Util {
    /**
     * True when the app holds every permission; otherwise logs the tips and the missing ones.
     */
    public static boolean checkPermission(Context context, String[] permissions, String tips) {
        // The loop does not return early, so every missing permission gets its own log line. An
        // empty array returns true.
        boolean granted = true;
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                SDKLog.i(tips + " : " + permission + " not granted");
                granted = false;
            }
        }
        return granted;
    }

    /**
     * The network type in the BI log: 0 none or unknown, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType4BiLog(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If getSystemService gives null, info stays null and the method returns 0.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Any other connected transport, such as ethernet, reports 0.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 0;
            }
            // The listed older mobile subtypes count as 2G, LTE as 4G, NR as 5G, and unknown as 0.
            // Every other subtype, for example UMTS or HSPA, falls to 3.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return 0;
                default:
                    return 3;
            }
        } catch (Exception e) {
            // Any exception while reading network state also yields 0.
            return 0;
        }
    }
}
