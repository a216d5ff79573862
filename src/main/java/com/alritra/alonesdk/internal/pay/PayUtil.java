/*
 * Builds a PayReq by copying each of the nine arguments into the field of the same name, with no
 * checks, so null or empty values pass straight through.
 */
package com.alritra.alonesdk.internal.pay;

import com.alritra.alonesdk.pay.PayReq;

public class PayUtil {

    private PayUtil() {
    }

    /**
     * Takes name before count (PayDelegate.genPayOrderInfo takes count before name).
     */
    public static PayReq buildPayReq(String payType, String prodId, String prodName, String prodCount,
                                     String prodPrice, String cpOrderId, String userId, String appInfo,
                                     String additional) {
        // All nine PayReq fields are set here, so none keeps its default.
        PayReq payReq = new PayReq();
        payReq.payType = payType;
        payReq.prodId = prodId;
        payReq.prodName = prodName;
        payReq.prodCount = prodCount;
        payReq.prodPrice = prodPrice;
        payReq.cpOrderId = cpOrderId;
        payReq.userId = userId;
        payReq.appInfo = appInfo;
        payReq.additional = additional;
        return payReq;
    }
}
