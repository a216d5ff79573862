package com.alritra.alonesdk.internal.data.info;

/**
 * setUserAvatar / setUserInfo: the user's avatar url.
 */
public class AvatarInfo {
    public String purl;
}
