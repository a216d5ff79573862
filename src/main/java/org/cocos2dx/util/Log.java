package org.cocos2dx.util;

/**
 * Log calls of the script bridge, written through android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * For what should never happen, such as a command script sends that no class handles: logged
     * at error level.
     */
    public static void Alert(String tag, String msg) {
        android.util.Log.e(tag, "Alert: " + msg);
    }
}
