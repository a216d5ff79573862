/*
 * Unchecked SDK error for a token login the server refused or answered without a user. Unlike the
 * other token errors it exposes the result and token, so a handler can tell which token failed and
 * why.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;

/**
 * The server refused to log in with the token (or gave no user).
 */
public class TokenError extends RuntimeException implements AloneError {
    private final Result<LoginInfo> mResult;
    private final TokenInfo mTokenInfo;

    public TokenError(Result<LoginInfo> result, TokenInfo tokenInfo) {
        mResult = result;
        mTokenInfo = tokenInfo;
    }

    /**
     * May be null when no server result was obtained.
     */
    public Result<LoginInfo> getInfoResult() {
        return mResult;
    }

    public TokenInfo getTokenInfo() {
        return mTokenInfo;
    }

    @Override
    public String getMessage() {
        // The token info prints its token as *** when set, so the message carries the type and
        // auto flag but not the token itself.
        return "[TokenError]:" + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo())
                + " " + mTokenInfo;
    }
}
