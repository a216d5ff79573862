/*
 * Runs the SDK's login flows as RxJava Observables: automatic login from cached credentials with a
 * fallback chain that ends in guest login, plus identity login, mobile registration, password
 * reset, third-party and local account switching, profile updates and user-list refresh. Each flow
 * that obtains a token finishes in loginByTokenAndSync, which requests login info for that token
 * and, through UpdateLoginStatusFunc, stores it in AloneLoginStatus before passing it on. Cached
 * accounts come from AloneLoginDataManager, server requests from AloneLoginReqManager, and
 * SDK-specific logins from the ThirdSDKManager invoker. One shared instance is reached through
 * get(), and autoLogin keeps its attempt counter in that instance.
 */
package com.alritra.alonesdk.internal.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alritra.alonesdk.internal.data.info.AvatarInfo;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.ResetPwdInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.internal.data.local.AloneLoginDataWrapper;
import com.alritra.alonesdk.internal.data.local.legacy.SharedLoginDataWrapper;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.exception.AloneIllegalError;
import com.alritra.alonesdk.internal.exception.AloneRuntimeError;
import com.alritra.alonesdk.internal.exception.BindSnsError;
import com.alritra.alonesdk.internal.exception.GetTokenError;
import com.alritra.alonesdk.internal.exception.GuestLoginError;
import com.alritra.alonesdk.internal.exception.NeedLoginError;
import com.alritra.alonesdk.internal.exception.PwdLoginError;
import com.alritra.alonesdk.internal.exception.ResetPwdError;
import com.alritra.alonesdk.internal.exception.SwitchIllegalError;
import com.alritra.alonesdk.internal.exception.SyncLoginInfoError;
import com.alritra.alonesdk.internal.exception.SyncUserListError;
import com.alritra.alonesdk.internal.exception.TokenError;
import com.alritra.alonesdk.internal.exception.TokenUserListError;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AloneLoginManager {

    /**
     * Attempt counter shared by every subscription of the Observable that autoLogin returns.
     * autoLogin resets it to zero, and each resubscription triggered by retry increments it before
     * choosing a login path.
     */
    private int currentTryCount = 0;
    /**
     * Serves as the attempt number at which autoLogin skips cached credentials and goes straight
     * to guest login, and as the retry count. With 3, the first and second attempts use the cache,
     * and the third and any later attempt use guest login.
     */
    private int maxTryCount = 3;

    private AloneLoginManager() {

    }

    /**
     * Returns the single instance held by CREATOR, which the JVM creates once, when CREATOR is
     * first initialized, that is, on the first call here.
     */
    public static AloneLoginManager get() {
        return CREATOR.INS;
    }


    /**
     * Builds the auto-login stream: it blocks on cached data and network calls on an io thread,
     * delivers on the main thread, and resubscribes up to maxTryCount times after an error.
     * Because doOnError runs before each retry, a failed attempt can erase the credential that
     * failed, so the next attempt takes a different branch. For example, a token rejected with
     * code 17 is cleaned, the next pass falls back to phone and password, a password failure
     * cleans the password, and the third pass goes to guest login.
     */
    public Observable<LoginInfo> autoLogin() {
        currentTryCount = 0;  //reset counter
        return Observable.create(new Observable.OnSubscribe<LoginInfo>() {
            @Override
            public void call(Subscriber<? super LoginInfo> subscriber) {
                try {
                    // Incremented on every subscription, including each retry. Starting from zero
                    // after autoLogin, the passes see 1, 2, 3 and then 4, because retry(3) allows
                    // three resubscriptions after the first run.
                    currentTryCount++;
                    if (currentTryCount >= maxTryCount) {  //尝试太多次
                        guestLogin(subscriber);
                        return;
                    }

                    //尝试本地数据
                    AloneLoginDataWrapper wrapper = AloneLoginDataManager.get().getLast().toBlocking().first();
                    // A newer cache entry takes precedence, and the older SharedLoginDataWrapper
                    // cache is read only when no entry exists.
                    if (wrapper.equals(AloneLoginDataWrapper.EMPTY)) { //如果本地没有登录缓存

                        //尝试老代码的缓存
                        final SharedLoginDataWrapper shareData = AloneLoginDataManager.get().getSharedLast().toBlocking().first();
                        SDKLog.i("find last share data : " + shareData.toString());
                        if (shareData.equals(SharedLoginDataWrapper.EMPTY)) {  //同样，本地早期版本缓存数据也不存在时，尝试游客登录
                            guestLogin(subscriber);
                            return;
                        } else {
                            // A legacy entry without a phone number is never used for token or
                            // password login, even if it holds a token.
                            if (TextUtils.isEmpty(shareData.getPhone())) { //当缓存数据不拥有手机号时，尝试游客登录
                                guestLogin(subscriber);
                                return;
                            } else {
                                if (!TextUtils.isEmpty(shareData.getToken())) { //存在可用token
                                    // Legacy entries carry no login type or auto flag, so the
                                    // token is sent with the fixed type "tyAccount" and auto set
                                    // to true.
                                    final TokenInfo tokenInfo = new TokenInfo(shareData.getToken(), "tyAccount", true);
                                    tryLoginByToken(subscriber, tokenInfo);
                                    return;
                                } else if (!TextUtils.isEmpty(shareData.getPwd())) { //没有可用token，只有缓存的密码, 则尝试密码登录
                                    // Builds the mobile_pwd extras from the cached phone and
                                    // password. The blocking first() call waits on this io thread
                                    // for the third-party login result.
                                    final HashMap<String, String> extra = LoginUtil.genPwdExtra(shareData.getPhone(), shareData.getPwd(), true);
                                    final Result<TokenInfo> result = ThirdSDKManager.get().getInvoker().loginByType("mobile_pwd", extra).toBlocking().first();
                                    // The result counts as success only when it is non-null,
                                    // reports ok and carries a TokenInfo. Any other result becomes
                                    // a PwdLoginError holding the legacy uid, which doOnError uses
                                    // to erase that stored password.
                                    if (result != null && result.isOk() && result.getData() != null) {
                                        tryLoginByToken(subscriber, result.getData());
                                        return;
                                    } else {
                                        subscriber.onError(new PwdLoginError(result, extra, "mobile_pwd", shareData.getId()));
                                        return;
                                    }
                                } else { //都没有就走游客登录
                                    guestLogin(subscriber);
                                    return;
                                }
                            }
                        }
                    } else {
                        //如果拥有缓存token
                        if (!TextUtils.isEmpty(wrapper.getToken())) {
                            // The cached type and auto flag are reused, so the token is sent with
                            // the same login type under which it was stored.
                            final TokenInfo tokenInfo = new TokenInfo(wrapper.getToken(), wrapper.getType(), wrapper.isAuto());
                            tryLoginByToken(subscriber, tokenInfo);
                            return;
                        } else {  //没有Token缓存，用账号密码登录
                            // Password login needs both the phone and the password. If either is
                            // empty, the flow falls through to guest login.
                            if (!TextUtils.isEmpty(wrapper.getPhone()) && !TextUtils.isEmpty(wrapper.getPwd())) {
                                final HashMap<String, String> map = LoginUtil.genPwdExtra(wrapper.getPhone(), wrapper.getPwd(), wrapper.isAuto());
                                final Result<TokenInfo> result = ThirdSDKManager.get().getInvoker().loginByType("mobile_pwd", map).toBlocking().first();
                                if (result != null && result.isOk() && result.getData() != null) {
                                    tryLoginByToken(subscriber, result.getData());
                                    return;
                                } else {
                                    // The PwdLoginError carries the cached account id, so
                                    // doOnError can clear that account's password before retry
                                    // runs the next attempt.
                                    subscriber.onError(new PwdLoginError(result, map, "mobile_pwd", wrapper.getId()));
                                    return;
                                }
                            } else { //如果连账号都没有，赶紧游客登录
                                guestLogin(subscriber);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from any blocking call above, including errors from the nested
                    // Observables, are sent to the subscriber. They then go through doOnError and
                    // retry like the errors this method creates itself.
                    subscriber.onError(e);
                    return;
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Cleans the cached credential that caused the failure before retry
                    // resubscribes. Any exception raised while cleaning is logged and swallowed,
                    // so it cannot replace the original error.
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            if (throwable instanceof TokenError) {

                                final Result<LoginInfo> existResult = ((TokenError) throwable).getInfoResult();
                                // The token is removed only when the login result carries code 17.
                                // With any other code the token stays cached, so the next retry
                                // sends the same token again.
                                if (existResult.getCode() == 17) {  //仅在该错误码时清除token
                                    AloneLoginDataManager.get().cleanToken(((TokenError) throwable).getTokenInfo().token);
                                }
                            }

                            if (throwable instanceof PwdLoginError) {
                                // Removes the password of the account whose id the PwdLoginError
                                // carries, so the next pass cannot repeat the same password login.
                                AloneLoginDataManager.get().cleanPwd(((PwdLoginError) throwable).getUid());
                            }

                            if (throwable instanceof GuestLoginError)
                                SDKLog.e("That's impossible! Guest login failed!");
                        } catch (Exception e) {
                            SDKLog.e("Exception while doOnError occurred [" + e.getClass() + "] : " + e.getMessage(), e);
                        }
                    }
                })
                .retry(maxTryCount);
    }

    /**
     * Requests a tyGuest token from the third-party invoker with the auto extras set to true, then
     * logs in with it. A failed request is reported as GuestLoginError, and the counter then moves
     * on to the next retry, which also goes to guest login.
     */
    private void guestLogin(Subscriber<? super LoginInfo> subscriber) {
        SDKLog.i("try guest login");
        final Result<TokenInfo> result = ThirdSDKManager.get().getInvoker().loginByType("tyGuest", LoginUtil.genAutoExtra(true))
                .toBlocking().first();
        if (result != null && result.isOk() && result.getData() != null) {
            tryLoginByToken(subscriber, result.getData());
        } else {
            subscriber.onError(new GuestLoginError(result));
        }
    }

    /**
     * Shared final step of every autoLogin path. It blocks until loginByTokenAndSync returns,
     * emits the LoginInfo when the result is ok and has data, and otherwise reports a TokenError
     * that carries both the result and the token, which doOnError reads.
     */
    private void tryLoginByToken(Subscriber<? super LoginInfo> subscriber, TokenInfo tokenInfo) {
        SDKLog.i("tryLoginByToken : " + tokenInfo.type);
        final Result<LoginInfo> loginInfo = loginByTokenAndSync(tokenInfo).toBlocking().first();
        if (loginInfo != null && loginInfo.getData() != null && loginInfo.isOk()) {
            subscriber.onNext(loginInfo.getData());
            return;
        } else {
            SDKLog.i("login by token error. Maybe token invalidate or params error!");
            subscriber.onError(new TokenError(loginInfo, tokenInfo));
            return;
        }
    }

    /**
     * Both helpers below only build the extras for their login type and pass them to getIdentity.
     * They do not log in or store anything.
     */
    public Observable<IdentityInfo> getMobileSmsIdentity(String mobile, String smsCode, boolean auto) {
        HashMap<String, String> extra = LoginUtil.genSmsExtra(mobile, smsCode, auto);
        return getIdentity("mobile_sms", extra);
    }

    public Observable<IdentityInfo> getMobilePwdIdentity(String mobile, String pwd, boolean auto) {
        HashMap<String, String> extra = LoginUtil.genPwdExtra(mobile, pwd, auto);
        return getIdentity("mobile_pwd", extra);
    }

    /**
     * Delegates directly to the third-party invoker, with no local state read or written.
     */
    public Observable<IdentityInfo> getIdentity(final String type, final HashMap<String, String> extras) {
        return ThirdSDKManager.get().getInvoker().getIdentity(type, extras);
    }

    /**
     * Exchanges an identity for a token through the invoker, then logs in and stores the result.
     * If the token result is not ok or has no data, the exception thrown inside flatMap reaches
     * subscribers as a GetTokenError.
     */
    public Observable<Result<LoginInfo>> loginByIdentity(final IdentityInfo identityInfo) {
        SDKLog.i("login by identity : " + identityInfo.type + "\t" + identityInfo.indentity);
        return ThirdSDKManager.get().getInvoker().getToken(identityInfo)
                .flatMap(new Func1<Result<TokenInfo>, Observable<Result<LoginInfo>>>() {
                    @Override
                    public Observable<Result<LoginInfo>> call(Result<TokenInfo> tokenInfoResult) {
                        if (tokenInfoResult.isOk() && tokenInfoResult.getData() != null) {
                            return loginByTokenAndSync(tokenInfoResult.getData());
                        } else {
                            throw new GetTokenError(tokenInfoResult, identityInfo);
                        }
                    }
                });
    }

    /**
     * Refreshes the user list using the token cached for the most recent account. The work runs on
     * an io thread and its result is delivered on the main thread.
     */
    public Observable<Result<UserListInfo>> refreshUserInfo() {
        return Observable.create(new Observable.OnSubscribe<Result<UserListInfo>>() {
            @Override
            public void call(Subscriber<? super Result<UserListInfo>> subscriber) {
                final AloneLoginDataWrapper wrapper = AloneLoginDataManager.get().getLast().toBlocking().first();
                // Without a cached account or a cached token there is nothing to refresh, so the
                // stream fails instead of starting a login.
                if (wrapper.equals(AloneLoginDataWrapper.EMPTY)) {
                    subscriber.onError(new AloneRuntimeError("本地没有可用账号！"));
                    return;
                } else {
                    if (!TextUtils.isEmpty(wrapper.getToken())) {
                        final TokenInfo tokenInfo = new TokenInfo(wrapper.getToken(), wrapper.getType(), wrapper.isAuto());
                        SDKLog.i("refreshUserInfo by TokenInfo : " + tokenInfo.type + "\t" + tokenInfo);
                        final Result<UserListInfo> result = refreshUserInfo(tokenInfo).toBlocking().first();
                        // Only a null result is rejected here, because UpdateUserListStatusFunc
                        // has already turned a failed or empty response into an error.
                        if (result != null) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                            return;
                        } else {
                            subscriber.onError(new AloneRuntimeError("Result is null"));
                            return;
                        }
                    } else {
                        subscriber.onError(new AloneRuntimeError("本地账号无可用token,请先登录!"));
                        return;
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            if (throwable instanceof GuestLoginError)
                                SDKLog.e("That's impossible! Guest login failed!");
                        } catch (Exception e) {
                            SDKLog.e("Exception while doOnError occurred [" + e.getClass() + "] : " + e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * Requests login info for the token, then stores it through UpdateLoginStatusFunc. The
     * returned stream therefore emits only ok results with data that AloneLoginStatus has
     * accepted, and any other result reaches subscribers as an error.
     */
    public Observable<Result<LoginInfo>> loginByTokenAndSync(TokenInfo tokenInfo) {
        return loginByToken(tokenInfo)
                .map(new UpdateLoginStatusFunc(tokenInfo)); //同步更新到当前用户缓存
    }

    /**
     * Counterpart of loginByTokenAndSync for the user list. It stores the list through
     * UpdateUserListStatusFunc.
     */
    private Observable<Result<UserListInfo>> refreshUserInfo(TokenInfo tokenInfo) {
        return listUserByToken(tokenInfo)
                .map(new UpdateUserListStatusFunc(tokenInfo)); //同步更新到当前用户缓存
    }

    /**
     * Raw login request with no local update. Callers that need AloneLoginStatus updated use
     * loginByTokenAndSync instead.
     */
    @NonNull
    public Observable<Result<LoginInfo>> loginByToken(TokenInfo tokenInfo) {
        return AloneLoginReqManager.get().loginByToken(tokenInfo);
    }

    /**
     * Raw user-list request with no local update. The private refreshUserInfo adds the update
     * step.
     */
    @NonNull
    public Observable<Result<UserListInfo>> listUserByToken(TokenInfo tokenInfo) {
        return AloneLoginReqManager.get().listUserByToken(tokenInfo);
    }

    /**
     * Requires a current token and a uid equal to the logged-in uid, and otherwise fails without
     * making a request. After a successful bind, it logs in again with the current token so the
     * stored login info is refreshed.
     */
    public Observable<Result<LoginInfo>> bindSns(final String uid, final IdentityInfo identityInfo) {
        TokenInfo tokenInfo = AloneLoginStatus.get().getTokenInfo();
        if (tokenInfo == null) return Observable.error(new NeedLoginError("绑定帐号"));
        if (!TextUtils.equals(uid, AloneLoginStatus.get().getUid())) {
            return Observable.error(new RuntimeException("登录状态不匹配"));
        }
        return AloneLoginReqManager.get().bindSns(uid, identityInfo).flatMap(new Func1<Result<Void>, Observable<Result<LoginInfo>>>() {
            @Override
            public Observable<Result<LoginInfo>> call(Result<Void> status) {
                if (status.isOk()) {
                    return loginByTokenAndSync(AloneLoginStatus.get().getTokenInfo());
                } else {
                    throw new BindSnsError(uid, identityInfo, status);
                }
            }
        });
    }

    /**
     * After registration, the token's auto flag is taken from the identity extras and its type is
     * set to "mobile_sms", whatever the server returned. Those values are then stored along with
     * the login.
     */
    public Observable<Result<LoginInfo>> registByMobile(final IdentityInfo identityInfo) {
        return AloneLoginReqManager.get().registByMobile(identityInfo).flatMap(new Func1<Result<TokenInfo>, Observable<Result<LoginInfo>>>() {
            @Override
            public Observable<Result<LoginInfo>> call(Result<TokenInfo> tokenInfoResult) {
                TokenInfo tokenInfo = tokenInfoResult.getData();
                if (tokenInfoResult.isOk() && tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                    tokenInfo.auto = LoginUtil.getExtraAuto(identityInfo.extras);
                    tokenInfo.type = "mobile_sms";
                    return loginByTokenAndSync(tokenInfo);
                } else {
                    throw new GetTokenError(tokenInfoResult, null);
                }
            }
        });
    }

    /**
     * A successful reset returns a token, which is logged in immediately with type "mobile_pwd"
     * and auto set to true. A missing or empty token fails with ResetPwdError.
     */
    public Observable<Result<LoginInfo>> resetPassword(final String phone, final String smsCode, final String newPassword) {
        return AloneLoginReqManager.get().resetPwd(phone, smsCode, newPassword).flatMap(new Func1<Result<ResetPwdInfo>, Observable<Result<LoginInfo>>>() {
            @Override
            public Observable<Result<LoginInfo>> call(Result<ResetPwdInfo> resetPwdInfoResult) {
                if (resetPwdInfoResult.isOk() && resetPwdInfoResult.getData() != null && !TextUtils.isEmpty(resetPwdInfoResult.getData().token)) {
                    final TokenInfo tokenInfo = new TokenInfo(resetPwdInfoResult.getData().token, "mobile_pwd", true);
                    return loginByTokenAndSync(tokenInfo);
                } else {
                    throw new ResetPwdError(resetPwdInfoResult);
                }
            }
        });
    }

    /**
     * Switches accounts inside the named third-party SDK, then logs in with the returned token.
     * The token's type is overwritten with the requested type so that it is stored under that
     * type.
     */
    public Observable<Result<LoginInfo>> switchThirdAccount(final String type, final HashMap<String, String> extras) {
        return ThirdSDKManager.get().getInvoker().switchThirdAccount(type, extras)
                .flatMap(new Func1<Result<TokenInfo>, Observable<Result<LoginInfo>>>() {
                    @Override
                    public Observable<Result<LoginInfo>> call(Result<TokenInfo> tokenInfoResult) {
                        SDKLog.i("SwitchAccount:tokenInfo type " + type);
                        TokenInfo tokenInfo = tokenInfoResult.getData();
                        if (tokenInfoResult.isOk() && tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                            tokenInfo.type = type;
                            return loginByTokenAndSync(tokenInfo);
                        } else {
                            throw new GetTokenError(tokenInfoResult, null);
                        }
                    }
                });
    }

    /**
     * Switches to a locally cached account by uid, and only while a login is active. A cached
     * account with the current login's phone and a token is reused directly. Any other account
     * with a phone or SNS info is rejected with SwitchIllegalError. An account with neither is
     * treated as a guest: its cached token is used, or a new guest login is made with the
     * account's auto flag.
     */
    public Observable<Result<LoginInfo>> switchAccount(final String uid) {
        return AloneLoginDataManager.get().findById(uid).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<AloneLoginDataWrapper, Observable<Result<LoginInfo>>>() {
                    @Override
                    public Observable<Result<LoginInfo>> call(AloneLoginDataWrapper wrapper) {

                        //必须已登录状态，才能切换帐号
                        LoginInfo currentLogin = AloneLoginStatus.get().getLoginInfo();

                        // Checked inside flatMap, so the current login state is read when the
                        // cached account arrives, not when the switch is requested.
                        if (currentLogin == null) {
                            throw new NeedLoginError("切换帐号");
                        }

                        if (wrapper.equals(AloneLoginDataWrapper.EMPTY)) { //指定uid对应的本地账号数据找不到
                            throw new SwitchIllegalError(uid, null);
                        } else {
                            //同一手机号的托管账号，直接使用缓存的token
                            if (wrapper.getPhone().equals(currentLogin.mobile) && !TextUtils.isEmpty(wrapper.getToken())) {
                                final TokenInfo tokenInfo = new TokenInfo(wrapper.getToken(), wrapper.getType(), wrapper.isAuto());
                                return loginByTokenAndSync(tokenInfo);

                            } else if (!TextUtils.isEmpty(wrapper.getPhone()) || !TextUtils.isEmpty(wrapper.getSnsInfo())) { //非同一手机号，且账号存在时，返回错误
                                // The wrapper is attached only here, so a SwitchIllegalError with
                                // a null wrapper means the uid was not found in the cache.
                                throw new SwitchIllegalError(uid, wrapper);
                            } else {  //游客模式的账号，尝试自动登录
                                if (!TextUtils.isEmpty(wrapper.getToken())) { //如果拥有token
                                    final TokenInfo tokenInfo = new TokenInfo(wrapper.getToken(), wrapper.getType(), wrapper.isAuto());
                                    return loginByTokenAndSync(tokenInfo);
                                } else {
                                    // A guest account without a token gets a new guest login.
                                    // Unlike autoLogin, this keeps the cached account's auto flag
                                    // instead of forcing true.
                                    final Observable<Result<TokenInfo>> observable = ThirdSDKManager.get().getInvoker().loginByType("tyGuest", LoginUtil.genAutoExtra(wrapper.isAuto()));
                                    return observable.flatMap(new Func1<Result<TokenInfo>, Observable<Result<LoginInfo>>>() {
                                        @Override
                                        public Observable<Result<LoginInfo>> call(Result<TokenInfo> result) {
                                            if (result.isOk() && result.getData() != null) {
                                                return loginByTokenAndSync(result.getData());
                                            } else {
                                                throw new GuestLoginError(result);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requires a logged-in uid and a non-empty path, and otherwise fails without making a request.
     * After a successful upload, it logs in again with the current token so the stored login info
     * picks up the new avatar.
     */
    public Observable<Result<LoginInfo>> updateAvatar(String path, boolean local) {
        final String uid = AloneLoginStatus.get().getUid();
        if (TextUtils.isEmpty(uid)) return Observable.error(new NeedLoginError("设置头像"));
        if (TextUtils.isEmpty(path)) return Observable.error(new AloneIllegalError("empty path"));
        return AloneLoginReqManager.get().setAvatar(path, local).flatMap(new Func1<Result<AvatarInfo>, Observable<Result<LoginInfo>>>() {
            @Override
            public Observable<Result<LoginInfo>> call(Result<AvatarInfo> avatarInfoResult) {
                if (avatarInfoResult.isOk() && avatarInfoResult.getData() != null) {
                    return loginByTokenAndSync(AloneLoginStatus.get().getTokenInfo());
                } else {
                    throw new AloneRuntimeError(avatarInfoResult.getInfo());
                }
            }
        });
    }

    /**
     * Same sequence as updateAvatar: it requires a logged-in uid, and after a successful request
     * it logs in again to refresh the stored login info. The server's info text becomes the error
     * message when the result is not ok or has no data.
     */
    public Observable<Result<LoginInfo>> setUserInfo(String lang, HashMap<String, String> extras) {
        final String uid = AloneLoginStatus.get().getUid();
        if (TextUtils.isEmpty(uid)) return Observable.error(new NeedLoginError("设置用户信息"));
        return AloneLoginReqManager.get().setUserInfo(lang, extras).flatMap(new Func1<Result<AvatarInfo>, Observable<Result<LoginInfo>>>() {
            @Override
            public Observable<Result<LoginInfo>> call(Result<AvatarInfo> avatarInfoResult) {
                if (avatarInfoResult.isOk() && avatarInfoResult.getData() != null) {
                    return loginByTokenAndSync(AloneLoginStatus.get().getTokenInfo());
                } else {
                    throw new AloneRuntimeError(avatarInfoResult.getInfo());
                }
            }
        });
    }
    //<editor-fold desc="三方相关方法">
    public void exitGame(String sdkName) {
        // These three methods forward directly to the third-party invoker for the named SDK and
        // keep no state here.
        ThirdSDKManager.get().getInvoker().exitGame(sdkName);
    }

    public void logoutAccount(String sdkName) {
        ThirdSDKManager.get().getInvoker().logoutAccount(sdkName);
    }

    public Observable<Result<Void>> thirdExtend(String sdkName, String json) {
        return ThirdSDKManager.get().getInvoker().thirdExtend(sdkName, json);
    }
    //</editor-fold>

    private class UpdateLoginStatusFunc implements Func1<Result<LoginInfo>, Result<LoginInfo>> {

        /**
         * Token that produced the result. It is stored with the login info, so later flows such as
         * bindSns can reuse it.
         */
        private final TokenInfo mTokenInfo;

        private UpdateLoginStatusFunc(TokenInfo tokenInfo) {
            mTokenInfo = tokenInfo;

        }

        @Override
        public Result<LoginInfo> call(Result<LoginInfo> result) {
            // A result that is not ok or has no data becomes a TokenError. Throwing inside map
            // turns it into an onError for subscribers.
            if (result.isOk() && result.getData() != null) {
                // If AloneLoginStatus rejects the update, the stream fails with SyncLoginInfoError
                // even though the server call succeeded.
                if (!AloneLoginStatus.get().update(result.getData(), mTokenInfo)) {
                    throw new SyncLoginInfoError(result, mTokenInfo);
                }
            } else {
                throw new TokenError(result, mTokenInfo);
            }
            // The result is passed on unchanged. Storing it is this function's only side effect.
            return result;
        }
    }

    private class UpdateUserListStatusFunc implements Func1<Result<UserListInfo>, Result<UserListInfo>> {

        private final TokenInfo mTokenInfo;

        private UpdateUserListStatusFunc(TokenInfo tokenInfo) {
            mTokenInfo = tokenInfo;

        }

        /**
         * Mirrors UpdateLoginStatusFunc for user lists. A failed response becomes
         * TokenUserListError, and a rejected store becomes SyncUserListError.
         */
        @Override
        public Result<UserListInfo> call(Result<UserListInfo> result) {
            if (result.isOk() && result.getData() != null) {
                if (!AloneLoginStatus.get().updateUserList(result.getData(), mTokenInfo)) {
                    throw new SyncUserListError(result, mTokenInfo);
                }
            } else {
                throw new TokenUserListError(result, mTokenInfo);
            }
            return result;
        }
    }

    /**
     * Holder class for the instance returned by get().
     */
    private static final class CREATOR {
        private static final AloneLoginManager INS = new AloneLoginManager();
    }

}
