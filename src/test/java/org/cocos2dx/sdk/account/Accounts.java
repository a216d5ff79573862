package org.cocos2dx.sdk.account;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Callback;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.local.AloneLoginData;
import com.alritra.alonesdk.internal.login.AloneLoginDataManager;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.alonesdk.login.SmsCodeType;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.FrameworkHelper;
import org.json.JSONObject;

import java.util.Random;
import java.util.function.Consumer;

import io.realm.Realm;
import standin.AccountPaths;

/**
 * Test helpers for the account commands: the app started and pointed at the stand-in server, script
 * commands and their replies, AloneApi calls awaited, the local store.
 */
public final class Accounts {
    public static final String SERVER = "http://127.0.0.1:18765/";
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** Starts the app and sends the script's initSdk with the stand-in server as loginUrl. */
    public static void start() throws Exception {
        AppHarness.start();
        call("{\"cmd\":\"initSdk\",\"loginUrl\":\"" + SERVER + "\",\"clientId\":\"c1\",\"gameId\":\"9\"}");
        AppHarness.idleUntil(() -> SERVER.equals(Configs.pkg().getServer()));
    }

    public static void call(String json) throws Exception {
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction(json));
    }

    /** Sends the command and waits for the first reply named by one of cmds. */
    public static JSONObject cmd(String json, String... cmds) throws Exception {
        AppHarness.clearReplies();
        call(json);
        return AppHarness.awaitCmd(cmds);
    }

    /** Runs an AloneApi call and waits for its callback's response. */
    @SuppressWarnings("unchecked")
    public static <T> Response<T> api(Consumer<Callback<T>> call) throws Exception {
        Object[] got = new Object[1];
        call.accept((flag, response) -> got[0] = response);
        AppHarness.idleUntil(() -> got[0] != null);
        return (Response<T>) got[0];
    }

    public static String newPhone() {
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** Asks the server for an sms code to the phone and reads it as the phone's owner. */
    public static String sms(String phone) throws Exception {
        Accounts.<Void>api(cb -> AloneSdk.getAloneApi().getSmsCode(phone, SmsCodeType.LOGIN, cb));
        return AccountPaths.smsCode(phone);
    }

    /** Registers (or logs in) the phone by sms code through AloneApi; the login info. */
    public static LoginInfo smsLogin(String phone) throws Exception {
        String code = sms(phone);
        Response<IdentityInfo> id = api(cb -> AloneSdk.getAloneApi().getMobileSmsIdentity(phone, code, true, cb));
        Response<LoginInfo> got = api(cb -> AloneSdk.getAloneApi().loginByIdentity(id.data, cb));
        return got.data;
    }

    /** No local account: the local store emptied. */
    public static void clearStore() {
        AloneLoginDataManager.get().execTransactionBlocking(realm -> realm.delete(AloneLoginData.class));
    }

    /** Writes a row to the local store as it is. */
    public static void store(AloneLoginData data) {
        AloneLoginDataManager.get().execTransactionBlocking(realm -> realm.copyToRealmOrUpdate(data));
    }

    public static AloneLoginData row(String id) {
        return Realm.getDefaultInstance().where(AloneLoginData.class).equalTo("id", id).findFirst();
    }
}
