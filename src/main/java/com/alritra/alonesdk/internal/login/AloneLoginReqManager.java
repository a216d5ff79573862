/*
 * Builds and sends the account requests of the login flow to endpoints under the configured server
 * address, and parses each JSON reply into a typed Result. These cover password reset, SMS codes,
 * mobile and social token login, binding, account checks, user listing and profile updates. Each
 * method fills a string map with app identifiers from Configs, often device identifiers too, plus
 * request-specific values, then hands it to ApiHelper. Seven methods wrap a blocking ApiHelper
 * call inside Observable.create, run it on the io scheduler and deliver on the Android main
 * thread. registByMobile maps ApiHelper's observable directly, and the two token methods return it
 * without any scheduler.
 */
package com.alritra.alonesdk.internal.login;

import android.graphics.Bitmap;

import com.alritra.alonesdk.internal.config.AloneConfigImpl;
import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.AvatarInfo;
import com.alritra.alonesdk.internal.data.info.CheckInfo;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.ResetPwdInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.internal.data.server.ApiHelper;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.exception.AloneIllegalError;
import com.alritra.alonesdk.internal.exception.AloneRuntimeError;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.alonesdk.login.SmsCodeType;
import com.alritra.gamesdk.util.Base64;
import com.alritra.gamesdk.util.BitmapUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own; every request reads its config and session values at the moment it
 * builds its parameters.
 */
public class AloneLoginReqManager {

    /**
     * Private so that the single instance held by CREATOR is the only one.
     */
    private AloneLoginReqManager() {

    }

    public static AloneLoginReqManager get() {
        // CREATOR is initialized by the JVM once, on this first access, so the instance is created
        // lazily and then shared by every caller.
        return CREATOR.INS;
    }

    /**
     * 手机找回密码
     */
    public Observable<Result<ResetPwdInfo>> resetPwd(final String phone, final String smsCode, final String newPassword) {
        // Parameters are gathered when resetPwd is called, not when the Observable is subscribed,
        // so app id and client id reflect the config at call time, and every later subscription
        // reuses this same map.
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("vcode", smsCode);
        params.put("passwd", newPassword);
        params.put("appId", Configs.pkg().getAppId());
        params.put("clientId", Configs.pkg().getClientId());
        // The body runs only when subscribed, sending a new request on each subscription, on an io
        // thread; results are delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<Result<ResetPwdInfo>>() {
            @Override
            public void call(Subscriber<? super Result<ResetPwdInfo>> subscriber) {
                try {
                    String url = Configs.pkg().getServer() + "open/v5/user/changePassword";
                    // toBlocking().first() waits on the io thread for the first string ApiHelper
                    // emits; an error from ApiHelper, or an empty stream, is thrown here and
                    // reaches the catch below.
                    String json = ApiHelper.get().getString(url, params, true).toBlocking().first();
                    subscriber.onNext(Result.fromJson(json, ResetPwdInfo.class));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 手机号登录
     */
    public Observable<Result<TokenInfo>> registByMobile(IdentityInfo identityInfo) {

        // Both checks return an Observable that fails on subscription, so the caller sees invalid
        // input through onError rather than as an exception from this call.
        if (identityInfo == null) {
            return Observable.error(new AloneIllegalError("identityInfo == null"));
        }

        HashMap<String, String> extras = identityInfo.extras;
        if (extras == null) {
            return Observable.error(new AloneIllegalError("参数错误：" + identityInfo.toString()));
        }

        HashMap<String, String> params = new HashMap<>();
        // extras must hold "mobile" and "sms"; the number is prefixed to form the snsId, so
        // 13800000000 becomes "mobile:13800000000". A missing key puts null into the map rather
        // than failing here.
        params.put("snsId", "mobile:" + extras.get("mobile"));
        params.put("vcode", extras.get("sms"));
        params.put("appId", Configs.pkg().getAppId());
        params.put("clientId", Configs.pkg().getClientId());
        params.put("deviceId", Configs.device().getMDeviceId());
        params.put("mac", Configs.device().getMac());
        params.put("imei", Configs.device().getIMEI());
        params.put("androidId", Configs.device().getAndroidId());
        params.put("phoneType", Configs.device().getPhoneType());
        params.put("iccid", Configs.device().getICCID());
        params.put("imsi", Configs.device().getIMSI());
        params.put("deviceName", Configs.device().getDeviceName());
        params.put("uuid_v4", Configs.device().getUUID());

        String url = Configs.pkg().getServer() + "open/v5/user/getTokenBySmsVerifyCode";
        // Unlike the Observable.create methods, this composes ApiHelper's own observable, calling
        // getString without the third argument they pass, and maps each emitted string to a parsed
        // Result.
        return ApiHelper.get().getString(url, params)
                .map(new Func1<String, Result<TokenInfo>>() {
                    @Override
                    public Result<TokenInfo> call(final String s) {
                        return Result.fromJson(s, TokenInfo.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 绑定第三方账号或手机
     */
    public Observable<Result<Void>> bindSns(final String uid, final IdentityInfo identityInfo) {
        return Observable.create(new Observable.OnSubscribe<Result<Void>>() {
            @Override
            public void call(Subscriber<? super Result<Void>> subscriber) {
                try {
                    // The map is built inside call(), so a null identityInfo or a null snsType
                    // surfaces as an exception caught below and delivered through onError.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("snsId", identityInfo.snsType + ":" + identityInfo.indentity);
                    params.put("userId", uid);
                    params.put("appId", Configs.pkg().getAppId());
                    params.put("clientId", Configs.pkg().getClientId());
                    params.put("deviceId", Configs.device().getMDeviceId());
                    params.put("mac", Configs.device().getMac());
                    params.put("imei", Configs.device().getIMEI());
                    params.put("androidId", Configs.device().getAndroidId());
                    params.put("phoneType", Configs.device().getPhoneType());
                    params.put("iccid", Configs.device().getICCID());
                    params.put("imsi", Configs.device().getIMSI());
                    params.put("deviceName", Configs.device().getDeviceName());
                    params.put("uuid_v4", Configs.device().getUUID());
                    // Only mobile binding carries the SMS code, taken from identityInfo.extras
                    // under "sms", so extras must be non-null in that case.
                    if (identityInfo.snsType.equals("mobile")) {
                        params.put("vcode", identityInfo.extras.get("sms"));
                    }
                    // Entries from ids are copied after every fixed parameter, so a key that
                    // matches one, such as "appId", replaces the configured value.
                    if (identityInfo.ids != null) {
                        for (String key : identityInfo.ids.keySet()) {
                            params.put(key, identityInfo.ids.get(key));
                        }
                    }
                    String url = Configs.pkg().getServer() + "open/v5/user/bindBySnsId";
                    String json = ApiHelper.get().getString(url, params, true).toBlocking().first();
                    subscriber.onNext(Result.fromJson(json, Void.class));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Exchanges a token for login information. tokenInfo is read before any Observable exists, so
     * a null argument throws straight out of this call. No subscribeOn or observeOn is applied, so
     * ApiHelper's observable and the caller decide which threads run the request and the mapping.
     */
    public Observable<Result<LoginInfo>> loginByToken(final TokenInfo tokenInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", tokenInfo.token);
        params.put("appId", Configs.pkg().getAppId());
        params.put("clientId", Configs.pkg().getClientId());
        params.put("phoneType", Configs.device().getPhoneType());
        params.put("deviceName", Configs.device().getDeviceName());
        params.put("mac", Configs.device().getMac());
        params.put("imei", Configs.device().getIMEI());
        params.put("imsi", Configs.device().getIMSI());
        params.put("androidId", Configs.device().getAndroidId());
        params.put("iccid", Configs.device().getICCID());
        params.put("packageName", Configs.device().getPackageName());
        params.put("channelName", Configs.string().getMainChannel());
        params.put("buildNumber", Configs.string().getBuildNumber());
        params.put("versionCode", Configs.device().getVersionCode());
        params.put("uuid_v4", Configs.device().getUUID());
        return ApiHelper.get().getString(Configs.pkg().getServer() + "open/v5/user/loginByToken", params, true)
            .map(new Func1<String, Result<LoginInfo>>() {
            @Override
            public Result<LoginInfo> call(final String string) {
                return Result.fromJson(string, LoginInfo.class);
            }
        });
    }

    /**
     * Sends the same token and device parameters as loginByToken to the getUserInfo endpoint and
     * parses the reply as UserListInfo; threading is left to the caller in the same way.
     */
    public Observable<Result<UserListInfo>> listUserByToken(final TokenInfo tokenInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", tokenInfo.token);
        params.put("appId", Configs.pkg().getAppId());
        params.put("clientId", Configs.pkg().getClientId());
        params.put("phoneType", Configs.device().getPhoneType());
        params.put("deviceName", Configs.device().getDeviceName());
        params.put("mac", Configs.device().getMac());
        params.put("imei", Configs.device().getIMEI());
        params.put("imsi", Configs.device().getIMSI());
        params.put("androidId", Configs.device().getAndroidId());
        params.put("iccid", Configs.device().getICCID());
        params.put("packageName", Configs.device().getPackageName());
        params.put("channelName", Configs.string().getMainChannel());
        params.put("buildNumber", Configs.string().getBuildNumber());
        params.put("versionCode", Configs.device().getVersionCode());
        params.put("uuid_v4", Configs.device().getUUID());
        return ApiHelper.get().getString(Configs.pkg().getServer() + "open/v5/user/getUserInfo", params, true)
                .map(new Func1<String, Result<UserListInfo>>() {
                    @Override
                    public Result<UserListInfo> call(final String string) {
                        return Result.fromJson(string, UserListInfo.class);
                    }
                });
    }

    /**
     * 第三方账号检查接口
     */
    public Observable<Result<CheckInfo>> checkIdentity(final IdentityInfo identityInfo) {
        return Observable.create(new Observable.OnSubscribe<Result<CheckInfo>>() {
            @Override
            public void call(Subscriber<? super Result<CheckInfo>> subscriber) {
                try {
                    // Only the social identity and app identifiers are sent, with no device
                    // fields; ids entries are added last and override any fixed key they match.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("snsId", identityInfo.snsType + ":" + identityInfo.indentity);
                    params.put("appId", Configs.pkg().getAppId());
                    params.put("clientId", Configs.pkg().getClientId());
                    if (identityInfo.ids != null) {
                        Iterator<String> iterator = identityInfo.ids.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            params.put(key, identityInfo.ids.get(key));
                        }
                    }
                    String url = Configs.pkg().getServer() + "open/v5/user/accountExistCheck";
                    String json = ApiHelper.get().getString(url, params, true).toBlocking().first();
                    subscriber.onNext(Result.fromJson(json, CheckInfo.class));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The extras argument is separate from identityInfo.extras, which this method does not read.
     */
    public Observable<Result<TokenInfo>> getToken4Sns(final IdentityInfo identityInfo, final HashMap<String, String> extras) {

        return Observable.create(new Observable.OnSubscribe<Result<TokenInfo>>() {
            @Override
            public void call(Subscriber<? super Result<TokenInfo>> subscriber) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("snsId", identityInfo.snsType + ":" + identityInfo.indentity);
                    params.put("appId", Configs.pkg().getAppId());
                    params.put("clientId", Configs.pkg().getClientId());
                    params.put("deviceId", Configs.device().getMDeviceId());
                    params.put("mac", Configs.device().getMac());
                    params.put("imei", Configs.device().getIMEI());
                    params.put("androidId", Configs.device().getAndroidId());
                    params.put("phoneType", Configs.device().getPhoneType());
                    params.put("iccid", Configs.device().getICCID());
                    params.put("imsi", Configs.device().getIMSI());
                    params.put("deviceName", Configs.device().getDeviceName());
                    params.put("uuid_v4", Configs.device().getUUID());

                    // The package name here comes from Configs.ctx(), the Context, rather than
                    // from Configs.device() as in the token methods.
                    params.put("packageName", Configs.ctx().getPackageName());

                    if (identityInfo.ids != null) {
                        Iterator<String> iterator = identityInfo.ids.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            params.put(key, identityInfo.ids.get(key));
                        }
                    }

                    // extras are copied after ids, so on a shared key the value from extras is the
                    // one sent; for example, if both hold "lang", the "lang" from extras wins.
                    if (extras != null) {
                        Iterator<String> iterator = extras.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            params.put(key, extras.get(key));
                        }
                    }
                    String url = Configs.pkg().getServer() + "open/v5/user/loginBySnsId";
                    String json = ApiHelper.get().getString(url, params, true).toBlocking().first();
                    subscriber.onNext(Result.fromJson(json, TokenInfo.class));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送短信验证码
     */
    public Observable<Result<Void>> getSmsCode(final String phone, final SmsCodeType codeType) {
        return Observable.create(new Observable.OnSubscribe<Result<Void>>() {
            @Override
            public void call(Subscriber<? super Result<Void>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The type sent is the enum's ordinal, so the first SmsCodeType constant sends
                // "0"; reordering or inserting constants changes what the server receives.
                params.put("type", String.valueOf(codeType.ordinal()));
                params.put("mobile", phone);
                params.put("appId", Configs.pkg().getAppId());
                params.put("clientId", Configs.pkg().getClientId());
                try {
                    String url = Configs.pkg().getServer() + "open/v5/user/sendSmsCode";
                    String json = ApiHelper.get().getString(url, params, true).toBlocking().first();
                    subscriber.onNext(Result.fromJson(json, Void.class));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置用户头像
     */
    public Observable<Result<AvatarInfo>> setAvatar(final String path, final boolean local) {
        return Observable.create(new Observable.OnSubscribe<Result<AvatarInfo>>() {
            @Override
            public void call(Subscriber<? super Result<AvatarInfo>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                try {

                    // local selects between uploading the image file at path as Base64 JPEG data
                    // and sending path itself as a url.
                    if (local) {
                        SDKLog.i("zip bitmap : " + path);
                        // The file goes through BitmapUtil.zipBitmap with 128 by 128 as the
                        // target; a null result becomes an AloneRuntimeError delivered through
                        // onError.
                        Bitmap bmpHead = BitmapUtil.zipBitmap(path, 128, 128);
                        if (bmpHead == null) {
                            throw new AloneRuntimeError("decode bitmap file failed.");
                        }

                        SDKLog.i("encode bitmap to string. size[width:" + bmpHead.getWidth() + ", height:" + bmpHead.getHeight() + "]");
                        // Encoding starts at full JPEG quality and only drops if the output is too
                        // large.
                        int quality = 100;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmpHead.compress(Bitmap.CompressFormat.JPEG, quality, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                        byte[] bytes = baos.toByteArray();
                        SDKLog.i(bytes.length / 1024 + "k");
                        // 逐步降低质量，直到不超过 4k
                        while (bytes.length / 1024 > 4) {
                            baos.reset();//重置baos，即清空baos
                            // Integer division keeps the loop going while the data is 5120 bytes
                            // or more. Quality steps through 85, 70, 55, 40, 25 and 10; if 10 is
                            // still too large, the next step gives -5 and the method fails instead
                            // of compressing again.
                            quality -= 15;
                            if (quality <= 0) {
                                throw new AloneRuntimeError("见鬼了，图片压缩有问题。");
                            }
                            bmpHead.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            bytes = baos.toByteArray();
                            SDKLog.i(bytes.length / 1024 + "k");//查看压缩后的头像大小
                        }
                        // The Base64 text of the final JPEG goes in "data", so the payload sent is
                        // about a third larger than the byte count checked above.
                        params.put("data", Base64.encode(bytes));
                    } else {
                        params.put("url", path);
                    }


                    params.put("appId", Configs.pkg().getAppId());
                    params.put("clientId", Configs.pkg().getClientId());
                    // The current session's auth code and user id from AloneLoginStatus identify
                    // whose avatar is set; they are read on the io thread at subscription time.
                    params.put("authorCode", AloneLoginStatus.get().getAuthCode());
                    params.put("userId", AloneLoginStatus.get().getUid());

                    String url = Configs.pkg().getServer() + "open/v3/user/setUserAvatar";
                    // This is the only request here sent through postString rather than getString.
                    String json = ApiHelper.get().postString(url, params).toBlocking().first();
                    subscriber.onNext(Result.fromJson(json, AvatarInfo.class));
                } catch (Exception e) {
                    // Only an exception whose class is exactly HttpException and whose message
                    // contains "414" is logged as the image being too large; the error is passed
                    // on either way.
                    if(e.getClass().equals(HttpException.class)
                            && e.getMessage().contains("414")){
                        SDKLog.e("image compress not enough");
                    }
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置用户信息
     */
    public Observable<Result<AvatarInfo>> setUserInfo(final String lang, final HashMap<String, String> extras) {
        return Observable.create(new Observable.OnSubscribe<Result<AvatarInfo>>() {
            @Override
            public void call(Subscriber<? super Result<AvatarInfo>> subscriber) {
                try {
                    // appId and clientId come from AloneConfigImpl here, not from Configs.pkg() as
                    // elsewhere, while the url still uses Configs.pkg() for the server.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", AloneLoginStatus.get().getUid());
                    params.put("authorCode", AloneLoginStatus.get().getAuthCode());
                    params.put("clientId", AloneConfigImpl.get().getClientId());
                    params.put("appId", AloneConfigImpl.get().getAppId());
                    params.put("lang", lang);

                    // extras are copied after the fixed fields, so a key such as "lang" or
                    // "userId" in extras replaces the value set above.
                    if (extras != null) {
                        Iterator<String> iterator = extras.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            params.put(key, extras.get(key));
                        }
                    }
                    String url = Configs.pkg().getServer() + "open/v3/user/setUserInfo";
                    String json = ApiHelper.get().getString(url, params).toBlocking().first();
                    // The reply is parsed as AvatarInfo, the same type setAvatar returns.
                    subscriber.onNext(Result.fromJson(json, AvatarInfo.class));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Holder class: INS is created when CREATOR is first initialized, which happens once, on the
     * first get() call.
     */
    private static final class CREATOR {
        private final static AloneLoginReqManager INS = new AloneLoginReqManager();
    }

}
