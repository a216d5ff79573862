/*
 * Unchecked SDK error that keeps the server result of a guest login that gave no token.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;

/**
 * The guest login gave no token.
 */
public class GuestLoginError extends RuntimeException implements AloneError {
    private final Result<TokenInfo> mResult;

    public GuestLoginError(Result<TokenInfo> result) {
        mResult = result;
    }

    @Override
    public String getMessage() {
        // With a null result the message is "[GuestLoginError]:null"; otherwise the code and info
        // follow the prefix.
        return "[GuestLoginError]:" + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo());
    }
}
