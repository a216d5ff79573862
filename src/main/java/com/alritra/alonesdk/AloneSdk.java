package com.alritra.alonesdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alritra.alonesdk.internal.AloneApiImpl;
import com.alritra.alonesdk.internal.config.AloneConfigImpl;
import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.log.LogManager;
import com.alritra.alonesdk.log.BiLogger;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;

import io.realm.Realm;

/**
 * The account and pay SDK: its API, its configuration, its BI log, and the hooks the host's
 * Application calls (getAppInjector) to set it up.
 */
public class AloneSdk {

    public static AloneApi getAloneApi() {
        return AloneApiImpl.get();
    }

    public static AloneConfigImpl getConfigs() {
        return Configs.pkg();
    }

    public static BiLogger getBiLogger() {
        return LogManager.get();
    }

    public static Injector.App getAppInjector() {
        return AppInjector.INS;
    }

    private static final class AppInjector implements Injector.App {
        private static final AppInjector INS = new AppInjector();

        private Application mApp;

        /**
         * Sets up, once for the application, what every later call needs: the configuration with
         * the settings, the local store, the BI log and the third-party SDKs.
         */
        @Override
        public synchronized void onCreate(Application application) {
            if (mApp == application) {
                return;
            }
            mApp = application;
            SDKLog.i("AloneSdk init");
            Configs.init(application);
            Realm.init(application);
            LogManager.get().init();
            // Its first get() makes the SdkInvoker, whose init() subscribes the activity events.
            ThirdSDKManager.get();
        }

        @Override
        public void attachBaseContext(Context base, Application application) {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }
    }
}
