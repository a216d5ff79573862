/*
 * Turns a byte array into a Base64 string.
 */
package com.ads.adbox.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

@SuppressLint("DefaultLocale")
public class StringUtil {
    private static String TAG = StringUtil.class.getSimpleName();

    public static String base64String(byte[] byText) {
        // NO_WRAP leaves out line breaks; new String decodes with the platform default charset.
        byte[] en = Base64.encode(byText, Base64.NO_WRAP);
        return new String(en);
    }

}
