/*
 * Wraps a stored AloneLoginData so login code can read it without null checks: text getters turn a
 * null field into an empty string, while getType passes null through and isAuto reads the flag as
 * stored.
 */
package com.alritra.alonesdk.internal.data.local;

/**
 * A local account as the login code reads it; EMPTY stands for none. Text fields are never null.
 */
public class AloneLoginDataWrapper {
    /**
     * Backed by a new row with no field set, so its text getters give "", getType gives null and
     * isAuto gives false.
     */
    public static final AloneLoginDataWrapper EMPTY = new AloneLoginDataWrapper(new AloneLoginData());

    private final AloneLoginData data;

    public AloneLoginDataWrapper(AloneLoginData data) {
        this.data = data;
    }

    public String getId() {
        return text(data.getId());
    }

    public String getToken() {
        return text(data.getToken());
    }

    public String getPwd() {
        return text(data.getPwd());
    }

    public String getPhone() {
        return text(data.getPhone());
    }

    public String getSnsInfo() {
        return text(data.getSnsInfo());
    }

    /**
     * Unlike the text getters, gives null when no login type was stored.
     */
    public String getType() {
        return data.getType();
    }

    public boolean isAuto() {
        return data.isAuto();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
