package com.alritra.alonesdk.internal.exception;

/**
 * The action (msg) needs a logged-in user.
 */
public class NeedLoginError extends RuntimeException implements AloneError {
    private final String mMsg;

    public NeedLoginError(String msg) {
        mMsg = msg;
    }

    @Override
    public String getMessage() {
        return "[NeedLoginError]:" + mMsg;
    }
}
