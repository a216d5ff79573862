/*
 * Stand-in pay server paths (part of StandInServer): orders and consumes. Who a request is for
 * comes from its token (AccountPaths); a token never issued is refused. An order is answered from
 * what the request names, under a new id. Each user's coins are kept in memory, none for a new
 * user: a consume of more than the user holds is refused, one answered ok takes its coins off.
 * Only addCoins, which tests call, adds any: nothing is ever paid in a run.
 */
package standin;

import static standin.StandInServer.reply;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayPaths {

    public static final String ORDER = "/open/v5/pay/order";
    public static final String CONSUME = "/open/v5/pay/consume";

    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final String[] FIELDS = {"payType", "prodId", "prodName", "prodCount", "prodPrice",
            "cpOrderId", "appInfo"};
    private static final Map<String, Long> COINS = new HashMap<>();

    private PayPaths() {
    }

    static void register() {
        StandInServer.path(ORDER, PayPaths::order);
        StandInServer.path(CONSUME, PayPaths::consume);
    }

    /** The payment platform's notice of a paid order: the user gets the coins. Only tests call it. */
    public static synchronized void addCoins(String userId, long coins) {
        COINS.put(userId, coins(userId) + coins);
    }

    private static long coins(String userId) {
        Long coins = COINS.get(userId);
        return coins == null ? 0 : coins;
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

    private static synchronized String consume(StandInServer.Request request) {
        Map<String, String> params = request.params;
        String userId = AccountPaths.userIdForToken(params.get("token"));
        if (userId == null) {
            return reply(1, "token invalid", null);
        }
        long coin;
        try {
            coin = Long.parseLong(params.get("prodCount")) * Long.parseLong(params.get("prodPrice"));
        } catch (NumberFormatException e) {
            coin = -1;
        }
        if (coin < 0) {
            return reply(2, "bad count or price", null);
        }
        long held = coins(userId);
        if (coin > held) {
            return reply(3, "not enough coins: " + coin + " wanted, " + held + " held", null);
        }
        long left = held - coin;
        COINS.put(userId, left);
        JsonObject consume = copy(params);
        consume.addProperty("orderId", "CSM" + NEXT.getAndIncrement());
        consume.addProperty("userId", userId);
        consume.addProperty("appId", params.get("appId"));
        consume.addProperty("clientId", params.get("clientId"));
        consume.addProperty("consumeCoin", String.valueOf(coin));
        consume.addProperty("leftCoin", String.valueOf(left));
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
