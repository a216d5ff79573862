package com.ads.adbox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Ids of this install: a UUID made on the first run and kept in the app's preferences, and a
 * device id, the Android id where there is one, else that UUID.
 */
public class AdboxDeviceId {
    private static final String PREFS = "adbox_device";
    private static final String KEY_UUID = "uuid";
    private static String localUUID;
    private final Context context;

    public AdboxDeviceId(Context context) {
        this.context = context;
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        localUUID = sp.getString(KEY_UUID, null);
        if (localUUID == null) {
            localUUID = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, localUUID).apply();
        }
    }

    /**
     * The UUID read or made by the last constructor call; null before any.
     */
    public static String getLocalUUID() {
        return localUUID;
    }

    public String getDeviceId() {
        String androidId = Util.getAndroidId(context);
        return TextUtils.isEmpty(androidId) ? localUUID : androidId;
    }
}
