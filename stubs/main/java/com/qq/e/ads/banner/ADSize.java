/*
 * Stand-in for the GDT ad SDK's banner size (the vendor SDK is not part of this project): the one
 * size the project asks for.
 */
package com.qq.e.ads.banner;

public final class ADSize {

    public static final ADSize BANNER = new ADSize();

    private ADSize() {
    }
}
