package com.alritra.alonesdk.internal.data.info;

/**
 * changePassword: the token to log in with the new password.
 */
public class ResetPwdInfo {
    public String token;
}
