/*
 * Checked exception describing a failed payment by order id, pay type and reason, which callers
 * read through the PayErrorInfo accessors; getMessage joins the order id and the reason.
 */
package com.alritra.alonesdk.internal.exception;

public class PayFailed extends Exception implements PayErrorInfo, AloneError {
    private final String mOrderId;
    private final String mWhy;
    private final String mPayType;

    public static final String PAY_CANCEL = "支付取消";
    public static final String PAY_FAILED = "支付失败";
    public static final String PAY_ERROR = "支付异常，请稍后重试";

    public PayFailed(String orderId, String payType, String why) {
        mPayType = payType;
        mOrderId = orderId;
        mWhy = why;
    }


    @Override
    public String getMessage() {
        // Plain string concatenation is used, so a null order id or reason shows up as the text
        // null.
        return mOrderId + " 订单支付失败 : " + mWhy;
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
