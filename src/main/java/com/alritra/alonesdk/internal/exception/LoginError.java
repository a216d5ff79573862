/*
 * Checked exception that carries a login message and reports it with a tag prefix.
 */
package com.alritra.alonesdk.internal.exception;

import android.text.TextUtils;

public class LoginError extends Exception implements AloneError {

    public static final String LOGIN_CANCEL = "登录取消";
    public static final String LOGIN_FAILED = "登录失败";

    private final String mMsg;

    public LoginError(String msg) {
        mMsg = msg;
    }

    @Override
    public String getMessage() {
        // An empty or null message falls back to the superclass, which gives null because no
        // detail message was passed to it.
        return TextUtils.isEmpty(mMsg) ? super.getMessage() : "[LoginError]:" + mMsg;
    }
}
