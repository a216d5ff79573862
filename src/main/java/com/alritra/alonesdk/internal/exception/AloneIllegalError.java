package com.alritra.alonesdk.internal.exception;

/**
 * A call got arguments it cannot use.
 */
public class AloneIllegalError extends IllegalArgumentException implements AloneError {
    private final String mMsg;

    public AloneIllegalError(String msg) {
        mMsg = msg;
    }

    @Override
    public String getMessage() {
        return "[AloneIllegalError]:" + mMsg;
    }
}
