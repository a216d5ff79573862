package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.pay.PayResult;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * A pay type. Registered in PaySDKs under each of its pay types.
 */
public interface SDKPay {
    List<String> getPayTypes();

    Observable<HashMap<String, String>> getPayInfo(String type);

    Observable<PayResult> pay(String type, OrderInfo orderInfo);
}
