/*
 * Robolectric tests that drive the account commands through callSDKFunction against the local
 * server set up by Accounts.start. Accounts.cmd clears the printed replies, sends the command, and
 * waits for the first reply whose cmd is one of the given names. Most calls name both a success
 * and a failure reply, so a failure shows up as a reply rather than a timeout. Server state is
 * prepared or read through AccountPaths and StandInServer.received, and local state through
 * Accounts.clearStore, Accounts.row and allLocationUsers.
 */
package org.cocos2dx.sdk.account;

import static org.cocos2dx.sdk.account.Accounts.call;
import static org.cocos2dx.sdk.account.Accounts.cmd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alritra.alonesdk.internal.data.info.LoginInfo;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.FrameworkHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountPaths;
import standin.StandInServer;

/**
 * The account commands as the script sends them through FrameworkHelper.callSDKFunction, and
 * the replies as the script gets them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCommandsTest {

    /**
     * The login-by-SNS path; zyy_login's test counts requests to it to tell a server login from a
     * cached one.
     */
    private static final String SNS = AccountPaths.V5 + "loginBySnsId";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each gets a new activity and an initSdk pointing at the local
        // server.
        Accounts.start();
    }

    private static JSONObject login(String sdk) throws Exception {
        return cmd("{\"cmd\":\"login\",\"sdk\":\"" + sdk + "\"}", "login_success_ret", "login_failed_ret");
    }

    private static String users() throws Exception {
        return AppHarness.onGL(FrameworkHelper::allLocationUsers);
    }

    @Test
    public void zyyLoginIsGuestThenCachedToken() throws Exception {
        Accounts.clearStore();
        JSONObject first = cmd("{\"cmd\":\"zyy_login\"}", "login_success_ret", "login_failed_ret");
        assertEquals("login_success_ret", first.getString("cmd"));
        String uid = String.valueOf(first.getInt("userId"));
        // The token must map back, on the server, to the user id in the reply.
        assertEquals(uid, AccountPaths.userIdForToken(first.getString("token")));
        assertEquals("user" + uid, first.getString("userName"));

        // An unchanged count after the second zyy_login means it reused the cached token and made
        // no SNS login request.
        int snsLogins = StandInServer.received(SNS).size();
        JSONObject second = cmd("{\"cmd\":\"zyy_login\"}", "login_success_ret", "login_failed_ret");
        assertEquals(uid, String.valueOf(second.getInt("userId")));
        assertEquals(first.getString("token"), second.getString("token"));
        assertEquals(snsLogins, StandInServer.received(SNS).size());
    }

    @Test
    public void loginBySdkType() throws Exception {
        JSONObject ok = login("tyGuest");
        assertEquals("login_success_ret", ok.getString("cmd"));
        assertEquals(String.valueOf(ok.getInt("userId")), AccountPaths.userIdForToken(ok.getString("token")));
        // An unknown sdk name gets the failed reply.
        assertEquals("login_failed_ret", login("nosuch").getString("cmd"));
    }

    @Test
    public void getIdentity() throws Exception {
        JSONObject reply = cmd("{\"cmd\":\"getIdentity\",\"sdk\":\"tyGuest\"}", "identity_result");
        assertEquals(0, reply.getInt("code"));
        assertEquals("tyGuest", reply.getString("loginType"));
    }

    @Test
    public void loginByThirdSdk() throws Exception {
        JSONObject reply = cmd("{\"cmd\":\"loginByThirdSDK\",\"type\":\"tyGuest\"}",
                "switchaccount_success_ret", "login_failed_ret");
        assertEquals("switchaccount_success_ret", reply.getString("cmd"));
        assertEquals("tyGuest", reply.getString("type"));
    }

    @Test
    public void loginByToken() throws Exception {
        JSONObject guest = login("tyGuest");
        JSONObject ok = cmd("{\"cmd\":\"loginByToken\",\"token\":\"" + guest.getString("token") + "\",\"type\":\"tyGuest\"}",
                "LoginByToken_success_ret", "LoginByToken_failed_ret");
        assertEquals("LoginByToken_success_ret", ok.getString("cmd"));
        assertEquals(guest.getInt("userId"), ok.getInt("userId"));
        // A token the server never issued is refused.
        JSONObject bad = cmd("{\"cmd\":\"loginByToken\",\"token\":\"never-issued\",\"type\":\"tyGuest\"}",
                "LoginByToken_success_ret", "LoginByToken_failed_ret");
        assertEquals("LoginByToken_failed_ret", bad.getString("cmd"));
    }

    @Test
    public void loginByUserIdOfTheSamePhone() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.smsLogin(phone);
        // The phone now has two server users: the one smsLogin made and a second added for the
        // same phone.
        String other = AccountPaths.addUser(phone);
        // Logging in first gives the app a current user on that phone to switch from.
        cmd("{\"cmd\":\"zyy_login\"}", "login_success_ret", "login_failed_ret");
        // the script sends back the number it got in login_success_ret
        JSONObject ok = cmd("{\"cmd\":\"zyy_loginByUserId\",\"userId\":" + other + "}",
                "switchaccount_success_ret", "login_failed_ret");
        assertEquals("switchaccount_success_ret", ok.getString("cmd"));
        assertEquals(other, String.valueOf(ok.getInt("userId")));
        // A user id the server does not know fails the switch.
        JSONObject none = cmd("{\"cmd\":\"zyy_loginByUserId\",\"userId\":\"99999999\"}",
                "switchaccount_success_ret", "login_failed_ret");
        assertEquals("login_failed_ret", none.getString("cmd"));
    }

    @Test
    public void checkThirdAccountIsRegis() throws Exception {
        // each test is a new install: a device id (the guest identity) never logged in before
        String check = "{\"cmd\":\"checkThirdAccountIsRegis\",\"type\":\"tyGuest\"}";
        // Each test is a new install, so the guest identity is unknown (0) until the guest login
        // below makes it known (1).
        assertEquals(0, cmd(check, "check_accountthirdsdk").getJSONObject("result").getInt("exist"));
        login("tyGuest");
        assertEquals(1, cmd(check, "check_accountthirdsdk").getJSONObject("result").getInt("exist"));
    }

    @Test
    public void bindThirdSdk() throws Exception {
        String[] replies = {"upgrade_account_success_ret", "upgrade_account_failed_ret"};
        String guest = String.valueOf(login("tyGuest").getInt("userId"));
        // Binding tyGuest to the guest's own user id succeeds.
        JSONObject ok = cmd("{\"cmd\":\"zyy_bindThirdSdk\",\"userId\":" + guest + ",\"type\":\"tyGuest\"}", replies);
        assertEquals("upgrade_account_success_ret", ok.getString("cmd"));
        assertEquals("tyGuest", ok.getString("type"));
        // upgradeAccount uses the same reply names; user id "1" is not the guest's, so it fails.
        JSONObject mismatch = cmd("{\"cmd\":\"upgradeAccount\",\"userId\":\"1\",\"type\":\"tyGuest\"}", replies);
        assertEquals("upgrade_account_failed_ret", mismatch.getString("cmd"));

        // this device's guest identity belongs to the guest user: the server refuses it to another
        LoginInfo other = Accounts.smsLogin(Accounts.newPhone());
        JSONObject refused = cmd("{\"cmd\":\"zyy_bindThirdSdk\",\"userId\":\"" + other.userId + "\",\"type\":\"tyGuest\"}", replies);
        assertEquals("upgrade_account_failed_ret", refused.getString("cmd"));
    }

    @Test
    public void localUsersAndDeleteByPhone() throws Exception {
        String phone = Accounts.newPhone();
        LoginInfo info = Accounts.smsLogin(phone);
        // After smsLogin the local users list carries both the user's name and the phone.
        assertTrue(users().contains("\"userName\":\"" + info.userName + "\""));
        assertTrue(users().contains(phone));

        String delete = "{\"cmd\":\"zyy_deleteLocationUserBy\",\"phoneNumber\":\"" + phone + "\"}";
        String[] replies = {"delete_phone_record_success_ret", "delete_phone_record_failed_ret"};
        // The first delete finds the record; the second finds none and gets the failed reply.
        assertEquals("delete_phone_record_success_ret", cmd(delete, replies).getString("cmd"));
        assertFalse(users().contains(phone));
        assertEquals("delete_phone_record_failed_ret", cmd(delete, replies).getString("cmd"));
    }

    @Test
    public void freshLocalIdentityStoresTheServersList() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.smsLogin(phone);
        String other = AccountPaths.addUser(phone);
        // The second user exists only on the server, so it is not yet in the local list.
        assertFalse(users().contains("\"" + other + "\""));
        call("{\"cmd\":\"freshLocalIdentity\"}");
        // freshLocalIdentity is awaited through the local store, not through a reply, until the
        // second user's row appears.
        AppHarness.idleUntil(() -> Accounts.row(other) != null);
        assertTrue(users().contains("\"userName\":\"user" + other + "\""));
    }
}
