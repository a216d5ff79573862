package com.alritra.alonesdk.internal.exception;

/**
 * The user left the pay SDK without paying. Like PayFailed a checked exception, so an Rx stream
 * that passes it on wraps it in an error whose message names this class (AloneApiImpl.pay).
 */
public class PayCancel extends Exception implements PayErrorInfo, AloneError {
    private final String mOrderId;
    private final String mWhy;
    private final String mPayType;

    public PayCancel(String orderId, String payType, String why) {
        mPayType = payType;
        mOrderId = orderId;
        mWhy = why;
    }

    @Override
    public String getMessage() {
        return mOrderId + " 订单支付取消 : " + mWhy;
    }

    @Override
    public String orderId() {
        return mOrderId;
    }

    @Override
    public String why() {
        return mWhy;
    }

    @Override
    public String payType() {
        return mPayType;
    }
}
