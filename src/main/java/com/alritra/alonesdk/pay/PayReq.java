package com.alritra.alonesdk.pay;

/**
 * One purchase as the game asks for it (PayUtil.buildPayReq).
 */
public class PayReq {
    public String payType;
    public String prodId;
    public String prodName;
    public String prodCount;
    public String prodPrice;
    public String cpOrderId;
    public String userId;
    public String appInfo;
    public String additional;
}
