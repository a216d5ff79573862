package com.alritra.alonesdk.login;

import java.util.HashMap;

/**
 * Who the user is for one login type: the type asked for, the account kind the server knows
 * (snsType) and the id within it (indentity); extras carry what the login type was given (mobile,
 * sms, pwd, auto), ids the extra ids sent to the server with it.
 */
public class IdentityInfo {
    public String type;
    public String snsType;
    public String indentity;
    public HashMap<String, String> extras;
    public HashMap<String, String> ids;

    public IdentityInfo() {
    }

    public IdentityInfo(String type, String snsType, String indentity, HashMap<String, String> extras) {
        this.type = type;
        this.snsType = snsType;
        this.indentity = indentity;
        this.extras = extras;
    }

    /**
     * The extras are left out: they may hold a password or an sms code.
     */
    @Override
    public String toString() {
        return "IdentityInfo{type='" + type + "', snsType='" + snsType + "', indentity='" + indentity + "'}";
    }
}
