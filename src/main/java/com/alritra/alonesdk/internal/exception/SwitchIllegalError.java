package com.alritra.alonesdk.internal.exception;

import com.alritra.alonesdk.internal.data.local.AloneLoginDataWrapper;

/**
 * The user (uid) cannot be switched to: not stored here (wrapper null), or an account of another
 * mobile.
 */
public class SwitchIllegalError extends RuntimeException implements AloneError {
    private final String mUid;
    private final AloneLoginDataWrapper mWrapper;

    public SwitchIllegalError(String uid, AloneLoginDataWrapper wrapper) {
        mUid = uid;
        mWrapper = wrapper;
    }

    @Override
    public String getMessage() {
        return "[SwitchIllegalError]:" + mUid + (mWrapper == null ? " not found" : " belongs to another account");
    }
}
