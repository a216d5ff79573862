/*
 * Creates pay orders and coin purchases through the server on an io thread and delivers results on
 * the Android main thread. pay checks the login, asks the pay SDK of the pay type (through
 * ThirdSDKManager's invoker) for its pay info, merges it into the common params, posts them to
 * open/v5/pay/order, reads back an OrderInfo, then has the same SDK pay that order and emits its
 * PayResult. consume posts the same common params to open/v5/pay/consume and emits the parsed
 * Result as it is. Each step waits for the one before it inside the subscription, so they run
 * strictly in this order.
 */
package com.alritra.alonesdk.internal.pay;

import android.text.TextUtils;

import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.ConsumeInfo;
import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.ApiHelper;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.event.invoker.SdkInvoker;
import com.alritra.alonesdk.internal.exception.NeedLoginError;
import com.alritra.alonesdk.internal.exception.PayFailed;
import com.alritra.alonesdk.internal.login.AloneLoginStatus;
import com.alritra.alonesdk.pay.PayReq;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlonePayManager {

    private AlonePayManager() {
    }

    public static AlonePayManager get() {
        // CREATOR holds the single instance; the JVM creates it once, when get() first touches
        // that class.
        return CREATOR.INS;
    }

    /**
     * Logged-in user only: the pay SDK of payReq.payType gives its pay info, the server makes the
     * order, then that SDK pays it. The steps block on an io thread, so a checked PayFailed or
     * PayCancel from the SDK reaches onError wrapped, with its class name in the message
     * (AloneApiImpl.pay reads it there).
     */
    public Observable<PayResult> pay(final PayReq payReq) {
        return Observable.create(new Observable.OnSubscribe<PayResult>() {
            @Override
            public void call(Subscriber<? super PayResult> subscriber) {
                try {
                    // Both the token info and a non-empty uid are needed; if either is missing the
                    // stream ends with NeedLoginError before any SDK or server call.
                    final TokenInfo tokenInfo = AloneLoginStatus.get().getTokenInfo();
                    if (tokenInfo == null || TextUtils.isEmpty(AloneLoginStatus.get().getUid())) {
                        subscriber.onError(new NeedLoginError("支付"));
                        return;
                    }
                    SdkInvoker invoker = ThirdSDKManager.get().getInvoker();
                    // toBlocking().first() waits on this io thread for the SDK's first pay info;
                    // if its stream ends empty or fails, the exception goes to onError through the
                    // catch.
                    HashMap<String, String> payInfo = invoker.getPayInfo(payReq.payType).toBlocking().first();
                    // The common params are built first and the SDK's pay info is added over them,
                    // so a key in both, e.g. "payType", keeps the SDK's value.
                    HashMap<String, String> params = params(payReq, tokenInfo);
                    if (payInfo != null) {
                        params.putAll(payInfo);
                    }
                    // The server string and the path are joined with no separator added.
                    String url = Configs.pkg().getServer() + "open/v5/pay/order";
                    String json = ApiHelper.get().getString(url, params, true).toBlocking().first();
                    Result<OrderInfo> order = Result.fromJson(json, OrderInfo.class);
                    // A result that is not ok, or ok with no data, becomes PayFailed carrying the
                    // server's info text, and the pay SDK is never called.
                    if (!order.isOk() || order.getData() == null) {
                        subscriber.onError(new PayFailed(null, payReq.payType, order.getInfo()));
                        return;
                    }
                    SDKLog.i("pay order " + order.getData().orderId + " by " + payReq.payType);
                    // Only the first PayResult the SDK emits is passed on.
                    subscriber.onNext(invoker.payByType(payReq.payType, order.getData()).toBlocking().first());
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Spends the user's coins on payReq's product; the server answers whether it did.
     */
    public Observable<Result<ConsumeInfo>> consume(final PayReq payReq) {
        return Observable.create(new Observable.OnSubscribe<Result<ConsumeInfo>>() {
            @Override
            public void call(Subscriber<? super Result<ConsumeInfo>> subscriber) {
                try {
                    // Unlike pay, there is no login check here: with no token info, params puts
                    // null under "token" and the request is still sent.
                    HashMap<String, String> params = params(payReq, AloneLoginStatus.get().getTokenInfo());
                    String url = Configs.pkg().getServer() + "open/v5/pay/consume";
                    String json = ApiHelper.get().getString(url, params, true).toBlocking().first();
                    // The Result is emitted whether or not the server says ok, so the caller
                    // checks isOk itself.
                    subscriber.onNext(Result.fromJson(json, ConsumeInfo.class));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ten keys are sent; payReq's userId and additional are not among them, and any null field
     * goes in as a null value.
     */
    private static HashMap<String, String> params(PayReq payReq, TokenInfo tokenInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", tokenInfo == null ? null : tokenInfo.token);
        params.put("appId", Configs.pkg().getAppId());
        params.put("clientId", Configs.pkg().getClientId());
        params.put("payType", payReq.payType);
        params.put("prodId", payReq.prodId);
        params.put("prodName", payReq.prodName);
        params.put("prodCount", payReq.prodCount);
        params.put("prodPrice", payReq.prodPrice);
        params.put("cpOrderId", payReq.cpOrderId);
        params.put("appInfo", payReq.appInfo);
        return params;
    }

    private static final class CREATOR {
        private static final AlonePayManager INS = new AlonePayManager();
    }
}
