package com.alritra.component.network.utils;

public class Utils {
    /**
     * Returns the object, or throws NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }
}
