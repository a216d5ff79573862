/*
 * Finds the third-party SDK registered under a type or sdkName in per-capability registries
 * (login, switch account, user info, pay, share, exit, extend) and exposes its calls as
 * Observables. When no SDK is found, the Observable-returning methods return Observable.error with
 * a typed exception instead of throwing, so the failure reaches the subscriber's onError; exitGame
 * and logoutAccount only log. The login paths chain an SDK's getIdentity into getToken, and the
 * private getToken writes the login type and auto flag onto a successful token. init wires the
 * lifecycle events published by ActivityInjectorImpl to loops that call every registered lifecycle
 * SDK, so those SDKs hear nothing until init has run.
 */
package com.alritra.alonesdk.internal.event.invoker;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.event.RxBus;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.event.UnSafeEvent;
import com.alritra.alonesdk.internal.exception.LoginTypeError;
import com.alritra.alonesdk.internal.exception.PayTypeError;
import com.alritra.alonesdk.internal.exception.ShareTypeError;
import com.alritra.alonesdk.internal.login.LoginUtil;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKExit;
import com.alritra.gamecenter.android.thirdSDK.SDKExtend;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;
import com.alritra.gamecenter.android.thirdSDK.SDKLogin;
import com.alritra.gamecenter.android.thirdSDK.SDKPay;
import com.alritra.gamecenter.android.thirdSDK.SDKShare;
import com.alritra.gamecenter.android.thirdSDK.SDKSwitchAccount;
import com.alritra.gamecenter.android.thirdSDK.SDKUserInfo;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExitSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ShareSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.SwitchAccountSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.UserInfoSDKs;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SdkInvoker {
    /**
     * Package-private shortcut that passes a null loginInfo, which the log prints as an empty
     * string and the SDK's getIdentity receives as null.
     */
    @NonNull Observable<IdentityInfo> getIdentity(String type) {
        return getIdentity(type, null);
    }

    @NonNull
    public Observable<IdentityInfo> getIdentity(final String type, HashMap<String, String> loginInfo) {
        SDKLog.i("invoke login sdk getIdentity " + type + "\t" + (loginInfo == null ? "" : loginInfo.toString()));
        final SDKLogin login = LoginSDKs.get().getSDK(type);
        Observable<IdentityInfo> observable;
        // A missing SDK yields an error Observable rather than an exception, so callers handle it
        // in onError like any other login failure.
        if (login == null) {
            SDKLog.i("query login sdk failed");
            observable = Observable.error(new LoginTypeError(type));
        } else {
            observable = login.getIdentity(type, loginInfo);
        }
        return observable;
    }

    /**
     * Uses identityInfo.type both to pick the SDK and as the stamped token type, and
     * identityInfo.extras as the map the auto flag is read from.
     */
    @NonNull
    public Observable<Result<TokenInfo>> getToken(@NonNull final IdentityInfo identityInfo) {
        SDKLog.i("invoke login sdk getToken " + identityInfo.type + "\t" +
                identityInfo.indentity + "\t" +
                (identityInfo.extras == null ? "" : identityInfo.extras.toString()));
        final SDKLogin login = LoginSDKs.get().getSDK(identityInfo.type);
        Observable<Result<TokenInfo>> observable;
        if (login == null) {
            SDKLog.i("query login sdk failed");
            observable = Observable.error(new LoginTypeError(identityInfo.type));
        } else {
            observable = getToken(identityInfo, login, identityInfo.extras);
        }
        return observable;
    }


    /**
     * Two steps with one SDK instance: getIdentity(type, extra) then, for each identity it emits,
     * getToken with the caller's original extra map rather than identityInfo.extras, so the auto
     * flag comes from what the caller passed in.
     */
    @NonNull
    public Observable<Result<TokenInfo>> loginByType(String type, final HashMap<String, String> extra) {
        SDKLog.i("invoke login sdk loginByType " + type + "\t" + (extra == null ? "" : extra.toString()));
        final SDKLogin login = LoginSDKs.get().getSDK(type);
        Observable<Result<TokenInfo>> observable;
        if (login == null) {
            SDKLog.i("query login sdk failed");
            observable = Observable.error(new LoginTypeError(type));
        } else {
            observable =
                    login.getIdentity(type, extra)
                            .flatMap(new Func1<IdentityInfo, Observable<Result<TokenInfo>>>() {
                                @Override
                                public Observable<Result<TokenInfo>> call(IdentityInfo identityInfo) {
                                    return getToken(identityInfo, login, extra);
                                }
                            });
        }
        return observable;
    }

    /**
     * Runs the SDK's getToken and edits the emitted TokenInfo in place: only when data is non-null
     * and isOk() are type and auto set, so failed or empty results pass through unchanged. For
     * example, an ok result for identity type "wx" comes back with data.type set to "wx" and auto
     * set to LoginUtil.getExtraAuto(extra).
     */
    private Observable<Result<TokenInfo>> getToken(@NonNull final IdentityInfo identityInfo, @NonNull SDKLogin login, final HashMap<String, String> extra) {
        return login
                .getToken(identityInfo, extra)
                .map(new Func1<Result<TokenInfo>, Result<TokenInfo>>() {
                    @Override
                    public Result<TokenInfo> call(Result<TokenInfo> result) {
                        if (result.getData() != null && result.isOk()) {
                            result.getData().type = identityInfo.type;
                            result.getData().auto = LoginUtil.getExtraAuto(extra);
                        }
                        return result;
                    }
                });
    }

    /**
     * switchAccount is passed to getToken as an SDKLogin, so every SDKSwitchAccount must also be
     * an SDKLogin. Unlike loginByType, the auto flag is read from the extras on the emitted
     * identity, not from the extras given here.
     */
    @NonNull
    public Observable<Result<TokenInfo>> switchThirdAccount(final String type, HashMap<String, String> extras) {
        final SDKSwitchAccount switchAccount = SwitchAccountSDKs.get().getSDK(type);
        Observable<Result<TokenInfo>> observable;
        if (switchAccount == null) {
            SDKLog.i("query switchAccount sdk failed");
            // The switch path reports a missing SDK with LoginTypeError too, so callers cannot
            // tell it from a login lookup failure by type.
            observable = Observable.error(new LoginTypeError(type));
        } else {
            observable = switchAccount
                    .switchAccount(type, extras)
                    .flatMap(new Func1<IdentityInfo, Observable<Result<TokenInfo>>>() {
                        @Override
                        public Observable<Result<TokenInfo>> call(IdentityInfo identityInfo) {
                            return getToken(identityInfo, switchAccount, identityInfo.extras);
                        }
                    });
        }
        return observable;
    }

    /**
     * The only method that sets threads: the SDK call is subscribed on the computation scheduler
     * and its results are delivered on the Android main thread. The missing-SDK error has no
     * schedulers, so it arrives on whatever thread subscribes.
     */
    public Observable<HashMap<String, String>> getUserInfo(String type) {
        SDKUserInfo sdkUserInfo = UserInfoSDKs.get().getSDK(type);
        Observable<HashMap<String, String>> observable;
        if (sdkUserInfo == null) {
            SDKLog.i("query userInfo sdk failed");
            observable = Observable.error(new LoginTypeError(type));
        } else {
            observable = sdkUserInfo
                    .getUserInfo(type)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
            ;
        }
        return observable;
    }

    /**
     * Returns the SDK's Observable unchanged, with no scheduler switch; the log line puts the
     * unmatched type in brackets.
     */
    public Observable<HashMap<String, String>> getPayInfo(String type) {
        SDKPay pay = PaySDKs.get().getSDK(type);
        Observable<HashMap<String, String>> observable;
        if (pay == null) {
            SDKLog.i("query pay sdk failed [" + type + "]");
            observable = Observable.error(new PayTypeError(type));
        } else {
            observable=pay.getPayInfo(type);
        }
        return observable;
    }

    /**
     * The order is passed straight to the matched SDK's pay; a missing SDK gives PayTypeError, as
     * in getPayInfo.
     */
    @NonNull
    public Observable<PayResult> payByType(String type, OrderInfo orderInfo) {
        SDKPay pay = PaySDKs.get().getSDK(type);
        Observable<PayResult> observable;
        if (pay == null) {
            SDKLog.i("query pay sdk failed [" + type + "]");
            observable = Observable.error(new PayTypeError(type));
        } else {
            observable = pay.pay(type, orderInfo);
        }
        return observable;
    }

    /**
     * The share lookups log nothing when no SDK is found; the ShareTypeError in onError is the
     * only trace.
     */
    public Observable<ShareResult> shareUrlByType(String type, ShareData shareData) {
        SDKShare sdkShare = ShareSDKs.get().getSDK(type);
        return sdkShare == null ? Observable.error(new ShareTypeError(type)) : sdkShare.shareUrl(shareData);
    }

    public Observable<ShareResult> sharePicByType(String type, ShareData shareData) {
        SDKShare sdkShare = ShareSDKs.get().getSDK(type);
        return sdkShare == null ? Observable.error(new ShareTypeError(type)) : sdkShare.sharePic(shareData);
    }

    /**
     * Returns nothing, so when no SDK matches, the caller gets no signal beyond the error log.
     */
    public void exitGame(String sdkName) {
        SDKExit sdkExit = ExitSDKs.get().getSDK(sdkName);
        if (sdkExit == null) {
            SDKLog.e("未找到对应的SDK，请确认sdkName");
        } else {
            sdkExit.exitGame();
        }
    }

    /**
     * Uses the same exit registry as exitGame, so an SDK that handles exit also handles logout.
     */
    public void logoutAccount(String sdkName) {
        SDKExit sdkExit = ExitSDKs.get().getSDK(sdkName);
        if (sdkExit == null) {
            SDKLog.e("未找到对应的SDK，请确认sdkName");
        } else {
            sdkExit.logoutAccount();
        }
    }

    /**
     * sdkName is used both as the registry key and as the first argument to command. A missing SDK
     * gives a bare Exception rather than one of the typed errors used above.
     */
    public Observable<Result<Void>> thirdExtend(String sdkName, String cmd) {
        Observable<Result<Void>> observable;
        SDKExtend sdkExtend = ExtendSDKs.get().getSDK(sdkName);
        if (null == sdkExtend) {
            SDKLog.e("未找到对应的SDK，请确认sdkName");
            observable = Observable.error(new Exception());
        } else {
            observable =sdkExtend.command(sdkName, cmd);
        }
        return observable;
    }

    /**
     * Each subscription's string must match the name ActivityInjectorImpl publishes, and the
     * generic type must match the payload: Intent for ON_NEW_INTENT, SDKLife.ActivityResult for
     * ON_ACT_RESULT, and Activity for the rest.
     */
    public void init() {
        RxBus.get()
                .subscribe(new UnSafeEvent<Activity>("ON_ACT_DESTROY") {
                    @Override
                    public void onNext(Activity activity) {
                        callOnActivityDestory(activity);
                    }
                });
        RxBus.get()
                .subscribe(new UnSafeEvent<Activity>("ON_ACT_PAUSE") {
                    @Override
                    public void onNext(Activity activity) {
                        callOnPause(activity);
                    }
                });
        // The restart, stop and start handlers drop the Activity, because the SDKLifeMore calls
        // they reach take no arguments.
        RxBus.get().subscribe(new UnSafeEvent<Activity>("ON_ACT_RESTART")
        {
            @Override
            public void onNext(Activity activity) {
                callOnRestart();
            }
        });
        RxBus.get().subscribe(new UnSafeEvent<Activity>("ON_ACT_STOP")
        {
            @Override
            public void onNext(Activity activity) {
                callOnStop();
            }
        });
        RxBus.get().subscribe(new UnSafeEvent<Activity>("ON_ACT_START")
        {
            @Override
            public void onNext(Activity activity) {
                callOnStart();
            }
        });
        RxBus.get().subscribe(new UnSafeEvent<Intent>("ON_NEW_INTENT")
        {
            @Override
            public void onNext(Intent intent) {
                callOnNewIntent(intent);
            }
        });

        RxBus.get().subscribe(new UnSafeEvent<Activity>("ON_ACT_RESUME")
        {
            @Override
            public void onNext(Activity activity) {
                callOnResume(activity);
            }
        });
        RxBus.get().subscribe(new UnSafeEvent<SDKLife.ActivityResult>("ON_ACT_RESULT") {
            @Override
            public void onNext(SDKLife.ActivityResult activityResult) {
                callOnActivityResult(activityResult);
            }
        });
    }

    /**
     * A null or empty registry list means nothing is called; otherwise each SDK is called in the
     * order getAll() returns.
     */
    private void callOnNewIntent(Intent intent) {
        List<SDKLifeMore> sdks = LifeMoreSDKs.get().getAll();
        if (sdks != null && sdks.size() > 0) {
            for (SDKLifeMore sdk : sdks) {
                sdk.onNewIntent(intent);
            }
        }
    }

    private void callOnStart() {
        List<SDKLifeMore> sdks = LifeMoreSDKs.get().getAll();
        if (sdks != null && sdks.size() > 0) {
            for (SDKLifeMore sdk : sdks) {
                sdk.onStart();
            }
        }
    }

    private void callOnStop() {
        List<SDKLifeMore> sdks = LifeMoreSDKs.get().getAll();
        if (sdks != null && sdks.size() > 0) {
            for (SDKLifeMore sdk : sdks) {
                sdk.onStop();
            }
        }
    }

    private void callOnRestart() {
        List<SDKLifeMore> sdks = LifeMoreSDKs.get().getAll();
        if (sdks != null && sdks.size() > 0) {
            for (SDKLifeMore sdk : sdks) {
                sdk.onRestart();
            }
        }
    }

    /**
     * Destroy, result, resume and pause go to the SDKDestroy and SDKLife registries, not
     * SDKLifeMore; null entries in those lists are skipped.
     */
    private void callOnActivityDestory(Activity activity) {
        List<SDKDestroy> sdks = DestroySDKs.get().getAll();
        if (sdks != null) {
            for (SDKDestroy third : sdks) {
                if (third != null)
                    third.onActivityDestroy(activity);
            }
        }
    }

    /**
     * The ActivityResult built in ActivityInjectorImpl.onResult is passed on whole, so each SDK
     * reads the activity, codes and data from one object.
     */
    private void callOnActivityResult(SDKLife.ActivityResult ar) {
        List<SDKLife> sdkLifes = LifeSDKs.get().getAll();
        if (sdkLifes != null) {
            for (SDKLife sdkLife : sdkLifes) {
                if (sdkLife != null)
                    sdkLife.onActivityResult(ar);
            }
        }
    }

    private void callOnResume(Activity activity) {
        List<SDKLife> sdkLifes = LifeSDKs.get().getAll();
        if (sdkLifes != null) {
            for (SDKLife sdkLife : sdkLifes) {
                if (sdkLife != null)
                    sdkLife.onResume(activity);
            }
        }
    }

    private void callOnPause(Activity activity) {
        List<SDKLife> thirdSdkLifes = LifeSDKs.get().getAll();
        if (thirdSdkLifes != null) {
            for (SDKLife third : thirdSdkLifes) {
                if (third != null)
                    third.onPause(activity);
            }
        }
    }
}
