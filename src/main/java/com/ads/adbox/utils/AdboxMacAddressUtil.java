package com.ads.adbox.utils;

import android.content.Context;

import java.net.NetworkInterface;

public class AdboxMacAddressUtil {
    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or null where the system
     * hides it or there is no Wi-Fi interface.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
