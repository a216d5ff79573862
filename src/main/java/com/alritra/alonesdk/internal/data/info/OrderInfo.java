package com.alritra.alonesdk.internal.data.info;

/**
 * An order the server made for a PayReq, handed to the pay SDK of its payType.
 */
public class OrderInfo {
    public String orderId;
    public String prodId;
}
