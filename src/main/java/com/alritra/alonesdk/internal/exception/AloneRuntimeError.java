/*
 * Unchecked SDK error that keeps its text apart from the superclass, so getMessage rebuilds it
 * each time with the [AloneRuntimeError]: prefix and no cause.
 */
package com.alritra.alonesdk.internal.exception;

/**
 * A step of the SDK failed.
 */
public class AloneRuntimeError extends RuntimeException implements AloneError {
    private final String mMsg;

    public AloneRuntimeError(String msg) {
        mMsg = msg;
    }

    @Override
    public String getMessage() {
        return "[AloneRuntimeError]:" + mMsg;
    }
}
