package com.alritra.alonesdk.internal.data.info;

/**
 * accountExistCheck: exist is 1 when the account exists.
 */
public class CheckInfo {
    public int exist;
}
