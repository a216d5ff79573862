/*
 * Unchecked SDK error that keeps the user id, the identity and the server result of a refused
 * bind, and joins them into one message line.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.login.IdentityInfo;

/**
 * The server refused to bind the identity to the user (uid).
 */
public class BindSnsError extends RuntimeException implements AloneError {
    private final String mUid;
    private final IdentityInfo mIdentityInfo;
    private final Result<Void> mResult;

    public BindSnsError(String uid, IdentityInfo identityInfo, Result<Void> result) {
        mUid = uid;
        mIdentityInfo = identityInfo;
        mResult = result;
    }

    @Override
    public String getMessage() {
        // A null result prints as "null"; otherwise code and info follow the uid and identity,
        // e.g. code 3 with info busy ends "... 3 busy".
        return "[BindSnsError]:" + mUid + " " + mIdentityInfo + " "
                + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo());
    }
}
