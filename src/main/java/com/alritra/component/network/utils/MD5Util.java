/*
 * Hashes a string with MD5 and returns the digest as lower-case hex, two digits per byte, so the
 * result is always 32 characters long.
 */
package com.alritra.component.network.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5Util {
    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so byte 0x0a gives "0a"; Formatter maps a negative
                // byte into 0..255, so -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
