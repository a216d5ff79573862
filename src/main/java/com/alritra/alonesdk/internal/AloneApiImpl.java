/*
 * Implements the AloneApi surface as one shared instance that forwards each request to a login,
 * login-request, login-data, pay, share or third-party SDK manager. Most callback-taking methods
 * subscribe to the rx Observable a manager returns and turn what it emits into a Response for the
 * caller's Callback. The error path is the same in every subscriber: Response.fromThrowable with a
 * failure code, then callback.call(1, ...), then the stack trace is printed. On a normal emission,
 * the Result's data and isOk() usually choose between a method-specific success code and failure
 * code. The class holds no fields of its own, so calls do not depend on each other's order here.
 */
package com.alritra.alonesdk.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.alritra.alonesdk.AloneApi;
import com.alritra.alonesdk.Callback;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.TYResultSubscriber;
import com.alritra.alonesdk.TYSubscriber;
import com.alritra.alonesdk.internal.data.info.CheckInfo;
import com.alritra.alonesdk.internal.data.info.ConsumeInfo;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.exception.ErrorUtil;
import com.alritra.alonesdk.internal.exception.PayCancel;
import com.alritra.alonesdk.internal.exception.PayFailed;
import com.alritra.alonesdk.internal.login.AloneLoginDataManager;
import com.alritra.alonesdk.internal.login.AloneLoginManager;
import com.alritra.alonesdk.internal.login.AloneLoginReqManager;
import com.alritra.alonesdk.internal.pay.AlonePayManager;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.internal.share.ShareManager;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.alonesdk.login.SmsCodeType;
import com.alritra.alonesdk.pay.PayReq;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * Stateless facade; every callback-based method follows the same subscribe, map and call pattern,
 * so a new API method should copy the nearest sibling's code pair and branch rules.
 */
public class AloneApiImpl implements AloneApi {

    /**
     * Private so that the nested holder is the only place an instance is made.
     */
    private AloneApiImpl () {
    }

    /**
     * Returns the holder's instance. JVM class initialization runs CREATOR's static initializer
     * once, on the first call, so the instance is created lazily without explicit locking.
     */
    public static AloneApiImpl get() {
        return CREATOR.INS;
    }

    /**
     * Initialization-on-demand holder: INS is built when this class is first touched, which
     * happens only through get().
     */
    private static final class CREATOR {
        private static final AloneApiImpl INS = new AloneApiImpl();
    }

    /**
     * Maps autoLogin's emissions to code 0 with the LoginInfo, or errors to code 1. onCompleted
     * does nothing, so a stream that completes without emitting never invokes the callback.
     */
    @Override
    public void login(final Callback<LoginInfo> callback) {
        AloneLoginManager.get().autoLogin().subscribe(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The Response is built and delivered before the stack trace is printed, so the
                // caller hears of the failure even if logging is slow.
                Response<LoginInfo> response = Response.fromThrowable(1, e);
                callback.call(1, response);
                ErrorUtil.printStacktrace(e);
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                // No null check here, unlike the identity methods: a null LoginInfo is still
                // reported as code 0.
                callback.call(0, Response.fromData(0, loginInfo));
            }
        });
    }

    /**
     * Uses TYSubscriber, whose onStart1/onError1/onNext1 hooks replace the plain rx methods. A
     * non-null identity becomes code 3. A null identity becomes code 4 with a fixed message and
     * null data, but is still delivered with callback flag 0. Only a thrown error uses flag 1.
     */
    @Override
    public void getMobileSmsIdentity(String mobile, String smsCode, boolean midLogin, final Callback<IdentityInfo> callback) {
        AloneLoginManager.get().getMobileSmsIdentity(mobile, smsCode, midLogin)
                .subscribe(new TYSubscriber<IdentityInfo>() {
                    @Override
                    public void onStart1() {

                    }

                    @Override
                    public void onError1(Throwable e) {
                        Response<IdentityInfo> err = Response.fromThrowable(4, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext1(IdentityInfo identityInfo) {
                        // Example: if the manager emits null, the caller receives call(0, response
                        // with code 4) rather than call(1, ...), so callers must check the
                        // Response code and not only the flag.
                        if (identityInfo != null) {
                            Response<IdentityInfo> ret = Response.fromData(3, identityInfo);
                            callback.call(0, ret);
                        } else {
                            final Response<IdentityInfo> notOk = Response.fromData(
                                    4, "获取登录身份标识失败", null);
                            callback.call(0, notOk);
                        }
                    }
                });
    }

    /**
     * Same mapping as the SMS variant (3 on a non-null identity, 4 on null or error), but the
     * identity comes from a mobile number and password.
     */
    @Override
    public void getMobilePwdIdentity(String mobile, String mobilePwd, boolean midLogin, final Callback<IdentityInfo> callback) {
        AloneLoginManager.get().getMobilePwdIdentity(mobile, mobilePwd, midLogin)
                .subscribe(new TYSubscriber<IdentityInfo>() {
                    @Override
                    public void onStart1() {

                    }

                    @Override
                    public void onError1(Throwable e) {
                        Response<IdentityInfo> err = Response.fromThrowable(4, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext1(IdentityInfo identityInfo) {
                        if (identityInfo != null) {
                            Response<IdentityInfo> ret = Response.fromData(3, identityInfo);
                            callback.call(0, ret);
                        } else {
                            final Response<IdentityInfo> notOk = Response.fromData(
                                    4, "获取登录身份标识失败", null);
                            callback.call(0, notOk);
                        }
                    }
                });
    }

    /**
     * Generic identity lookup keyed by loginType with a free-form params map; the result mapping
     * matches the two mobile variants exactly.
     */
    @Override
    public void getIdentity(String loginType, HashMap<String, String> params, final Callback<IdentityInfo> callback) {
        AloneLoginManager.get().getIdentity(loginType, params)
                .subscribe(new TYSubscriber<IdentityInfo>() {
                    @Override
                    public void onStart1() {

                    }

                    @Override
                    public void onError1(Throwable e) {
                        Response<IdentityInfo> err = Response.fromThrowable(4, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext1(IdentityInfo identityInfo) {
                        if (identityInfo != null) {
                            Response<IdentityInfo> ret = Response.fromData(3, identityInfo);
                            callback.call(0, ret);
                        } else {
                            final Response<IdentityInfo> notOk = Response.fromData(
                                    4, "获取登录身份标识失败", null);
                            callback.call(0, notOk);
                        }
                    }
                });
    }

    /**
     * Asks AloneLoginReqManager rather than AloneLoginManager and reports a Boolean. Success (code
     * 5) needs both non-null data and isOk(). Failure or an error uses code 6. In both outcomes
     * the server's info text is carried along.
     */
    @Override
    public void checkIdentity(IdentityInfo identityInfo, final Callback<Boolean> callback) {
        AloneLoginReqManager.get().checkIdentity(identityInfo)
                .subscribe(new Subscriber<Result<CheckInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<Boolean> err = Response.fromThrowable(6, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<CheckInfo> checkInfoResult) {
                        // Data is null-checked before isOk(), and both must pass before exist is
                        // read, so a missing payload never reaches the field access.
                        if (checkInfoResult.getData() != null && checkInfoResult.isOk()) {
                            // The Boolean is exist == 1, so exist values of 0, 2 or -1 all report
                            // false. Example: exist = 1 gives Response(5, info, true).
                            Response<Boolean> ret = Response.fromData(5,
                                    checkInfoResult.getInfo(), checkInfoResult.getData().exist == 1);
                            callback.call(0, ret);
                        } else {
                            final Response<Boolean> notOk = Response.fromData(
                                    6, checkInfoResult.getInfo(), null);
                            callback.call(0, notOk);
                        }
                    }
                });
    }

    /**
     * TYResultSubscriber hands over the whole Result. Success requires non-null data and isOk()
     * and yields code 0. Otherwise the server info is sent under code 1 with flag 0, which reuses
     * login()'s code pair.
     */
    @Override
    public void loginByIdentity(IdentityInfo identityInfo, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().loginByIdentity(identityInfo)
                .subscribe(new TYResultSubscriber<LoginInfo>() {
                    @Override
                    public void onStart1() {

                    }

                    @Override
                    public void onError1(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(1, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext1(Result<LoginInfo> loginInfoResult) {
                        // Both conditions must hold: an ok Result with null data still takes the
                        // failure branch.
                        if (loginInfoResult.getData() != null && loginInfoResult.isOk()) {
                            Response<LoginInfo> ret = Response.fromData(0, loginInfoResult.getData());
                            callback.call(0, ret);
                        } else {
                            Response<LoginInfo> err = Response.fromData(
                                    1, loginInfoResult.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * Re-fetches the user list. It reuses the 0/1 code pair of login, so a caller cannot tell the
     * two operations apart from codes alone.
     */
    @Override
    public void refreshUserInfo(final Callback<UserListInfo> callback) {
        AloneLoginManager.get().refreshUserInfo()
                .subscribe(new Subscriber<Result<UserListInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<UserListInfo> err = Response.fromThrowable(1, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<UserListInfo> userListInfoResult) {
                        // A successful status with null data counts as failure, and the server
                        // info is forwarded as the message.
                        if (userListInfoResult.getData() != null && userListInfoResult.isOk()) {
                            Response<UserListInfo> ret = Response.fromData(0, userListInfoResult.getData());
                            callback.call(0, ret);
                        } else {
                            Response<UserListInfo> err = Response.fromData(
                                    1, userListInfoResult.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * Registration by a mobile identity; codes 7 for success and 8 for failure or error, under the
     * same data-and-isOk rule as the other Result-based methods.
     */
    @Override
    public void registByMobile(IdentityInfo identityInfo, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().registByMobile(identityInfo)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(8, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfo) {
                        if (loginInfo.getData() != null && loginInfo.isOk()) {
                            Response<LoginInfo> ret = Response.fromData(7, loginInfo.getData());
                            callback.call(0, ret);
                        } else {
                            Response<LoginInfo> err = Response.fromData(
                                    8, loginInfo.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * Binds a third-party identity to the given uid; codes 17 and 18 follow the same
     * non-null-data-plus-isOk rule.
     */
    @Override
    public void bindSns(String uid, IdentityInfo identityInfo, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().bindSns(uid, identityInfo)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(18, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfoResult) {
                        if (loginInfoResult.getData() != null && loginInfoResult.isOk()) {
                            Response<LoginInfo> ret = Response.fromData(17, loginInfoResult.getData());
                            callback.call(0, ret);
                        } else {
                            Response<LoginInfo> err = Response.fromData(
                                    18, loginInfoResult.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * Goes straight to the third-party SDK invoker instead of the login managers. Success is code
     * 21 with the raw user-info map, and errors are code 22.
     */
    @Override
    public void getSnsUserInfo(String snsType, final Callback<HashMap<String, String>> callback) {
        ThirdSDKManager.get().getInvoker().getUserInfo(snsType)
                .subscribe(new Subscriber<HashMap<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<HashMap<String, String>> err = Response.fromThrowable(22, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(HashMap<String, String> userInfo) {
                        // A null map is dropped: there is no else branch, so the callback receives
                        // nothing for it.
                        if (userInfo != null) {
                            Response<HashMap<String, String>> ret = Response.fromData(21, userInfo);
                            callback.call(0, ret);
                        }
                    }
                });
    }

    /**
     * Resets the password from mobile, SMS code and new password; codes 19 and 20 under the
     * data-and-isOk rule.
     */
    @Override
    public void resetPassword(String mobile, String smsCode, String pwd, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().resetPassword(mobile, smsCode, pwd)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(20, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfo) {
                        if (loginInfo.getData() != null && loginInfo.isOk()) {
                            Response<LoginInfo> ret = Response.fromData(19, loginInfo.getData());
                            callback.call(0, ret);
                        } else {
                            Response<LoginInfo> err = Response.fromData(
                                    20, loginInfo.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * The Result carries Void, so only isOk() decides: code 9 with null data on success, code 10
     * with the server info otherwise.
     */
    @Override
    public void getSmsCode(String mobile, SmsCodeType codeType, final Callback<Void> callback) {
        AloneLoginReqManager.get().getSmsCode(mobile, codeType)
                .subscribe(new Subscriber<Result<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<Void> err = Response.fromThrowable(10, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<Void> smsCodeInfo) {
                        if (smsCodeInfo.isOk()) {
                            Response<Void> ret = Response.fromData(9, null);
                            callback.call(0, ret);
                        } else {
                            Response<Void> err = Response.fromData(
                                    10, smsCodeInfo.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * The manager emits a bare String, not a Result, so every emission, null included, is reported
     * as success code 11. Only a thrown error gives code 12.
     */
    @Override
    public void getLoginData(boolean currentPkg, final Callback<String> callback) {
        AloneLoginDataManager.get().getLoginData(currentPkg)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<String> err = Response.fromThrowable(12, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(String loginData) {
                        Response<String> ret = Response.fromData(11, loginData);
                        callback.call(0, ret);
                    }
                });
    }

    /**
     * Blocking counterpart of getLoginData; it returns whatever the manager returns and has no
     * Response wrapping or error mapping.
     */
    @Override
    public String getLoginDataSync(boolean currentPkg) {
        return AloneLoginDataManager.get().getLoginDataSync(currentPkg);
    }

    /**
     * Like getSmsCode, only isOk() decides: code 13 on success, and code 14 with the server info
     * otherwise.
     */
    @Override
    public void removeLoginData(String key, final Callback<Void> callback) {
        AloneLoginDataManager.get().removeLoginData(key)
                .subscribe(new Subscriber<Result<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<Void> err = Response.fromThrowable(14, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<Void> voidResult) {
                        // The failure branch still calls back with flag 0; only a thrown error
                        // uses flag 1.
                        if (voidResult.isOk()){
                            Response<Void> ret = Response.fromData(13, null);
                            callback.call(0, ret);
                        }else {
                            Response<Void> ret = Response.fromData(14, voidResult.getInfo(), null);
                            callback.call(0, ret);
                        }
                    }
                });
    }

    /**
     * Unlike most siblings, onNext checks neither isOk() nor data. Any emitted Result becomes code
     * 15 with getData(), which may be null. Code 16 comes only from errors.
     */
    @Override
    public void switchThirdAccount(String loginType, HashMap<String, String> info, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().switchThirdAccount(loginType, info)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(16, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfo) {
                        Response<LoginInfo> ret = Response.fromData(15, loginInfo.getData());
                        callback.call(0, ret);
                    }
                });
    }

    /**
     * Shares the 15/16 codes and the unchecked onNext of switchThirdAccount, here switching by
     * uid.
     */
    @Override
    public void switchAccount(String uid, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().switchAccount(uid)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(16, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfo) {
                        Response<LoginInfo> ret = Response.fromData(15, loginInfo.getData());
                        callback.call(0, ret);
                    }
                });
    }

    /**
     * Passes false to updateAvatar alongside a link, while uploadAvatar passes true with a local
     * path. Both report code 30 on an ok Result with data and 29 otherwise.
     */
    @Override
    public void setAvatar(String avatar /*头像链接*/, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().updateAvatar(avatar, false)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(29, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfo) {
                        // isOk() is tested before data here, the reverse of the other methods; the
                        // outcome is the same because both must hold.
                        if (loginInfo.isOk() && loginInfo.getData() != null) {
                            Response<LoginInfo> ret = Response.fromData(30, loginInfo.getData());
                            callback.call(0, ret);
                        } else {
                            Response<LoginInfo> err = Response.fromData(29, loginInfo.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * Same request as setAvatar but flagged true, so the manager treats the argument as a local
     * file path; the result mapping is identical.
     */
    @Override
    public void uploadAvatar(String path /*本地路径*/, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().updateAvatar(path, true)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(29, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfo) {
                        if (loginInfo.isOk() && loginInfo.getData() != null) {
                            Response<LoginInfo> ret = Response.fromData(30, loginInfo.getData());
                            callback.call(0, ret);
                        } else {
                            Response<LoginInfo> err = Response.fromData(29, loginInfo.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * Sends language and role info; code 34 on an ok Result with data, and 33 on failure or error.
     */
    @Override
    public void setUserInfo(String lang, HashMap<String, String> roleInfo, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().setUserInfo(lang, roleInfo)
                .subscribe(new Subscriber<Result<LoginInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<LoginInfo> err = Response.fromThrowable(33, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfo) {
                        // Logs the full Result before branching, so both outcomes leave a trace.
                        SDKLog.i(loginInfo.toString());
                        if (loginInfo.isOk() && loginInfo.getData() != null) {
                            Response<LoginInfo> ret = Response.fromData(34, loginInfo.getData());
                            callback.call(0, ret);
                        } else {
                            Response<LoginInfo> err = Response.fromData(33, loginInfo.getInfo(), null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    /**
     * Queries ThirdSDKManager twice, once for the log line and once for the return value, so the
     * returned list is the one from the second call.
     */
    @Override
    public List<String> getRegistLoginTypes() {
        SDKLog.i("get Regist Login Types:");
        SDKLog.i("getRegistLoginTypes:" + ThirdSDKManager.get().getAllLoginTypes().toString());

        return ThirdSDKManager.get().getAllLoginTypes();
    }

    /**
     * Pay results are classified in onError by the message text. On a normal emission, a non-null
     * PayResult is serialized to JSON and sent as code 23, and a null one gives code 24.
     */
    @Override
    public void pay(PayReq param, final Callback<String> callback) {
        AlonePayManager.get().pay(param)
                .subscribe(new Subscriber<PayResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<String> err = null;
                        // The message can be null, so both checks below guard for it before
                        // calling contains().
                        String message = e.getMessage();
                        SDKLog.i("------e:------" + e.getClass().getName() + "==" + message+"11"+e.toString());

                        // The failure kind is recognized by the fully qualified class name
                        // appearing inside the message, not by instanceof. Wrapped exceptions
                        // whose text names the class still match.
                        if (message != null && message.contains(PayFailed.class.getName())) {
                            err = Response.fromData(24, message, null);
                        }

                        // Checked after the PayFailed test, so a message that names both classes
                        // ends as code 25, because this assignment overwrites the earlier one.
                        if (message != null && message.contains(PayCancel.class.getName())) {
                            err = Response.fromData(25, message, null);
                        }
                        // Fallback when neither name appears (or the message is null):
                        // fromThrowable with code 24, so every error path delivers a non-null
                        // Response.
                        if (err == null) {
                            err = Response.fromThrowable(24, e);
                        }

                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(PayResult payOrder) {
                        if (payOrder != null) {
                            // Gson serializes the PayResult fields to a JSON string, which becomes
                            // the Response data alongside a fixed message.
                            String json = new Gson().toJson(payOrder);

                            Response<String> ret = Response.fromData(23, "支付成功", json);
                            callback.call(0, ret);
                        } else {
                            final Response<String> err = Response.fromData(24, "支付失败", null);
                            callback.call(0, err);
                        }
                    }
                });

    }

    /**
     * Consumption reports 26 on success and 27 on a non-ok or null Result, but a thrown error uses
     * pay's failure code 24, not 27.
     */
    @Override
    public void consume(PayReq payParam, final Callback<String> callback) {
        AlonePayManager.get().consume(payParam)
                .subscribe(new Subscriber<Result<ConsumeInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<String> err = Response.fromThrowable(24, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(Result<ConsumeInfo> consumeInfo) {
                        // Only the Result and isOk() are checked, not the data. Gson.toJson(null)
                        // yields the text "null", so an ok Result without data still reports code
                        // 26 with that string.
                        if (consumeInfo != null && consumeInfo.isOk()) {
                            String json = new Gson().toJson(consumeInfo.getData());
                            Response<String> ret = Response.fromData(26, "兑换成功", json);
                            callback.call(0, ret);
                        } else {
                            final Response<String> err = Response.fromData(27, "兑换失败", null);
                            callback.call(0, err);
                        }
                    }
                });
    }

    @Override
    public void setGlobalCallback(Callback<String> cb) {
    }

    //分享链接
    @Override
    public void shareUrl(ShareData data, final Callback<String> callback) {
        // Shares a link and maps ShareResult.status: true gives code 31, false gives code 32. Both
        // carry shareResult.type as data. Unlike the Result-based methods, the non-success branch
        // calls back with flag 1, the same flag as a thrown error.
        ShareManager.getInstance().shareUrl(data)
                .subscribe(new Subscriber<ShareResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<String> err = Response.fromThrowable(32, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(ShareResult shareResult) {
                        // status is read without a null check on shareResult, so the manager is
                        // expected to emit a non-null ShareResult.
                        if (shareResult.status){
                            Response<String> ret = Response.fromData(31, "分享成功", shareResult.type);
                            callback.call(0, ret);
                        }else {
                            final Response<String> err = Response.fromData(32, "分享失败", shareResult.type);
                            callback.call(1, err);
                        }
                    }
                });
    }

    /**
     * Picture sharing uses exactly the same status-to-code mapping and flags as shareUrl, only
     * through ShareManager.sharePic.
     */
    @Override
    public void sharePic(final ShareData data, final Callback<String> callback) {
        ShareManager.getInstance().sharePic(data)
                .subscribe(new Subscriber<ShareResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Response<String> err = Response.fromThrowable(32, e);
                        callback.call(1, err);
                        ErrorUtil.printStacktrace(e);
                    }

                    @Override
                    public void onNext(ShareResult shareResult) {
                        if (shareResult.status){
                            Response<String> ret = Response.fromData(31, "分享成功", shareResult.type);
                            callback.call(0, ret);
                        }else {
                            final Response<String> err = Response.fromData(32, "分享失败", shareResult.type);
                            callback.call(1, err);
                        }
                    }
                });
    }

    /**
     * Fire-and-forget delegation: no callback and no result reaches the caller.
     */
    @Override
    public void exitGame(String snsType) {
        AloneLoginManager.get().exitGame(snsType);
    }

    /**
     * Also fire-and-forget; the login manager handles the logout for the given social type.
     */
    @Override
    public void logoutAccount(String snsType) {
        AloneLoginManager.get().logoutAccount(snsType);
    }

    /**
     * Uses the token-and-sync login path. Success needs only a non-null Result with isOk(), so the
     * data may be null. Failure sends flag 1, code 1, a fixed message and an empty LoginInfo
     * rather than null.
     */
    @Override
    public void loginByToken(TokenInfo tokenInfo, final Callback<LoginInfo> callback) {
        AloneLoginManager.get().loginByTokenAndSync(tokenInfo).subscribe(new TYResultSubscriber<LoginInfo>() {
            @Override
            public void onStart1() {

            }

            @Override
            public void onError1(Throwable e) {
                Response<LoginInfo> err = Response.fromThrowable(1, e);
                callback.call(1, err);
                ErrorUtil.printStacktrace(e);
            }

            @Override
            public void onNext1(Result<LoginInfo> loginInfoResult) {
                if (loginInfoResult != null && loginInfoResult.isOk()) {
                    Response<LoginInfo> ret = Response.fromData(0, loginInfoResult.getData());
                    callback.call(0, ret);
                } else {
                    // An empty LoginInfo is passed so callers reading the data on failure get an
                    // object instead of null; errors via onError1 still carry null data from
                    // fromThrowable.
                    Response<LoginInfo> login_fail = Response.fromData(1, "登录失败", new LoginInfo());
                    callback.call(1, login_fail);
                }
            }
        });
    }

    /**
     * Thin pass-through to Util.checkPermission with the same context, permission list and tip
     * text.
     */
    @Override
    public boolean checkPermissions(Context context, String[] permissions, String tips) {
        return Util.checkPermission(context, permissions, tips);
    }

    /**
     * The only subscriber that forwards the server's own code: onNext passes result.getCode() and
     * getInfo() through the two-argument fromData, always with flag 0, whatever isOk() says.
     * Errors fall back to code 1.
     */
    @Override
    public void thirdExtend(String snsType, String extend, final Callback<String> callback) {
        AloneLoginManager.get().thirdExtend(snsType, extend).subscribe(new Subscriber<Result<Void>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Response<String> err = Response.fromThrowable(1, throwable);
                callback.call(1, err);
                ErrorUtil.printStacktrace(throwable);
            }

            @Override
            public void onNext(Result<Void> result) {
                // Example: a Result with code 5 and info "x" reaches the caller as call(0,
                // Response(5, "x")), so callers must interpret the code themselves.
                callback.call(0, Response.fromData(result.getCode(), result.getInfo()));
            }
        });
    }
}
