/*
 * Sends pay and consume commands the way the script does and checks the recharge_ reply together
 * with the order StandInServer received. Each test starts the app and runs initSdk and zyy_login
 * through FrameworkHelper.callSDKFunction on the GL thread before it sends the pay command. Pay
 * SDKs registered into PaySDKs under test-only types choose the outcome: paid, cancelled or a null
 * result. StandInSDK.TYPE gives an order that stays unpaid. One test blanks AloneLoginStatus's
 * private login fields by reflection and puts them back in finally, so the shared status is intact
 * afterwards.
 */
package com.alritra.alonesdk.internal.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.exception.PayCancel;
import com.alritra.alonesdk.internal.exception.PayFailed;
import com.alritra.alonesdk.internal.login.AloneLoginStatus;
import com.alritra.gamecenter.android.thirdSDK.SDKPay;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.standin.StandInSDK;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.FrameworkHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiFunction;

import rx.Observable;
import standin.PayPaths;
import standin.StandInServer;

/**
 * Pay and consume as the script asks for them (payDiamond, buyCoinDirect, consumeDiamond), after
 * initSdk and zyy_login: the order on the stand-in server, the pay SDK's answer, and the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class AlonePayManagerTest {

    /** The pay type of the tests' own pay SDK that answers paid (see paidSdk). */
    private static final String PAID = "testPaid";

    /**
     * Script commands run inside AppHarness.onGL, on the GL thread, as the game's own calls do.
     */
    private static void call(String json) throws Exception {
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction(json));
    }

    /** Starts the app, points the SDK at the stand-in server and logs in; the user id. */
    private static String login() throws Exception {
        AppHarness.start();
        call("{\"cmd\":\"initSdk\",\"loginUrl\":\"http://127.0.0.1:18765/\",\"clientId\":\"c1\",\"gameId\":\"9\"}");
        // Replies from initSdk are cleared first, so awaitCmd waits for the login reply and not
        // for an earlier one.
        AppHarness.clearReplies();
        call("{\"cmd\":\"zyy_login\"}");
        return AppHarness.awaitCmd("login_success_ret").get("userId").toString();
    }

    /** Sends the pay command (payDiamond, buyCoinDirect, consumeDiamond) and returns the first reply. */
    private static JSONObject pay(String cmd, String prodId, String count, String payType) throws Exception {
        AppHarness.onGL(() -> null); // replies still queued on the GL thread go before the clear
        AppHarness.clearReplies();
        // prodPrice is always "6" and userId always "1"; only the command, prodId, count and pay
        // type vary.
        call("{\"cmd\":\"" + cmd + "\",\"prodId\":\"" + prodId + "\",\"prodName\":\"gem\",\"prodCount\":\""
                + count + "\",\"prodPrice\":\"6\",\"appInfo\":\"info\",\"payType\":\"" + payType
                + "\",\"userId\":\"1\"}");
        // Takes the first reply whose cmd starts with recharge_, which covers the failed, success,
        // cancel and exchange-success replies alike.
        return AppHarness.awaitReply(reply -> reply.optString("cmd").startsWith("recharge_"));
    }

    /** A pay SDK of the tests under the type, answering each order with pay(type, order). */
    private static void paySdk(String type, BiFunction<String, OrderInfo, Observable<PayResult>> pay) {
        // Registers an SDKPay under the type. It lists only that type, gives an empty map as pay
        // info, and hands each order to the given function.
        PaySDKs.get().regist(type, new SDKPay() {
            @Override
            public List<String> getPayTypes() {
                return Collections.singletonList(type);
            }

            @Override
            public Observable<HashMap<String, String>> getPayInfo(String t) {
                return Observable.just(new HashMap<>());
            }

            @Override
            public Observable<PayResult> pay(String t, OrderInfo orderInfo) {
                return pay.apply(t, orderInfo);
            }
        });
    }

    /** A pay SDK of the tests that answers every order paid: no pay SDK of the app does. */
    private static void paidSdk() {
        // The PayResult carries the order id, pay type and prodId, which the success reply echoes
        // as orderId, payType and prodId.
        paySdk(PAID, (t, order) -> Observable.just(new PayResult(order.orderId, t, order.prodId)));
    }

    @Test
    public void unpaidOrderFailsNamingTheOrder() throws Exception {
        login();
        for (String cmd : new String[]{"payDiamond", "buyCoinDirect"}) {
            String prodId = cmd + "-d1";
            // StandInSDK.TYPE leaves the order unpaid, so the reply names PayFailed and an ORD
            // order id. The prodId differs per command, so awaitRequest finds the order this pass
            // made.
            JSONObject reply = pay(cmd, prodId, "2", StandInSDK.TYPE);
            assertEquals("recharge_failed_ret", reply.getString("cmd"));
            assertTrue(reply.getString("payData"),
                    reply.getString("payData").matches(".*" + PayFailed.class.getName() + ": ORD\\d+ 订单支付失败.*"));
            StandInServer.Request order = AppHarness.awaitRequest(PayPaths.ORDER, r -> prodId.equals(r.params.get("prodId")));
            assertEquals(StandInSDK.TYPE, order.params.get("payChannel"));
            assertEquals("2", order.params.get("prodCount"));
        }
    }

    @Test
    public void paidOrderSucceedsWithThePayResult() throws Exception {
        login();
        paidSdk();
        JSONObject reply = pay("payDiamond", "paid-d1", "1", PAID);
        assertEquals("recharge_success_ret", reply.getString("cmd"));
        JSONObject result = new JSONObject(reply.getString("payData"));
        assertTrue(result.getString("orderId").matches("ORD\\d+"));
        assertEquals("paid-d1", result.getString("prodId"));
        assertEquals(PAID, result.getString("payType"));
    }

    @Test
    public void notLoggedInFailsBeforeAnyOrder() throws Exception {
        login();
        // Nulling cLoginInfo and cTokenInfo makes the user look logged out without a logout
        // command. Both values are saved first, because finally must put them back.
        Field login = AloneLoginStatus.class.getDeclaredField("cLoginInfo");
        Field token = AloneLoginStatus.class.getDeclaredField("cTokenInfo");
        login.setAccessible(true);
        token.setAccessible(true);
        Object loginInfo = login.get(AloneLoginStatus.get());
        Object tokenInfo = token.get(AloneLoginStatus.get());
        login.set(AloneLoginStatus.get(), null);
        token.set(AloneLoginStatus.get(), null);
        paidSdk();
        try {
            JSONObject reply = pay("payDiamond", "nologin-d1", "1", PAID);
            assertEquals("recharge_failed_ret", reply.getString("cmd"));
            assertTrue(reply.getString("payData").contains("NeedLoginError"));
            // No order with this prodId reaches the server, so the login check fails before any
            // order is created.
            for (StandInServer.Request request : StandInServer.received(PayPaths.ORDER)) {
                assertFalse("nologin-d1".equals(request.params.get("prodId")));
            }
        } finally {
            login.set(AloneLoginStatus.get(), loginInfo);
            token.set(AloneLoginStatus.get(), tokenInfo);
        }
    }

    /** AloneApiImpl.pay's error mapping as PayDelegate reports it. */
    @Test
    public void payErrorsMapToCancelOrFailed() throws Exception {
        login();
        // testCancel fails with PayCancel and testNull emits a null result. A type with no
        // registered SDK, noSuchPay, is the third case below.
        paySdk("testCancel", (t, order) -> Observable.error(new PayCancel(order.orderId, t, PayFailed.PAY_CANCEL)));
        paySdk("testNull", (t, order) -> Observable.just(null));

        JSONObject cancel = pay("payDiamond", "cancel-d1", "1", "testCancel");
        assertEquals("recharge_cancel_ret", cancel.getString("cmd"));
        assertTrue(cancel.getString("payData"),
                cancel.getString("payData").matches(".*" + PayCancel.class.getName() + ": ORD\\d+ 订单支付取消.*"));

        JSONObject noResult = pay("payDiamond", "null-d1", "1", "testNull");
        assertEquals("recharge_failed_ret", noResult.getString("cmd"));
        // A null result ends in recharge_failed_ret with a fixed message and no exception text.
        assertEquals("支付失败", noResult.getString("payData"));

        JSONObject noSdk = pay("payDiamond", "nosdk-d1", "1", "noSuchPay");
        assertEquals("recharge_failed_ret", noSdk.getString("cmd"));
        assertTrue(noSdk.getString("payData"), noSdk.getString("payData").contains("[PayTypeError]:noSuchPay"));
    }

    /** A consume spends the user's coins: refused without enough, answered with what is left. */
    @Test
    public void consumeSpendsTheUsersCoins() throws Exception {
        String userId = login();
        // The new user has no coins, so the consume is refused with a fixed message.
        JSONObject refused = pay("consumeDiamond", "nocoin-d1", "3", StandInSDK.TYPE);
        assertEquals("recharge_failed_ret", refused.getString("cmd"));
        assertEquals("兑换失败", refused.getString("payData"));

        // With 20 coins added, prodCount 3 and prodPrice 6, the reply reports consumeCoin 18 and
        // leftCoin 2, and a CSM order id.
        PayPaths.addCoins(userId, 20);
        JSONObject reply = pay("consumeDiamond", "consume-d1", "3", StandInSDK.TYPE);
        assertEquals("recharge_exchange_success_ret", reply.getString("cmd"));
        JSONObject info = new JSONObject(reply.getString("payData"));
        assertEquals(userId, info.getString("userId"));
        assertEquals("consume-d1", info.getString("prodId"));
        assertEquals("18", info.getString("consumeCoin"));
        assertEquals("2", info.getString("leftCoin"));
        assertTrue(info.getString("orderId").matches("CSM\\d+"));

        // Only 2 coins are left, so the same count-3 consume is refused.
        assertEquals("recharge_failed_ret", pay("consumeDiamond", "consume-d2", "3", StandInSDK.TYPE).getString("cmd"));
    }

    @Test
    public void consumeRefusedByTheServerFails() throws Exception {
        login();
        // A prodCount of "many" is not a number; the server refuses it, and the reply is the same
        // fixed message as for too few coins.
        JSONObject reply = pay("consumeDiamond", "refused-d1", "many", StandInSDK.TYPE);
        assertEquals("recharge_failed_ret", reply.getString("cmd"));
        assertEquals("兑换失败", reply.getString("payData"));
    }
}
