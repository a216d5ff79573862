package com.alritra.alonesdk.internal.exception;

/**
 * No pay SDK is registered for the type (msg).
 */
public class PayTypeError extends Exception implements AloneError {
    private final String mMsg;

    public PayTypeError(String msg) {
        mMsg = msg;
    }

    @Override
    public String getMessage() {
        return "[PayTypeError]:" + mMsg;
    }
}
