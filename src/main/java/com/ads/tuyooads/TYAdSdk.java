package com.ads.tuyooads;

import android.app.Application;
import android.content.Context;

import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;

/**
 * This class keeps no state of its own; every method forwards to the ThirdSDKManger singleton.
 */
public class TYAdSdk {
	private static TYAdSdk mInstance = null;
	private TYAdSdk(){
	}
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static TYAdSdk getInstance()
	{
		if (null == mInstance)
			mInstance = new TYAdSdk();
		return mInstance;
	}

	/**
	 * Forwards the Application's onCreate to the third-party SDK wrapper.
	 */
	public void onApplicationCreate(final Application app)
	{
		ThirdSDKManger.getInstance().onApplicationCreate(app);
	}
	/**
	 * Forwards attachBaseContext to the third-party SDK wrapper.
	 */
	public void onAttachBaseContext(final Context base, final Application app)
	{
		ThirdSDKManger.getInstance().onAttachBaseContext(base, app);
	}

	/**
	 * Initializes the third-party SDKs with the given config.
	 */
	public boolean init(final SdkConfig config)
	{
		// Returns whatever the wrapper reports for this config.
		return ThirdSDKManger.getInstance().init(config);
	}


}
