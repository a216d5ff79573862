/*
 * Builds one SdkInvoker and sorts SDK objects into the type registries according to the interfaces
 * each object implements. The account login SDK is registered when the manager is first built. The
 * listed third-party classes are instantiated by reflection on the first onActCreate, and again on
 * the next create after onDestory clears the flag. Login, user info, pay and share SDKs are filed
 * under their own types, exit and extend SDKs under the SDK name, and lifecycle SDKs under the
 * class name.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;

import com.alritra.alonesdk.internal.event.invoker.SdkInvoker;
import com.alritra.alonesdk.internal.login.AloneLoginSDK;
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
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the SdkInvoker and fills the SDK registries: the SDK's own login types at once, the
 * third-party SDKs of the build when the activity is created.
 */
public class ThirdSDKManager {

    /**
     * Third-party SDK classes looked up by name; a class missing from the build is skipped.
     */
    private static final String[] THIRD_SDKS = {
            "com.alritra.gamecenter.android.thirdSDK.standin.StandInSDK",
    };

    private final SdkInvoker invoker;
    /**
     * Read and written only inside the synchronized onActCreate and onDestory.
     */
    private boolean thirdCreated = false;

    private ThirdSDKManager() {
        invoker = new SdkInvoker();
        invoker.init();
        // This runs inside the constructor, so the account login types are registered once get is
        // first called, before any activity exists.
        regist(new AloneLoginSDK());
    }

    public static ThirdSDKManager get() {
        return CREATOR.INS;
    }

    public SdkInvoker getInvoker() {
        return invoker;
    }

    /**
     * Each distinct login SDK contributes its whole getLoginTypes list once, in registration
     * order. An SDK filed under three types is therefore not listed three times.
     */
    public List<String> getAllLoginTypes() {
        List<String> types = new ArrayList<>();
        for (SDKLogin login : LoginSDKs.get().getAll()) {
            types.addAll(login.getLoginTypes());
        }
        return types;
    }

    /**
     * Creates the third-party SDKs once per activity; the next activity after onDestory gets new
     * ones in their place.
     */
    public synchronized void onActCreate(Activity activity) {
        if (thirdCreated) {
            return;
        }
        // The flag is set before the loop, so a class that fails is not retried until onDestory
        // clears the flag.
        thirdCreated = true;
        for (String name : THIRD_SDKS) {
            try {
                // newInstance needs an accessible no-argument constructor. The new object is
                // registered under every interface it implements.
                regist(Class.forName(name).newInstance());
                SDKLog.i("create third sdk : " + name);
            } catch (Exception e) {
                SDKLog.i("don't find third sdk : " + name + " " + e);
            }
        }
    }

    /**
     * The registered SDKs stay: ON_ACT_DESTROY still has to reach them after this.
     */
    public synchronized void onDestory() {
        thirdCreated = false;
    }

    /**
     * An object that implements several interfaces lands in each matching registry. Registering an
     * existing key again replaces the SDK stored there.
     */
    private void regist(Object sdk) {
        if (sdk instanceof SDKLogin) {
            for (String type : ((SDKLogin) sdk).getLoginTypes()) {
                LoginSDKs.get().regist(type, (SDKLogin) sdk);
                // A switch-account SDK is also an SDKLogin, so it has already been filed in
                // LoginSDKs under the same type.
                if (sdk instanceof SDKSwitchAccount) {
                    SwitchAccountSDKs.get().regist(type, (SDKSwitchAccount) sdk);
                }
            }
        }
        if (sdk instanceof SDKUserInfo) {
            for (String type : ((SDKUserInfo) sdk).getUserInfoTypes()) {
                UserInfoSDKs.get().regist(type, (SDKUserInfo) sdk);
            }
        }
        if (sdk instanceof SDKPay) {
            for (String type : ((SDKPay) sdk).getPayTypes()) {
                PaySDKs.get().regist(type, (SDKPay) sdk);
            }
        }
        if (sdk instanceof SDKShare) {
            for (String type : ((SDKShare) sdk).getShareTypes()) {
                ShareSDKs.get().regist(type, (SDKShare) sdk);
            }
        }
        if (sdk instanceof SDKExit) {
            ExitSDKs.get().regist(((SDKExit) sdk).getSdkName(), (SDKExit) sdk);
        }
        if (sdk instanceof SDKExtend) {
            ExtendSDKs.get().regist(((SDKExtend) sdk).getSdkName(), (SDKExtend) sdk);
        }
        // Lifecycle registries use the class name as the key. A second instance of the same class,
        // created by a later onActCreate, replaces the first instead of being added beside it.
        String key = sdk.getClass().getName();
        if (sdk instanceof SDKLife) {
            LifeSDKs.get().regist(key, (SDKLife) sdk);
        }
        if (sdk instanceof SDKLifeMore) {
            LifeMoreSDKs.get().regist(key, (SDKLifeMore) sdk);
        }
        if (sdk instanceof SDKDestroy) {
            DestroySDKs.get().regist(key, (SDKDestroy) sdk);
        }
    }

    /**
     * The manager, and with it the invoker and the account login SDK, is created on the first get
     * call.
     */
    private static final class CREATOR {
        private static final ThirdSDKManager INS = new ThirdSDKManager();
    }
}
