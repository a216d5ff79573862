package com.alritra.alonesdk.internal.exception;

/**
 * No share SDK is registered for the type (msg).
 */
public class ShareTypeError extends Exception implements AloneError {
    private final String mMsg;

    public ShareTypeError(String msg) {
        mMsg = msg;
    }

    @Override
    public String getMessage() {
        return "[ShareTypeError]:" + mMsg;
    }
}
