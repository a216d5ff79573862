package com.alritra.alonesdk.internal.pay;

/**
 * What a pay SDK answers for an order it has been paid for. AloneApiImpl.pay hands it to the
 * caller as JSON.
 */
public class PayResult {
    public String orderId;
    public String payType;
    public String prodId;

    public PayResult(String orderId, String payType, String prodId) {
        this.orderId = orderId;
        this.payType = payType;
        this.prodId = prodId;
    }
}
