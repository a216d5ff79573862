/*
 * Unchecked SDK error for a token that got no user list; it keeps the server result and the token
 * info.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;

/**
 * The server gave no user list for the token.
 */
public class TokenUserListError extends RuntimeException implements AloneError {
    private final Result<UserListInfo> mResult;
    private final TokenInfo mTokenInfo;

    public TokenUserListError(Result<UserListInfo> result, TokenInfo tokenInfo) {
        mResult = result;
        mTokenInfo = tokenInfo;
    }

    @Override
    public String getMessage() {
        // Code and info, or "null" without a result, followed by the token info with its token
        // masked as ***.
        return "[TokenUserListError]:" + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo())
                + " " + mTokenInfo;
    }
}
