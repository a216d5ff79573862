/*
 * Bridges purchases between the payment SDK and the JavaScript side. Each purchase method builds a
 * PayReq with genPayOrderInfo and sends it to the SDK's pay or consume API. The codes handed to
 * its callback are mapped to a response type, and generatePayCallback wraps that type and message
 * in a JsonWrapper for SDKResponseCallback.onCallJSFunction. The two private parsers turn a result
 * JSON string into the same kind of callback: one reads order fields from a nested consumemo
 * object, the other from result itself.
 */
package org.cocos2dx.sdk;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Callback;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.pay.PayUtil;
import com.alritra.alonesdk.pay.PayReq;
import com.alritra.gamesdk.util.SDKLog;

import org.cocos2dx.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-purchase state; each call builds its own request and its own callback object.
 */
public class PayDelegate {
    private static final String TAG = PayDelegate.class.getSimpleName();
    /**
     * Created eagerly when the class loads. The private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static PayDelegate instance_ = new PayDelegate();

    private PayDelegate() {

    }

    public static PayDelegate getInstance() {
        return instance_;
    }

    /**
     * Logs the message and builds {"cmd": type text, "payData": msg}. A null msg leaves payData
     * out, because putting null removes the key.
     */
    public void generatePayCallback(SDKResponseCallback.SDKResponseType _payResulttype, String _msg) {
        SDKLog.i("Pay Result :" + _msg);
        JsonWrapper jsonWrapper = new JsonWrapper();
        try {
            jsonWrapper.setCmd(_payResulttype);
            jsonWrapper.set("payData", _msg);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        // This call sits outside the try, so the JS side is called even when building the JSON
        // failed.
        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
    }

    public void pay(String productId, String productName, String prodCount, String extraParam) {

    }

    /**
     * Builds a PayReq and reorders the arguments for PayUtil.buildPayReq. The order becomes pay
     * type first, then id, name, count, price, the generated order id, user id, app info, and a
     * null additional field.
     */
    public PayReq genPayOrderInfo(String prodId, String prodCount, String prodName,
                                  String prodPrice, String appInfo, String _payType, String userId) {
        // The order id is the current epoch-millisecond clock value written as decimal text.
        String cpOrderId = Long.toString(System.currentTimeMillis());
        String additional = null;
        return PayUtil.buildPayReq(_payType, prodId, prodName,
                prodCount, prodPrice, cpOrderId,
                userId, appInfo, additional);
    }

    /**
     * Starts a purchase in which sdkName becomes the PayReq pay type. The SDK's callback turns the
     * outcome into a success, cancel or failure message for JS.
     */
    public void payDiamond(String diamondId, String diamondName, String diamondCount,
                           String diamondPrice, String appInfo, String sdkName, String userId) {


        PayReq payReq = genPayOrderInfo(diamondId, diamondCount, diamondName,
                diamondPrice, appInfo, sdkName, userId);
        AloneSdk.getAloneApi().pay(payReq, new Callback<String>() {
            @Override
            public void call(int code, Response<String> response) {
                Log.i("payDiamond1111", "payDiamond：" + code);
                Log.i("payDiamond1111", "payDiamond：" + response);
                // Success needs both an outer code of 0 and a response code of 23. It sends the
                // response data, not the message, as payData.
                if (code == 0 && response.code == 23) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_success_ret, response.data);
                }
                // Cancel is signalled by outer code 2 or response code 25 and forwards the
                // response message.
                if (code == 2 || response.code == 25) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_cancel_ret, response.msg);
                }
                // Failure is signalled by outer code 1 or response code 24 and also forwards the
                // message.
                if (code == 1 || response.code == 24) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_failed_ret, response.msg);
                }
            }
        });

    }

    /**
     * Builds the order the same way as payDiamond but calls the SDK's consume API, and maps
     * results to the exchange response types.
     */
    public void consumeDiamond(String diamondId, String diamondName, String diamondCount,
                               String diamondPrice, String appInfo, String sdkName, String userId) {
        PayReq payReq = genPayOrderInfo(diamondId, diamondCount, diamondName,
                diamondPrice, appInfo, sdkName, userId);
        AloneSdk.getAloneApi().consume(payReq, new Callback<String>() {
            @Override
            public void call(int code, Response<String> response) {
                // Exchange success needs outer code 0 and response code 26, and sends
                // response.data as payData.
                if (code == 0 && response.code == 26) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_exchange_success_ret, response.data);
                }
                // For consume, cancel is decided by outer code 2 alone; the response code is not
                // checked.
                if (code == 2) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_exchange_cancel_ret, response.msg);
                }
                // Failure is signalled by outer code 1 or response code 27. It reuses the recharge
                // failed type rather than an exchange-specific one.
                if (code == 1 || response.code == 27) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_failed_ret, response.msg);
                }
            }
        });
    }

    /**
     * Uses the same request building and result mapping as payDiamond, without the two log lines.
     */
    public void buyCoinDirect(String diamondId, String diamondName, String diamondCount,
                              String diamondPrice, String appInfo, String sdkName, String userId) {


        PayReq payReq = genPayOrderInfo(diamondId, diamondCount, diamondName,
                diamondPrice, appInfo, sdkName, userId);
        AloneSdk.getAloneApi().pay(payReq, new Callback<String>() {
            @Override
            public void call(int code, Response<String> response) {

                if (code == 0 && response.code == 23) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_success_ret, response.data);
                }
                if (code == 2 || response.code == 25) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_cancel_ret, response.msg);
                }
                if (code == 1 || response.code == 24) {
                    generatePayCallback(SDKResponseCallback.SDKResponseType.recharge_failed_ret, response.msg);
                }
            }
        });

    }

    public void buyDanJiProds(String prodId, String prodName, String prodCount, String extraParam) {
    }

    /**
     * Parses message as JSON, requires an object under "result", and sends one callback of type
     * paramCmd. The callback carries status, info, content, tips and the order fields. Any
     * JSONException, including a missing result, is printed and nothing is sent.
     */
    private final void parseMessageWithConsumemo(String message, SDKResponseCallback.SDKResponseType paramCmd) {
        try {
            JsonWrapper jsonWrapper = new JsonWrapper();
            jsonWrapper.setCmd(paramCmd);
            JSONObject messageJson = new JSONObject(message);
            JSONObject statusResultjson = messageJson.getJSONObject("result");
            // Absent keys keep these defaults: status -1 and empty strings for info, content and
            // tips.
            int status = -1;
            String info = "";
            String content = "";
            String tips = "";

            // Each read is guarded by has(), so a missing key keeps its default instead of
            // throwing.
            if (statusResultjson.has("status")) {
                status = statusResultjson.getInt("status");
            }

            if (statusResultjson.has("info")) {
                info = statusResultjson.getString("info");
            }

            if (statusResultjson.has("content")) {
                content = statusResultjson.getString("content");
            }

            if (statusResultjson.has("tips")) {
                tips = statusResultjson.getString("tips");
            }

            jsonWrapper.set("status", status);
            jsonWrapper.set("info", info);
            jsonWrapper.set("content", content);
            jsonWrapper.set("tips", tips);

            // Order fields come from result.consumemo when it is present, and from result itself
            // otherwise. For example, {"result":{"orderId":"A1"}} yields orderId A1.
            JSONObject consumemo = statusResultjson;
            if (statusResultjson.has("consumemo")) {
                consumemo = statusResultjson.getJSONObject("consumemo");
            }

            String orderId = "";
            String leftCoin = "";
            // appInfo stays null when absent, and putting null removes the key. The payload then
            // has no appInfo field, while the other fields default to empty strings.
            String appInfo = null;
            String appId = "";
            String userId = "";
            String time = "";
            String prodCount = "";
            String prodId = "";
            // payType falls back to this fixed literal when the key is absent.
            String payType = "googleplay";
            String prodName = "";
            String prodPrice = "";
            String consumeCoin = "";
            String clientId = "";

            if (consumemo.has("orderId")) {
                orderId = consumemo.getString("orderId");
            }

            if (consumemo.has("leftCoin")) {
                leftCoin = consumemo.getString("leftCoin");
            }

            if (consumemo.has("appInfo")) {
                appInfo = consumemo.getString("appInfo");
            }

            if (consumemo.has("time")) {
                time = consumemo.getString("time");
            }

            if (consumemo.has("userId")) {
                userId = consumemo.getString("userId");
            }

            if (consumemo.has("prodCount")) {
                prodCount = consumemo.getString("prodCount");
            }

            if (consumemo.has("clientId")) {
                clientId = consumemo.getString("clientId");
            }

            if (consumemo.has("prodPrice")) {
                prodPrice = consumemo.getString("prodPrice");
            }

            if (consumemo.has("prodId")) {
                prodId = consumemo.getString("prodId");
            }

            if (consumemo.has("appId")) {
                appId = consumemo.getString("appId");
            }

            if (consumemo.has("consumeCoin")) {
                consumeCoin = consumemo.getString("consumeCoin");
            }

            if (consumemo.has("payType")) {
                payType = consumemo.getString("payType");
            }

            if (consumemo.has("prodName")) {
                prodName = consumemo.getString("prodName");
            }

            // Order fields are read with getString and sent as strings in this variant.
            jsonWrapper.set("orderId", orderId);
            jsonWrapper.set("leftCoin", leftCoin);
            jsonWrapper.set("appInfo", appInfo);
            jsonWrapper.set("time", time);
            jsonWrapper.set("userId", userId);
            jsonWrapper.set("prodCount", prodCount);
            jsonWrapper.set("clientId", clientId);
            jsonWrapper.set("prodPrice", prodPrice);
            jsonWrapper.set("prodId", prodId);
            jsonWrapper.set("appId", appId);
            jsonWrapper.set("consumeCoin", consumeCoin);
            jsonWrapper.set("payType", payType);
            jsonWrapper.set("prodName", prodName);

            // Sent only when every step above succeeded; an exception skips the callback entirely.
            SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Flatter variant that reads every order field straight from result, with numeric fields read
     * as ints. It sends no status, info, content, tips or prodName.
     */
    private final void parseMessageWithoutConsumemo(String message, SDKResponseCallback.SDKResponseType paramCmd) {
        try {
            JSONObject messageJson = new JSONObject(message);
            JSONObject json = messageJson.getJSONObject("result");
            String orderId = "";
            // Numeric fields default to 0 and text fields to the empty string. A value that getInt
            // cannot convert throws JSONException, which is caught and stops the callback.
            int leftCoin = 0;
            String appInfo = "";
            String time = "";
            int userId = 0;
            int prodCount = 0;
            String clientId = "";
            int prodPrice = 0;
            String prodId = "";
            int appId = 0;
            int consumeCoin = 0;
            String payType = "googleplay";
            if (json.has("orderId")) {
                orderId = json.getString("orderId");
            }

            if (json.has("leftCoin")) {
                leftCoin = json.getInt("leftCoin");
            }

            if (json.has("appInfo")) {
                appInfo = json.getString("appInfo");
            }

            if (json.has("time")) {
                time = json.getString("time");
            }

            if (json.has("userId")) {
                userId = json.getInt("userId");
            }

            if (json.has("prodCount")) {
                prodCount = json.getInt("prodCount");
            }

            if (json.has("clientId")) {
                clientId = json.getString("clientId");
            }

            if (json.has("prodPrice")) {
                prodPrice = json.getInt("prodPrice");
            }

            if (json.has("prodId")) {
                prodId = json.getString("prodId");
            }

            if (json.has("appId")) {
                appId = json.getInt("appId");
            }

            if (json.has("consumeCoin")) {
                consumeCoin = json.getInt("consumeCoin");
            }
            if (json.has("payType")) {
                payType = json.getString("payType");
            }

            // The wrapper is built only after every field has been read, so a parse error sends
            // nothing to JS.
            JsonWrapper jsonWrapper = new JsonWrapper();
            jsonWrapper.setCmd(paramCmd);
            jsonWrapper.set("orderId", orderId);
            // Ints are boxed here and go through the Object overload of set, so these fields
            // appear as JSON numbers.
            jsonWrapper.set("leftCoin", leftCoin);
            jsonWrapper.set("appInfo", appInfo);
            jsonWrapper.set("time", time);
            jsonWrapper.set("userId", userId);
            jsonWrapper.set("prodCount", prodCount);
            jsonWrapper.set("clientId", clientId);
            jsonWrapper.set("prodPrice", prodPrice);
            jsonWrapper.set("prodId", prodId);
            jsonWrapper.set("appId", appId);
            jsonWrapper.set("consumeCoin", consumeCoin);
            jsonWrapper.set("payType", payType);

            SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
