/*
 * Unchecked SDK error for a server user list that could not be stored; it keeps that result and
 * the token it was fetched with.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;

/**
 * The server's user list could not be stored.
 */
public class SyncUserListError extends RuntimeException implements AloneError {
    private final Result<UserListInfo> mResult;
    private final TokenInfo mTokenInfo;

    public SyncUserListError(Result<UserListInfo> result, TokenInfo tokenInfo) {
        mResult = result;
        mTokenInfo = tokenInfo;
    }

    @Override
    public String getMessage() {
        // Result code and info, or "null", then the token info, whose own toString masks a set
        // token as ***.
        return "[SyncUserListError]:" + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo())
                + " " + mTokenInfo;
    }
}
