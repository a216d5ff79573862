package com.alritra.alonesdk.internal.data.local.legacy;

/**
 * The last account of the older SharedPreferences cache; EMPTY stands for none. Text fields are
 * never null.
 */
public class SharedLoginDataWrapper {
    public static final SharedLoginDataWrapper EMPTY = new SharedLoginDataWrapper("", "", "", "");

    private final String id;
    private final String phone;
    private final String token;
    private final String pwd;

    SharedLoginDataWrapper(String id, String phone, String token, String pwd) {
        this.id = id == null ? "" : id;
        this.phone = phone == null ? "" : phone;
        this.token = token == null ? "" : token;
        this.pwd = pwd == null ? "" : pwd;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * Token and password print as "***" when set.
     */
    @Override
    public String toString() {
        return "SharedLoginDataWrapper{id='" + id + "', phone='" + phone + "', token='"
                + (token.isEmpty() ? "" : "***") + "', pwd='" + (pwd.isEmpty() ? "" : "***") + "'}";
    }
}
