package com.ads.tuyooads.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * An ad SDK adapter as ThirdSDKManger creates it by reflection and forwards the app's start to it.
 */
public interface SDK {
    void onAttachBaseContext(Application application, Context context);

    /**
     * Adapters register themselves in the registries here.
     */
    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);
}
