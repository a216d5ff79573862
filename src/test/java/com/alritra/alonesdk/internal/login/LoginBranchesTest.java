/*
 * Checks the branches behind three script commands and reads the result of each from the stored
 * rows and the server's requests. The branches are where autoLogin (run by zyy_login) finds its
 * account, which rows switchAccount (zyy_loginByUserId) may use, and what a login writes back to
 * the store. Each test starts with Accounts.start, often clears the store and seeds rows with
 * local before it sends a command. It then checks which user id logged in and what row() now
 * returns for the token, password and type. StandInServer's received loginByToken and loginBySnsId
 * requests show which login path ran.
 */
package com.alritra.alonesdk.internal.login;

import static org.cocos2dx.sdk.account.Accounts.api;
import static org.cocos2dx.sdk.account.Accounts.cmd;
import static org.cocos2dx.sdk.account.Accounts.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.local.AloneLoginData;
import com.alritra.alonesdk.internal.data.local.legacy.DataManager;
import com.alritra.alonesdk.login.IdentityInfo;

import org.cocos2dx.sdk.account.Accounts;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AccountPaths;
import standin.StandInServer;

/**
 * The branches the account commands rest on: where autoLogin finds its account (local store, older
 * cache, guest) and what it clears on failure; which local accounts switchAccount may use; what
 * AloneLoginStatus.update keeps and clears in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBranchesTest {

    @Before
    public void setUp() throws Exception {
        Accounts.start();
    }

    /**
     * Seeds one stored account: the LoginInfo becomes an AloneLoginData with the given auto flag
     * and is stored. Empty strings stand for no phone, no token or no password.
     */
    private static AloneLoginData local(String id, String phone, String token, String pwd, boolean auto) {
        LoginInfo info = new LoginInfo();
        info.userId = id;
        info.userName = "local" + id;
        info.mobile = phone;
        info.token = token;
        info.userPwd = pwd;
        AloneLoginData data = AloneLoginData.fromLoginInfo(info);
        data.setAuto(auto);
        Accounts.store(data);
        return data;
    }

    /**
     * Sends zyy_login and waits for either the success or the failure reply, so a failure shows as
     * a failed assertion rather than a hang. getInt requires a numeric userId, which is returned
     * as a string.
     */
    private static String zyyLogin() throws Exception {
        JSONObject reply = cmd("{\"cmd\":\"zyy_login\"}", "login_success_ret", "login_failed_ret");
        assertEquals("login_success_ret", reply.getString("cmd"));
        return String.valueOf(reply.getInt("userId"));
    }

    /**
     * Returns only the reply's cmd, so callers can assert either switchaccount_success_ret or
     * login_failed_ret.
     */
    private static String switchTo(String uid) throws Exception {
        return cmd("{\"cmd\":\"zyy_loginByUserId\",\"userId\":\"" + uid + "\"}",
                "switchaccount_success_ret", "login_failed_ret").getString("cmd");
    }

    /**
     * Returns the newest request received on the path; with none received, list.get(-1) throws.
     */
    private static StandInServer.Request last(String path) {
        List<StandInServer.Request> list = StandInServer.received(path);
        return list.get(list.size() - 1);
    }

    /**
     * Logs the phone in by SMS, then sets its password with resetPassword using a new code, and
     * returns that user's LoginInfo.
     */
    private static LoginInfo withPassword(String phone, String pwd) throws Exception {
        Accounts.smsLogin(phone);
        String code = Accounts.sms(phone);
        Response<LoginInfo> reset = api(cb -> AloneSdk.getAloneApi().resetPassword(phone, code, pwd, cb));
        return reset.data;
    }

    @Test
    public void autoLoginDropsARejectedTokenThenGuest() throws Exception {
        Accounts.clearStore();
        // The only row has the token "stale", and autoLogin sends it to loginByToken. A different,
        // guest user then logs in, and row 1's token is cleared to "".
        local("1", "", "stale", "", true);
        String uid = zyyLogin();
        assertNotEquals("1", uid);
        assertTrue(StandInServer.received(AccountPaths.V5 + "loginByToken").stream()
                .anyMatch(r -> "stale".equals(r.params.get("token"))));
        assertEquals("", row("1").getToken());
    }

    @Test
    public void autoLoginByStoredPasswordAndDropsAWrongOne() throws Exception {
        String phone = Accounts.newPhone();
        LoginInfo user = withPassword(phone, "pw1");
        Accounts.clearStore();
        // A row with no token but a stored password makes autoLogin use loginBySnsId, with snsId
        // "mobile:" plus the phone and the password as passwd.
        local(user.userId, phone, "", "pw1", true);
        assertEquals(user.userId, zyyLogin());
        StandInServer.Request sns = last(AccountPaths.V5 + "loginBySnsId");
        assertEquals("mobile:" + phone, sns.params.get("snsId"));
        assertEquals("pw1", sns.params.get("passwd"));

        Accounts.clearStore();
        // With a wrong stored password another user logs in, and the row's password is cleared to
        // "".
        local(user.userId, phone, "", "wrong", true);
        assertNotEquals(user.userId, zyyLogin());
        assertEquals("", row(user.userId).getPwd());
    }

    @Test
    public void autoLoginFromTheOlderCache() throws Exception {
        LoginInfo user = Accounts.smsLogin(Accounts.newPhone());
        Accounts.clearStore();
        // The store is empty, so the id, phone and token written to DataManager's older prefs are
        // used; the row created from them has type tyAccount.
        Configs.ctx().getSharedPreferences(DataManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString(DataManager.KEY_ID, user.userId).putString(DataManager.KEY_PHONE, user.mobile)
                .putString(DataManager.KEY_TOKEN, user.token).commit();
        assertEquals(user.userId, zyyLogin());
        assertEquals("tyAccount", row(user.userId).getType());

        // an older entry without a phone is not used: guest
        Accounts.clearStore();
        Configs.ctx().getSharedPreferences(DataManager.PREFS, Context.MODE_PRIVATE).edit()
                .remove(DataManager.KEY_PHONE).commit();
        assertNotEquals(user.userId, zyyLogin());
    }

    @Test
    public void switchAccountRefusesAnotherPhoneAndRenewsATokenlessGuest() throws Exception {
        // The current login is on one phone; row 77 has a different phone and a token, and
        // switching to it fails.
        Accounts.smsLogin(Accounts.newPhone());
        local("77", Accounts.newPhone(), "t77", "", true);
        assertEquals("login_failed_ret", switchTo("77"));

        // Row 78 has neither phone nor token. Switching to it succeeds through exactly one new
        // loginBySnsId, whose snsId starts with guest:.
        local("78", "", "", "", true);
        int snsLogins = StandInServer.received(AccountPaths.V5 + "loginBySnsId").size();
        assertEquals("switchaccount_success_ret", switchTo("78"));
        assertEquals(snsLogins + 1, StandInServer.received(AccountPaths.V5 + "loginBySnsId").size());
        assertTrue(last(AccountPaths.V5 + "loginBySnsId").params.get("snsId").startsWith("guest:"));
    }

    @Test
    public void updateStoresTheLoginTypeAndClearsTheOldPhonesTokens() throws Exception {
        String phone = Accounts.newPhone();
        LoginInfo user = withPassword(phone, "pw1");
        // addUser makes a second account on the same phone. After zyy_login the logged-in user's
        // row holds pw1 and the other row holds a token.
        String other = AccountPaths.addUser(phone);
        assertEquals(user.userId, zyyLogin());
        assertEquals("pw1", row(user.userId).getPwd());
        assertTrue(!row(other).getToken().isEmpty());

        // a login of the same user with another type stores that type; one with none keeps it
        cmd("{\"cmd\":\"loginByToken\",\"token\":\"" + user.token + "\",\"type\":\"tyGuest\"}",
                "LoginByToken_success_ret", "LoginByToken_failed_ret");
        assertEquals("tyGuest", row(user.userId).getType());
        cmd("{\"cmd\":\"loginByToken\",\"token\":\"" + user.token + "\",\"type\":\"\"}",
                "LoginByToken_success_ret", "LoginByToken_failed_ret");
        assertEquals("tyGuest", row(user.userId).getType());

        // not auto: no password kept
        Response<IdentityInfo> id = api(cb -> AloneSdk.getAloneApi().getMobilePwdIdentity(phone, "pw1", false, cb));
        // The login itself still succeeds with code 0; only the stored row changes.
        assertEquals(0, Accounts.<LoginInfo>api(cb -> AloneSdk.getAloneApi().loginByIdentity(id.data, cb)).code);
        assertEquals("", row(user.userId).getPwd());

        // another phone's login (a guest has none): the old phone's accounts lose their tokens
        cmd("{\"cmd\":\"login\",\"sdk\":\"tyGuest\"}", "login_success_ret", "login_failed_ret");
        // Both rows of the old phone end with empty tokens: the user who logged in and the one
        // added by addUser.
        assertEquals("", row(user.userId).getToken());
        assertEquals("", row(other).getToken());
    }
}
