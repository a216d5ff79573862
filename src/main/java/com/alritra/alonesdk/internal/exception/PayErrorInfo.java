package com.alritra.alonesdk.internal.exception;

/**
 * The order a pay error is about.
 */
public interface PayErrorInfo {
    String orderId();

    String why();

    String payType();
}
