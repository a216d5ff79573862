package com.alritra.alonesdk.internal.exception;

/**
 * No login SDK is registered for the type (msg).
 */
public class LoginTypeError extends Exception implements AloneError {
    private final String mMsg;

    public LoginTypeError(String msg) {
        mMsg = msg;
    }

    @Override
    public String getMessage() {
        return "[LoginTypeError]:" + mMsg;
    }
}
