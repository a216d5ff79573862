/*
 * Runs one new mobile user through AloneApi's account calls in a fixed order and checks the
 * numeric code of each Response that Accounts.api returns. Each step needs the state left by the
 * one before it. The SMS identity registers the user, the password reset needs that user, and the
 * password login reuses the reset password. The login data, avatar and user info calls then act on
 * that logged-in account. StandInServer's record of received requests shows which parameters
 * reached the server.
 */
package com.alritra.alonesdk.internal.login;

import static org.cocos2dx.sdk.account.Accounts.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alritra.alonesdk.AloneApi;
import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.alonesdk.login.SmsCodeType;

import org.cocos2dx.sdk.account.Accounts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.AccountPaths;
import standin.StandInServer;

/**
 * Account calls of AloneApi that no script command reaches, through
 * AloneApiImpl against the stand-in server, with the codes it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AloneApiAccountTest {

    @Test
    public void mobileAccountCalls() throws Exception {
        Accounts.start();
        AloneApi api = AloneSdk.getAloneApi();
        String phone = Accounts.newPhone();

        // getSmsCode answers with code 9, but the code itself is read back from the server side
        // through AccountPaths.smsCode, not from the response.
        assertEquals(9, Accounts.<Void>api(cb -> api.getSmsCode(phone, SmsCodeType.REGIST, cb)).code);
        String sms = AccountPaths.smsCode(phone);
        Response<IdentityInfo> smsId = api(cb -> api.getMobileSmsIdentity(phone, sms, true, cb));
        assertEquals(3, smsId.code);
        assertEquals("mobile_sms", smsId.data.type);
        // Appending "0" makes the extra differ from the issued SMS code, so registering with this
        // identity fails with code 8 before the real registration runs.
        IdentityInfo wrongSms = new IdentityInfo("mobile_sms", "mobile", phone, LoginUtil.genSmsExtra(phone, sms + "0", true));
        assertEquals(8, Accounts.<LoginInfo>api(cb -> api.registByMobile(wrongSms, cb)).code);
        Response<LoginInfo> regist = api(cb -> api.registByMobile(smsId.data, cb));
        assertEquals(7, regist.code);
        assertEquals(phone, regist.data.mobile);
        // The SMS identity that registered the user also logs in, with code 0.
        assertEquals(0, Accounts.<LoginInfo>api(cb -> api.loginByIdentity(smsId.data, cb)).code);

        // Accounts.sms fetches a new code for the reset; resetPassword (code 19) must answer with
        // the same user id as the registration.
        String reset = Accounts.sms(phone);
        Response<LoginInfo> pwd = api(cb -> api.resetPassword(phone, reset, "pw1", cb));
        assertEquals(19, pwd.code);
        assertEquals(regist.data.userId, pwd.data.userId);
        Response<IdentityInfo> pwdId = api(cb -> api.getMobilePwdIdentity(phone, "pw1", true, cb));
        assertEquals(3, pwdId.code);
        assertEquals("mobile_pwd", pwdId.data.type);
        Response<LoginInfo> byPwd = api(cb -> api.loginByIdentity(pwdId.data, cb));
        assertEquals(0, byPwd.code);
        assertEquals(regist.data.userId, byPwd.data.userId);
        // A wrong password still yields an identity; the failure, code 1, only shows when
        // loginByIdentity uses it.
        Response<IdentityInfo> badPwd = api(cb -> api.getMobilePwdIdentity(phone, "pw2", true, cb));
        assertEquals(1, Accounts.<LoginInfo>api(cb -> api.loginByIdentity(badPwd.data, cb)).code);

        // getLoginData(false) answers with code 11 and a string that holds the logged-in user's
        // phone.
        Response<String> data = api(cb -> api.getLoginData(false, cb));
        assertEquals(11, data.code);
        assertTrue(data.data.contains(phone));

        Response<LoginInfo> avatar = api(cb -> api.setAvatar("http://127.0.0.1:18765/a.png", cb));
        assertEquals(30, avatar.code);
        assertEquals("http://127.0.0.1:18765/a.png", avatar.data.purl);
        // A real 300x300 JPEG is written to the app's cache dir so uploadAvatar has an image file
        // to send; the purl it returns starts with /avatar/ plus the user id.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Response<LoginInfo> upload = api(cb -> api.uploadAvatar(file.getPath(), cb));
        assertEquals(30, upload.code);
        assertTrue(upload.data.purl, upload.data.purl.startsWith("/avatar/" + regist.data.userId));

        HashMap<String, String> role = new HashMap<>();
        role.put("vip", "3");
        assertEquals(34, Accounts.<LoginInfo>api(cb -> api.setUserInfo("zh", role, cb)).code);
        // The last setUserInfo request received carries the role map's entries as plain params, so
        // "vip" arrives as "3".
        List<StandInServer.Request> infos = StandInServer.received(AccountPaths.V3 + "setUserInfo");
        assertEquals("3", infos.get(infos.size() - 1).params.get("vip"));

        // The regist/login types must include at least these three; other types may also be
        // present.
        assertTrue(api.getRegistLoginTypes().containsAll(Arrays.asList("tyGuest", "mobile_pwd", "mobile_sms")));
    }
}
