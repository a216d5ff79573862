/*
 * Stand-in for the GDT ad SDK's error (the vendor SDK is not part of this project): the message a
 * failed load reports.
 */
package com.qq.e.comm.util;

public class AdError {

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
