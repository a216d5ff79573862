package com.alritra.alonesdk.internal.login;

import java.util.HashMap;

/**
 * The extras the login types carry: the mobile, its password or sms code, and whether the
 * account logs in by itself next time. The same keys go to the server with the token requests.
 */
public class LoginUtil {
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PWD = "passwd";
    public static final String KEY_SMS = "sms";
    public static final String KEY_AUTO = "auto";

    private LoginUtil() {
    }

    public static HashMap<String, String> genPwdExtra(String mobile, String pwd, boolean auto) {
        HashMap<String, String> extra = genAutoExtra(auto);
        extra.put(KEY_MOBILE, mobile);
        extra.put(KEY_PWD, pwd);
        return extra;
    }

    public static HashMap<String, String> genSmsExtra(String mobile, String smsCode, boolean auto) {
        HashMap<String, String> extra = genAutoExtra(auto);
        extra.put(KEY_MOBILE, mobile);
        extra.put(KEY_SMS, smsCode);
        return extra;
    }

    public static HashMap<String, String> genAutoExtra(boolean auto) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put(KEY_AUTO, String.valueOf(auto));
        return extra;
    }

    /**
     * False when the extras are null or carry no auto flag.
     */
    public static boolean getExtraAuto(HashMap<String, String> extra) {
        return extra != null && Boolean.parseBoolean(extra.get(KEY_AUTO));
    }
}
