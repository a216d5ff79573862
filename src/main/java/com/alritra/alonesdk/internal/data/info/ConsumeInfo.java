package com.alritra.alonesdk.internal.data.info;

/**
 * The server's answer to a consume: what was bought with the user's coins and what is left.
 */
public class ConsumeInfo {
    public String orderId;
    public String appId;
    public String clientId;
    public String userId;
    public String payType;
    public String prodId;
    public String prodName;
    public String prodCount;
    public String prodPrice;
    public String appInfo;
    public String consumeCoin;
    public String leftCoin;
    public String time;
}
