/*
 * Stand-in for the third-party pay, share, user-info, account-switch, exit and extend SDKs (hosts,
 * not part of this project), all under the one type "standin". ThirdSDKManager finds it by name.
 * No billing happens: pay always answers PayFailed for the order.
 * Sign-in takes the account named by "account" in what it is given, else the device's own; its
 * token comes from the account server (loginBySnsId). It lists the names of the SDK callbacks it
 * got in CALLS.
 */
package com.alritra.gamecenter.android.thirdSDK.standin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.exception.PayFailed;
import com.alritra.alonesdk.internal.login.AloneLoginReqManager;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKExit;
import com.alritra.gamecenter.android.thirdSDK.SDKExtend;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;
import com.alritra.gamecenter.android.thirdSDK.SDKPay;
import com.alritra.gamecenter.android.thirdSDK.SDKShare;
import com.alritra.gamecenter.android.thirdSDK.SDKSwitchAccount;
import com.alritra.gamecenter.android.thirdSDK.SDKUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

public class StandInSDK implements SDKPay, SDKShare, SDKUserInfo, SDKSwitchAccount, SDKExit, SDKExtend,
        SDKLife, SDKLifeMore, SDKDestroy {

    public static final String TYPE = "standin";

    /** The SDK callbacks got (lifecycle, exitGame, logoutAccount), oldest first. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private volatile String account;

    public StandInSDK() {
    }

    @Override
    public String getSdkName() {
        return TYPE;
    }

    @Override
    public List<String> getLoginTypes() {
        return Collections.singletonList(TYPE);
    }

    @Override
    public List<String> getPayTypes() {
        return Collections.singletonList(TYPE);
    }

    @Override
    public List<String> getShareTypes() {
        return Collections.singletonList(TYPE);
    }

    @Override
    public List<String> getUserInfoTypes() {
        return Collections.singletonList(TYPE);
    }

    @Override
    public Observable<IdentityInfo> getIdentity(String type, HashMap<String, String> loginInfo) {
        String name = loginInfo == null ? null : loginInfo.get("account");
        if (TextUtils.isEmpty(name)) {
            // No account picked: the one signed in on this device.
            name = TYPE + ":" + Configs.device().getMDeviceId();
        }
        account = name;
        return Observable.just(new IdentityInfo(type, type, name, loginInfo));
    }

    @Override
    public Observable<IdentityInfo> switchAccount(String type, HashMap<String, String> extras) {
        return getIdentity(type, extras);
    }

    @Override
    public Observable<Result<TokenInfo>> getToken(IdentityInfo identityInfo, HashMap<String, String> extras) {
        return AloneLoginReqManager.get().getToken4Sns(identityInfo, extras);
    }

    @Override
    public Observable<HashMap<String, String>> getUserInfo(String type) {
        HashMap<String, String> info = new HashMap<>();
        info.put("snsType", type);
        info.put("snsId", account);
        return Observable.just(info);
    }

    @Override
    public Observable<HashMap<String, String>> getPayInfo(String type) {
        HashMap<String, String> info = new HashMap<>();
        info.put("payChannel", type);
        return Observable.just(info);
    }

    @Override
    public Observable<PayResult> pay(String type, OrderInfo orderInfo) {
        return Observable.error(new PayFailed(orderInfo.orderId, type, PayFailed.PAY_FAILED));
    }

    @Override
    public Observable<ShareResult> shareUrl(ShareData shareData) {
        return Observable.just(new ShareResult(!TextUtils.isEmpty(shareData.url), shareData.type));
    }

    @Override
    public Observable<ShareResult> sharePic(ShareData shareData) {
        return Observable.just(new ShareResult(!TextUtils.isEmpty(shareData.imagePath), shareData.type));
    }

    @Override
    public void exitGame() {
        CALLS.add("exitGame");
    }

    @Override
    public void logoutAccount() {
        account = null;
        CALLS.add("logoutAccount");
    }

    /**
     * Knows no commands: a JSON object is answered 0 with the command as info, anything else 1.
     */
    @Override
    public Observable<Result<Void>> command(String sdkName, String cmd) {
        try {
            if (cmd != null) {
                new JSONObject(cmd);
                return Observable.just(new Result<Void>(0, cmd, null));
            }
        } catch (JSONException ignored) {
        }
        return Observable.just(new Result<Void>(1, "bad command : " + cmd, null));
    }

    @Override
    public void onResume(Activity activity) {
        CALLS.add("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        CALLS.add("onPause");
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        CALLS.add("onActivityResult");
    }

    @Override
    public void onStart() {
        CALLS.add("onStart");
    }

    @Override
    public void onStop() {
        CALLS.add("onStop");
    }

    @Override
    public void onRestart() {
        CALLS.add("onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        CALLS.add("onNewIntent");
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        CALLS.add("onActivityDestroy");
    }
}
