/*
 * Stand-in pay server paths (part of StandInServer): orders and consumes. Who a request is for
 * comes from its token (AccountPaths); a token never issued is refused. It keeps no coin balance:
 * an order or a consume is answered from what the request names, under a new id.
 */
package standin;

import static standin.StandInServer.reply;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayPaths {

    public static final String ORDER = "/open/v5/pay/order";
    public static final String CONSUME = "/open/v5/pay/consume";

    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final String[] FIELDS = {"payType", "prodId", "prodName", "prodCount", "prodPrice",
            "cpOrderId", "appInfo"};

    private PayPaths() {
    }

    static void register() {
        StandInServer.path(ORDER, PayPaths::order);
        StandInServer.path(CONSUME, PayPaths::consume);
    }

    private static String order(StandInServer.Request request) {
        Map<String, String> params = request.params;
        String userId = AccountPaths.userIdForToken(params.get("token"));
        if (userId == null) {
            return reply(1, "token invalid", null);
        }
        JsonObject order = copy(params);
        order.addProperty("orderId", "ORD" + NEXT.getAndIncrement());
        order.addProperty("userId", userId);
        JsonObject payData = new JsonObject();
        payData.addProperty("payChannel", params.get("payChannel"));
        order.add("payData", payData);
        return reply(0, "ok", order);
    }

    private static String consume(StandInServer.Request request) {
        Map<String, String> params = request.params;
        String userId = AccountPaths.userIdForToken(params.get("token"));
        if (userId == null) {
            return reply(1, "token invalid", null);
        }
        long coin;
        try {
            coin = Long.parseLong(params.get("prodCount")) * Long.parseLong(params.get("prodPrice"));
        } catch (NumberFormatException e) {
            return reply(2, "bad count or price", null);
        }
        JsonObject consume = copy(params);
        consume.addProperty("orderId", "CSM" + NEXT.getAndIncrement());
        consume.addProperty("userId", userId);
        consume.addProperty("appId", params.get("appId"));
        consume.addProperty("clientId", params.get("clientId"));
        consume.addProperty("consumeCoin", String.valueOf(coin));
        consume.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        return reply(0, "ok", consume);
    }

    private static JsonObject copy(Map<String, String> params) {
        JsonObject object = new JsonObject();
        for (String field : FIELDS) {
            object.addProperty(field, params.get(field));
        }
        return object;
    }
}
