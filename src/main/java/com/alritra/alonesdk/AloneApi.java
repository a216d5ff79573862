/*
 * Account, payment and sharing operations of the SDK. Most methods answer through a Callback that
 * carries a Response. getLoginDataSync, getRegistLoginTypes and checkPermissions return at once,
 * and exitGame and logoutAccount return nothing. The get…Identity methods yield an IdentityInfo,
 * the type that checkIdentity, loginByIdentity, registByMobile and bindSns take. Most account
 * changes answer with a LoginInfo.
 */
package com.alritra.alonesdk;

import android.content.Context;

import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.alonesdk.login.SmsCodeType;
import com.alritra.alonesdk.pay.PayReq;

import java.util.HashMap;
import java.util.List;

/**
 * The account, pay and share calls of the SDK (AloneSdk.getAloneApi()).
 */
public interface AloneApi {
    void login(Callback<LoginInfo> callback);

    void getMobileSmsIdentity(String mobile, String smsCode, boolean midLogin, Callback<IdentityInfo> callback);

    void getMobilePwdIdentity(String mobile, String mobilePwd, boolean midLogin, Callback<IdentityInfo> callback);

    void getIdentity(String loginType, HashMap<String, String> params, Callback<IdentityInfo> callback);

    void checkIdentity(IdentityInfo identityInfo, Callback<Boolean> callback);

    void loginByIdentity(IdentityInfo identityInfo, Callback<LoginInfo> callback);

    void refreshUserInfo(Callback<UserListInfo> callback);

    void registByMobile(IdentityInfo identityInfo, Callback<LoginInfo> callback);

    void bindSns(String uid, IdentityInfo identityInfo, Callback<LoginInfo> callback);

    void getSnsUserInfo(String snsType, Callback<HashMap<String, String>> callback);

    void resetPassword(String mobile, String smsCode, String pwd, Callback<LoginInfo> callback);

    /**
     * The callback's data is Void, so only the Response code and message tell the outcome.
     */
    void getSmsCode(String mobile, SmsCodeType codeType, Callback<Void> callback);

    /**
     * Takes the same currentPkg flag as getLoginDataSync, but hands the string to the callback
     * instead of returning it.
     */
    void getLoginData(boolean currentPkg, Callback<String> callback);

    String getLoginDataSync(boolean currentPkg);

    void removeLoginData(String key, Callback<Void> callback);

    void switchThirdAccount(String loginType, HashMap<String, String> info, Callback<LoginInfo> callback);

    void switchAccount(String uid, Callback<LoginInfo> callback);

    void setAvatar(String avatar, Callback<LoginInfo> callback);

    void uploadAvatar(String path, Callback<LoginInfo> callback);

    void setUserInfo(String lang, HashMap<String, String> roleInfo, Callback<LoginInfo> callback);

    List<String> getRegistLoginTypes();

    /**
     * pay and consume both take a PayReq and answer with a String through the callback.
     */
    void pay(PayReq param, Callback<String> callback);

    void consume(PayReq payParam, Callback<String> callback);

    void setGlobalCallback(Callback<String> cb);

    void shareUrl(ShareData data, Callback<String> callback);

    void sharePic(ShareData data, Callback<String> callback);

    /**
     * Both take only the sns type and return nothing, so the caller gets no result back.
     */
    void exitGame(String snsType);

    void logoutAccount(String snsType);

    void loginByToken(TokenInfo tokenInfo, Callback<LoginInfo> callback);

    boolean checkPermissions(Context context, String[] permissions, String tips);

    void thirdExtend(String snsType, String extend, Callback<String> callback);
}
