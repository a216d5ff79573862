package com.alritra.gamesdk.util;

/**
 * The cipher of the native library "nicai", which SDKManager.init loads before any call.
 */
public class AlriTraUtil {

    public static native String encode(String content);

    public static native String decode(String content);
}
