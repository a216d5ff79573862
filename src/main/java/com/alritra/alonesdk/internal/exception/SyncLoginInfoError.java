/*
 * Unchecked SDK error for a server login that succeeded but could not be stored; it keeps the
 * login result and the token used.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;

/**
 * The server logged in, but the login could not be stored.
 */
public class SyncLoginInfoError extends RuntimeException implements AloneError {
    private final Result<LoginInfo> mResult;
    private final TokenInfo mTokenInfo;

    public SyncLoginInfoError(Result<LoginInfo> result, TokenInfo tokenInfo) {
        mResult = result;
        mTokenInfo = tokenInfo;
    }

    @Override
    public String getMessage() {
        // The token prints through TokenInfo.toString, which shows *** in place of a set token; a
        // null result prints "null".
        return "[SyncLoginInfoError]:" + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo())
                + " " + mTokenInfo;
    }
}
