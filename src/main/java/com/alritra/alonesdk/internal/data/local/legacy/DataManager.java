package com.alritra.alonesdk.internal.data.local.legacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alritra.alonesdk.internal.config.Configs;

/**
 * The older cache of the last account, kept in SharedPreferences by earlier versions of the SDK:
 * read by the login when the local store has no account, and cleared where the store is.
 */
public class DataManager {
    public static final String PREFS = "alone_login";
    public static final String KEY_ID = "userId";
    public static final String KEY_PHONE = "mobile";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PWD = "pwd";

    private SharedPreferences prefs;
    private Context context;

    private DataManager() {
    }

    public static DataManager get() {
        return CREATOR.INS;
    }

    private synchronized SharedPreferences prefs() {
        if (prefs == null || context != Configs.ctx()) {
            context = Configs.ctx();
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * EMPTY when the older cache holds no account.
     */
    public SharedLoginDataWrapper getLast() {
        SharedPreferences sp = prefs();
        String id = sp.getString(KEY_ID, "");
        String phone = sp.getString(KEY_PHONE, "");
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(phone)) {
            return SharedLoginDataWrapper.EMPTY;
        }
        return new SharedLoginDataWrapper(id, phone, sp.getString(KEY_TOKEN, ""), sp.getString(KEY_PWD, ""));
    }

    public void cleanToken(String token) {
        if (!TextUtils.isEmpty(token) && token.equals(prefs().getString(KEY_TOKEN, ""))) {
            prefs().edit().remove(KEY_TOKEN).commit();
        }
    }

    public void cleanPwd(String uid) {
        if (!TextUtils.isEmpty(uid) && uid.equals(prefs().getString(KEY_ID, ""))) {
            prefs().edit().remove(KEY_PWD).commit();
        }
    }

    /**
     * Forgets the older cache's account when it has that phone; true when it did.
     */
    public boolean remove(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.equals(prefs().getString(KEY_PHONE, ""))) {
            return prefs().edit().clear().commit();
        }
        return false;
    }

    /**
     * Drops the preferences held; the next read opens them again (also when the app's context
     * changed).
     */
    public synchronized void release() {
        prefs = null;
        context = null;
    }

    private static final class CREATOR {
        private static final DataManager INS = new DataManager();
    }
}
