/*
 * Stand-in account server paths (part of StandInServer): a plain in-memory account server. It keeps
 * users by id, sns id and phone, the tokens it issued (a token it never issued is code 17), the
 * author codes of the logins and the sms codes it "sent" (smsCode reads them, as a phone would).
 * A user's list is the users of its phone; each listed user carries a token.
 */
package standin;

import static standin.StandInServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class AccountPaths {

    public static final String V5 = "/open/v5/user/";
    public static final String V3 = "/open/v3/user/";

    private static final class User {
        String id;
        String name;
        String mobile = "";
        String pwd = "";
        String purl = "";
        String token;
        String authorCode;
        boolean created = true;
        final List<String> sns = new ArrayList<>();
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, User> BY_SNS = new HashMap<>();
    private static final Map<String, User> BY_TOKEN = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 10001;

    private AccountPaths() {
    }

    static void register() {
        StandInServer.path(V5 + "loginBySnsId", AccountPaths::loginBySnsId);
        StandInServer.path(V5 + "loginByToken", r -> byToken(r, true));
        StandInServer.path(V5 + "getUserInfo", r -> byToken(r, false));
        StandInServer.path(V5 + "accountExistCheck", AccountPaths::accountExistCheck);
        StandInServer.path(V5 + "bindBySnsId", AccountPaths::bindBySnsId);
        StandInServer.path(V5 + "getTokenBySmsVerifyCode", AccountPaths::getTokenBySmsVerifyCode);
        StandInServer.path(V5 + "changePassword", AccountPaths::changePassword);
        StandInServer.path(V5 + "sendSmsCode", AccountPaths::sendSmsCode);
        StandInServer.path(V3 + "setUserAvatar", r -> setUser(r, true));
        StandInServer.path(V3 + "setUserInfo", r -> setUser(r, false));
    }

    /** The user a token was issued to; null when it was never issued. */
    public static synchronized String userIdForToken(String token) {
        User user = token == null ? null : BY_TOKEN.get(token);
        return user == null ? null : user.id;
    }

    /** The last sms code sent to the mobile, as its owner reads it; null when none was. */
    public static synchronized String smsCode(String mobile) {
        return SMS.get(mobile);
    }

    /** Adds a user with that phone, as another device would have registered it; its id. */
    public static synchronized String addUser(String mobile) {
        User user = newUser();
        user.mobile = mobile;
        return user.id;
    }

    private static synchronized String loginBySnsId(StandInServer.Request r) {
        String snsId = r.params.get("snsId");
        if (snsId == null || snsId.endsWith(":") || snsId.endsWith(":null")) {
            return reply(1, "bad snsId", null);
        }
        User user;
        if (snsId.startsWith("mobile:")) {
            user = byMobile(snsId.substring(7));
            if (user == null) {
                return reply(2, "no account for this mobile", null);
            }
            if (user.pwd.isEmpty() || !user.pwd.equals(r.params.get("passwd"))) {
                return reply(3, "wrong password", null);
            }
        } else {
            user = BY_SNS.get(snsId);
            if (user == null) {
                user = newUser();
                user.sns.add(snsId);
                BY_SNS.put(snsId, user);
            }
        }
        return tokenReply(user);
    }

    private static synchronized String byToken(StandInServer.Request r, boolean login) {
        User user = BY_TOKEN.get(r.params.get("token"));
        if (user == null) {
            return reply(17, "token invalid", null);
        }
        JsonObject data = new JsonObject();
        if (login) {
            user.authorCode = UUID.randomUUID().toString();
            data.addProperty("userId", user.id);
            data.addProperty("userName", user.name);
            data.addProperty("authorCode", user.authorCode);
            data.addProperty("token", r.params.get("token"));
            data.addProperty("mobile", user.mobile);
            data.addProperty("userEmail", "");
            data.addProperty("userPwd", user.pwd);
            data.addProperty("isCreate", user.created ? "1" : "0");
            data.addProperty("purl", user.purl);
            data.addProperty("snsInfo", String.join(",", user.sns));
            user.created = false;
        }
        JsonArray list = new JsonArray();
        for (User other : USERS.values()) {
            if (other == user || !user.mobile.isEmpty() && user.mobile.equals(other.mobile)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", other.id);
                item.addProperty("name", other.name);
                item.addProperty("token", other.token != null ? other.token : issue(other));
                item.addProperty("mobile", other.mobile);
                item.addProperty("purl", other.purl);
                item.addProperty("snsInfo", String.join(",", other.sns));
                list.add(item);
            }
        }
        data.add("userList", list);
        return reply(0, "ok", data);
    }

    private static synchronized String accountExistCheck(StandInServer.Request r) {
        String snsId = r.params.get("snsId");
        boolean exist = snsId != null && (snsId.startsWith("mobile:")
                ? byMobile(snsId.substring(7)) != null : BY_SNS.containsKey(snsId));
        JsonObject data = new JsonObject();
        data.addProperty("exist", exist ? 1 : 0);
        return reply(0, "ok", data);
    }

    private static synchronized String bindBySnsId(StandInServer.Request r) {
        User user = USERS.get(r.params.get("userId"));
        String snsId = r.params.get("snsId");
        if (user == null || snsId == null) {
            return reply(1, "no such user", null);
        }
        if (snsId.startsWith("mobile:")) {
            String mobile = snsId.substring(7);
            if (!checkSms(mobile, r.params.get("vcode"))) {
                return reply(4, "wrong sms code", null);
            }
            user.mobile = mobile;
        } else {
            User owner = BY_SNS.get(snsId);
            if (owner != null && owner != user) {
                return reply(5, "already bound to another user", null);
            }
            if (owner == null) {
                user.sns.add(snsId);
                BY_SNS.put(snsId, user);
            }
        }
        return reply(0, "ok", null);
    }

    private static synchronized String getTokenBySmsVerifyCode(StandInServer.Request r) {
        String snsId = r.params.get("snsId");
        String mobile = snsId == null || !snsId.startsWith("mobile:") ? null : snsId.substring(7);
        if (mobile == null || !checkSms(mobile, r.params.get("vcode"))) {
            return reply(4, "wrong sms code", null);
        }
        User user = byMobile(mobile);
        if (user == null) {
            user = newUser();
            user.mobile = mobile;
        }
        return tokenReply(user);
    }

    private static synchronized String changePassword(StandInServer.Request r) {
        String mobile = r.params.get("mobile");
        String passwd = r.params.get("passwd");
        if (!checkSms(mobile, r.params.get("vcode"))) {
            return reply(4, "wrong sms code", null);
        }
        User user = byMobile(mobile);
        if (user == null || passwd == null || passwd.isEmpty()) {
            return reply(2, "no account for this mobile", null);
        }
        user.pwd = passwd;
        return tokenReply(user);
    }

    private static synchronized String sendSmsCode(StandInServer.Request r) {
        String mobile = r.params.get("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return reply(6, "empty mobile", null);
        }
        SMS.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return reply(0, "ok", null);
    }

    /** setUserAvatar (url, or the image as base64 data) and setUserInfo (any other params). */
    private static synchronized String setUser(StandInServer.Request r, boolean avatar) {
        User user = USERS.get(r.params.get("userId"));
        if (user == null || user.authorCode == null || !user.authorCode.equals(r.params.get("authorCode"))) {
            return reply(7, "not logged in", null);
        }
        if (avatar) {
            String url = r.params.get("url");
            if (url == null && r.params.get("data") == null) {
                return reply(8, "no avatar", null);
            }
            user.purl = url != null ? url : "/avatar/" + user.id + "-" + r.params.get("data").length() + ".jpg";
        }
        JsonObject data = new JsonObject();
        data.addProperty("purl", user.purl);
        return reply(0, "ok", data);
    }

    private static User newUser() {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.name = "user" + user.id;
        USERS.put(user.id, user);
        return user;
    }

    private static User byMobile(String mobile) {
        for (User user : USERS.values()) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    private static boolean checkSms(String mobile, String vcode) {
        return mobile != null && vcode != null && vcode.equals(SMS.get(mobile));
    }

    private static String issue(User user) {
        user.token = UUID.randomUUID().toString();
        BY_TOKEN.put(user.token, user);
        return user.token;
    }

    private static String tokenReply(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", issue(user));
        return reply(0, "ok", data);
    }
}
