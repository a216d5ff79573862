package com.alritra.alonesdk.internal.login;

import android.text.TextUtils;

import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.exception.AloneIllegalError;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.thirdSDK.SDKLogin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The SDK's own login types: "tyGuest" is the device (its id), "mobile_pwd" and "mobile_sms" the
 * mobile in the extras (LoginUtil). Tokens come from the account server: the sms type registers or
 * logs in by its code, the others log in by sns id (the password goes with the extras).
 */
public class AloneLoginSDK implements SDKLogin {
    public static final String GUEST = "tyGuest";
    public static final String MOBILE_PWD = "mobile_pwd";
    public static final String MOBILE_SMS = "mobile_sms";

    @Override
    public List<String> getLoginTypes() {
        return Arrays.asList(GUEST, MOBILE_PWD, MOBILE_SMS);
    }

    @Override
    public Observable<IdentityInfo> getIdentity(final String type, final HashMap<String, String> loginInfo) {
        return Observable.fromCallable(new Callable<IdentityInfo>() {
            @Override
            public IdentityInfo call() {
                if (GUEST.equals(type)) {
                    return new IdentityInfo(type, "guest", Configs.device().getMDeviceId(), loginInfo);
                }
                String mobile = loginInfo == null ? null : loginInfo.get(LoginUtil.KEY_MOBILE);
                if (TextUtils.isEmpty(mobile)) {
                    throw new AloneIllegalError("empty mobile : " + type);
                }
                return new IdentityInfo(type, "mobile", mobile, loginInfo);
            }
        });
    }

    @Override
    public Observable<Result<TokenInfo>> getToken(IdentityInfo identityInfo, HashMap<String, String> extras) {
        if (MOBILE_SMS.equals(identityInfo.type)) {
            return AloneLoginReqManager.get().registByMobile(identityInfo);
        }
        return AloneLoginReqManager.get().getToken4Sns(identityInfo, extras);
    }
}
