/*
 * Checked SDK error, so it must be declared or caught, that keeps the login type, user id and
 * server result of a password login that gave no token.
 */
package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;

import java.util.HashMap;

/**
 * The stored password of the user (uid) gave no token for the login type.
 */
public class PwdLoginError extends Exception implements AloneError {
    private final Result<TokenInfo> mResult;
    private final String mType;
    private final String mUid;

    /**
     * extra is accepted but not kept, so it never reaches the message.
     */
    public PwdLoginError(Result<TokenInfo> result, HashMap<String, String> extra, String type, String uid) {
        mResult = result;
        mType = type;
        mUid = uid;
    }

    /**
     * The user id is the only field readable apart from the message.
     */
    public String getUid() {
        return mUid;
    }

    @Override
    public String getMessage() {
        // Prints type, uid, then code and info, or "null" when there was no result.
        return "[PwdLoginError]:" + mType + " " + mUid + " "
                + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo());
    }
}
