/*
 * Forwards each lifecycle callback of the game activity to the ads SDK manager and the account
 * SDK's injector, after the framework has handled it. Start, resume, pause, stop and destroy reach
 * both. Restart, new intents, activity results and back presses reach only the injector. onCreate
 * sets up the script bridge and the ad box before either SDK sees the activity.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.ads.adbox.AdboxManager;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;
import com.alritra.alonesdk.internal.event.injector.ActivityInjectorImpl;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: joins the script bridge, the ads and the account SDK to the activity's lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first here, as in every callback of this class, so the engine is set up
        // before any SDK hook runs.
        super.onCreate(savedInstanceState);
        // The helper receives this activity before init is called.
        FrameworkHelper.setContext(this);
        FrameworkHelper.init();
        // The ad box takes its client, cloud and game ids and its BI server from string resources.
        // This happens before ThirdSDKManger sees the activity being created.
        AdboxManager.getInstance().init(this)
                .clientId(getString(R.string.ad_client_id))
                .cloudId(getString(R.string.ad_cloud_id))
                .gameId(getString(R.string.ad_game_id))
                .biLogServer(getString(R.string.ad_bi_server));
        ThirdSDKManger.getInstance().onActivityCreate(this);
        // The injector receives savedInstanceState, so it can tell a fresh start from a recreated
        // activity.
        ActivityInjectorImpl.get().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThirdSDKManger.getInstance().onActivityStart(this);
        ActivityInjectorImpl.get().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityInjectorImpl.get().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdSDKManger.getInstance().onActivityResume(this);
        ActivityInjectorImpl.get().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdSDKManger.getInstance().onActivityPause(this);
        ActivityInjectorImpl.get().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdSDKManger.getInstance().onActivityStop(this);
        ActivityInjectorImpl.get().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ads manager hears of destroy before the injector, which keeps the order used in
        // every forwarding callback.
        ThirdSDKManger.getInstance().onActivityDestory(this);
        ActivityInjectorImpl.get().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityInjectorImpl.get().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityInjectorImpl.get().onResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The injector is told only after super has handled the back press.
        ActivityInjectorImpl.get().onBackPressed(this);
    }
}
