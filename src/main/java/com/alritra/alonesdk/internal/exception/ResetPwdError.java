package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.info.ResetPwdInfo;
import com.alritra.alonesdk.internal.data.server.Result;

/**
 * The server refused the new password or gave no token for it.
 */
public class ResetPwdError extends RuntimeException implements AloneError {
    private final Result<ResetPwdInfo> mResult;

    public ResetPwdError(Result<ResetPwdInfo> result) {
        mResult = result;
    }

    @Override
    public String getMessage() {
        return "[ResetPwdError]:" + (mResult == null ? null : mResult.getCode() + " " + mResult.getInfo());
    }
}
