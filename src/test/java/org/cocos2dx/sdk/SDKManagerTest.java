package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.FrameworkHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Script commands through FrameworkHelper.callSDKFunction, from the GL thread: every command
 * registered reaches its target, and the routing rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    private static void call(String json) throws Exception {
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction(json));
    }

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyCommandReachesItsTarget() throws Exception {
        AppHarness.start();
        // cmd and keys -> the line its SNSDelegate target logs ("" where the target does nothing
        // one can see: the command must then be found and run without an exception). The account
        // and pay commands are driven with their replies in the account and pay tests.
        String[][] table = {
                {"\"getUserInfo\"", "getUserInfo"},
                {"\"setUserAvatar\"", "setUserAvatar"},
                {"\"postLifePic\"", "postLifePic"},
                {"\"addFriend\",\"friendUid\":\"7\"", "addFriend"},
                {"\"deleteFriend\",\"friendUid\":\"7\"", "deleteFriend"},
                {"\"sendFriendReqVerify\",\"friendId\":\"7\",\"isAgree\":1", "getFriendReqVerify"},
                {"\"getFriendList\"", "getFriendList"},
                {"\"getReqFriendList\"", "getReqAddFriendList"},
                {"\"getNearbyPlayer\"", "getNearByList"},
                {"\"postFriendContact\"", "getFriendContact"},
                {"\"inviteFriendContact\"", "inviteFriendContact"},
                {"\"getRank\",\"type\":\"1\",\"rankName\":\"week\",\"topCount\":10", "getRank"},
                {"\"inviteFriend\"", "inviteFriend"},
                {"\"reportLBS\"", "reportLBS"},
                {"\"openFloatWnd\"", "openFloatWnd"},
                {"\"hideFloatWnd\"", "hideFloatCrossWnd"},
                {"\"registerHomeKeyReceiver\"", "registerHomeKeyReceiver"},
                {"\"unregisterHomeKeyReceiver\"", "unregisterHomeKeyReceiver"},
                {"\"registPhone\",\"phoneNumber\":\"13800000000\",\"code\":\"1234\",\"autoLogin\":\"1\"", ""},
                {"\"showLocalAccount\"", ""},
                {"\"buy\",\"prodId\":\"p1\",\"prodName\":\"gem\",\"prodCount\":1,\"appInfo\":\"a\"", ""},
                {"\"buyDanjiProduct\",\"prodId\":\"p1\",\"prodName\":\"gem\",\"prodCount\":1,\"appInfo\":\"a\"", ""},
                {"\"getProductlist\"", ""},
                {"\"showCustomerService\"", ""},
                {"\"hideSplashView\"", ""},
                {"\"getLocaleLanguage\"", ""},
                {"\"setUserCountry\"", ""},
        };
        PrintStream err = System.err;
        ByteArrayOutputStream traces = new ByteArrayOutputStream();
        System.setErr(new PrintStream(traces, true));
        try {
            for (String[] row : table) {
                ShadowLog.clear();
                call("{\"cmd\":" + row[0] + "}");
                assertFalse(row[0], logged("SDKManager", "Alert: sdkCmds_:have not the cmd key:" + row[0].split("\"")[1]));
                assertTrue(row[0], row[1].isEmpty() || logged("SNSDelegate", row[1]));
            }
        } finally {
            System.setErr(err);
        }
        assertFalse(traces.toString(), traces.toString().contains("org.cocos2dx.sdk."));
    }

    @Test
    public void routingRules() throws Exception {
        AppHarness.start();
        ShadowLog.clear();
        call("{\"cmd\":\"noSuchCmd\"}");
        assertTrue(logged("SDKManager", "Alert: sdkCmds_:have not the cmd key:noSuchCmd"));
        // A number as cmd arrives as a Double and matches no name.
        call("{\"cmd\":7}");
        assertTrue(logged("SDKManager", "Alert: sdkCmds_:have not the cmd key:7.0"));
        call("{\"sdk\":\"tyGuest\"}");
        assertTrue(logged("SDKManager", "callJavaFunction-dataStr:have not cmd key"));
        call("not json");
        assertTrue(logged("SDKManager", "callJavaFunction-dataStr:NULL"));

        // Numbers arrive as Doubles; an int key is cut to its whole part.
        AppHarness.clearReplies();
        call("{\"cmd\":\"third_app_install_or_not\",\"packageName\":\"com.example.x\",\"scheme\":\"\",\"appCode\":3.9}");
        assertEquals(3, AppHarness.awaitCmd("third_app_install_ret").get("appCode"));

        // A command without a try fails out of callSDKFunction when a key it needs is missing.
        Throwable thrown = null;
        try {
            call("{\"cmd\":\"third_app_install_or_not\",\"packageName\":\"com.example.x\"}");
        } catch (Throwable t) {
            thrown = t;
        }
        while (thrown != null && !(thrown instanceof NullPointerException)) {
            thrown = thrown.getCause();
        }
        assertTrue(thrown instanceof NullPointerException);
    }

    /** The password commands run, and no log line carries what they send. */
    @Test
    public void passwordCommandsLogNoSecrets() throws Exception {
        AppHarness.start();
        ShadowLog.clear();
        call("{\"cmd\":\"zyy_getTokenByPhoneNumberPassword\",\"phoneNumber\":\"13800000000\","
                + "\"Password\":\"secret-pw\",\"autoLogin\":\"1\"}");
        call("{\"cmd\":\"zyy_resetPassword\",\"phoneNumber\":\"13800000000\",\"Password\":\"secret-pw\","
                + "\"code\":\"secret-code\"}");
        assertTrue(logged("SDKManager", "callJavaFunction-cmd:zyy_resetPassword"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("secret"));
        }
    }
}
