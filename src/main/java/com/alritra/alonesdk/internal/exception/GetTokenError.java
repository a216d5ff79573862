/*
 * Unchecked SDK error that keeps the server result and the identity of a token request that gave
 * nothing, and joins them into one message line.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.login.IdentityInfo;

/**
 * The server gave no token for the identity.
 */
public class GetTokenError extends RuntimeException implements AloneError {
    private final Result<TokenInfo> mResult;
    private final IdentityInfo mIdentityInfo;

    public GetTokenError(Result<TokenInfo> result, IdentityInfo identityInfo) {
        mResult = result;
        mIdentityInfo = identityInfo;
    }

    @Override
    public String getMessage() {
        // Result first, then identity; a null result prints as "null", e.g. code 5 with info
        // expired gives "[GetTokenError]:5 expired <identity>".
        return "[GetTokenError]:" + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo())
                + " " + mIdentityInfo;
    }
}
