package com.alritra.alonesdk.internal.data.info;

import java.util.HashMap;

/**
 * An order the server made for a PayReq, handed to the pay SDK of its payType; payData holds what
 * that SDK needs from the server.
 */
public class OrderInfo {
    public String orderId;
    public String payType;
    public String prodId;
    public String prodName;
    public String prodCount;
    public String prodPrice;
    public String cpOrderId;
    public String userId;
    public String appInfo;
    public HashMap<String, String> payData;
}
