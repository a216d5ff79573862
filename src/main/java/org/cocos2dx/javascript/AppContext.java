/*
 * Application subclass that passes process start-up, base-context attachment and configuration
 * changes on to the AloneSdk app injector, and the first two also to TYAdSdk, each after the
 * framework's own super call.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.ads.tuyooads.TYAdSdk;
import com.alritra.alonesdk.AloneSdk;

public class AppContext extends Application{

	private static String TAG = AppContext.class.getSimpleName();
	private static boolean isLowMemory_ = false;
	private static long curTimeStamp = 0L;
	private static int enterStatus = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		AloneSdk.getAppInjector().onCreate(this);
        TYAdSdk.getInstance().onApplicationCreate(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed before any class in a secondary dex file loads, so it comes
		// before both SDK hooks.
		MultiDex.install(base);
		AloneSdk.getAppInjector().attachBaseContext(base, this);
        TYAdSdk.getInstance().onAttachBaseContext(base, this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AloneSdk.getAppInjector().onConfigurationChanged(newConfig);
	}
	
}
