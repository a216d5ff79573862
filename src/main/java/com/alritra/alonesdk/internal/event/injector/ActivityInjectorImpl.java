/*
 * Relays the host activity's lifecycle callbacks onto RxBus as named events, so listeners such as
 * SdkInvoker.init can react without holding the activity themselves. Most events carry the
 * Activity; ON_NEW_INTENT carries only the Intent, and ON_ACT_RESULT wraps the four result
 * arguments in one SDKLife.ActivityResult. onCreate starts ThirdSDKManager and the push manager
 * before it publishes, and onDestroy releases DataManager and ThirdSDKManager before it publishes.
 * Each publish is given a newly created ReplaySubject.
 */
package com.alritra.alonesdk.internal.event.injector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alritra.alonesdk.Injector;
import com.alritra.alonesdk.internal.data.local.legacy.DataManager;
import com.alritra.alonesdk.internal.event.RxBus;
import com.alritra.alonesdk.internal.notify.TYPushManager;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;

import rx.subjects.ReplaySubject;

public class ActivityInjectorImpl implements Injector.Act {

    /**
     * Private, so get() is the only way to obtain the shared instance.
     */
    private ActivityInjectorImpl() {
    }

    public static ActivityInjectorImpl get() {
        return CREATOR.INS;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

        SDKLog.i("init ThirdSDKManager");
        ThirdSDKManager.get().onActCreate(activity);
        SDKLog.i("TYPushManager startPush");
        TYPushManager.get().start(activity);
        RxBus.get().publish("ON_ACT_CREATE", activity, ReplaySubject.create());
    }

    @Override
    public void onStart(Activity activity) {
        // Event names are plain strings, so a listener receives this only if it subscribes with
        // exactly the same text, as SdkInvoker.init does with "ON_ACT_START".
        RxBus.get().publish("ON_ACT_START", activity, ReplaySubject.create());
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        RxBus.get().publish("ON_NEW_INTENT", intent, ReplaySubject.create());
    }

    @Override
    public void onRestart(Activity activity) {
        RxBus.get().publish("ON_ACT_RESTART", activity, ReplaySubject.create());
    }

    @Override
    public void onResume(Activity activity) {
        RxBus.get().publish("ON_ACT_RESUME", activity, ReplaySubject.create());
    }

    @Override
    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // An event carries a single object, so the request code, result code and data are bundled
        // with the activity here and reach subscribers together.
        SDKLife.ActivityResult activityResult = new SDKLife.ActivityResult(activity, requestCode, resultCode, data);
        RxBus.get().publish("ON_ACT_RESULT", activityResult, ReplaySubject.create());
    }

    @Override
    public void onPause(Activity activity) {
        RxBus.get().publish("ON_ACT_PAUSE", activity, ReplaySubject.create());
    }

    @Override
    public void onStop(Activity activity) {
        RxBus.get().publish("ON_ACT_STOP", activity, ReplaySubject.create());
    }

    @Override
    public void onDestroy(Activity activity) {
        DataManager.get().release();
        ThirdSDKManager.get().onDestory();
        RxBus.get().publish("ON_ACT_DESTROY", activity, ReplaySubject.create());
    }

    @Override
    public void onBackPressed(Activity activity) {
        RxBus.get().publish("ON_BACK_PRESSED", activity, ReplaySubject.create());
    }

    /**
     * Holder class: the JVM initializes INS only when get() first touches CREATOR, and class
     * initialization runs once, so every caller shares one lazily built instance.
     */
    private static final class CREATOR {
        private final static ActivityInjectorImpl INS = new ActivityInjectorImpl();
    }
}
