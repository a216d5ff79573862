package com.alritra.alonesdk.internal.data.info;

/**
 * One user of a server user list.
 */
public class ServerUserInfo {
    public String id;
    public String name;
    public String token;
    public String mobile;
    public String purl;
    public String snsInfo;
}
