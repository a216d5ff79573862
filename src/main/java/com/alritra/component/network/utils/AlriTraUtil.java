package com.alritra.component.network.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlriTraUtil {
    /**
     * URL-encodes the string as UTF-8, e.g. "a=1&b=中" gives "a%3D1%26b%3D%E4%B8%AD".
     */
    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
