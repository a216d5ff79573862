/*
 * Holds the context the game activity registers and exposes static entry points that command
 * handlers call. initSdk pushes the login server, client id and game id into the AloneSdk
 * configuration on the UI thread. reportInstantLog and complainUser only log their arguments, and
 * SDKExit and reportUserAction have empty bodies. init must run before initSdk, which casts the
 * stored context to Cocos2dxActivity.
 */
package org.cocos2dx.sdk;

import android.content.Context;
import android.os.Bundle;

import com.alritra.alonesdk.AloneSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.util.Log;

public class SDKDelegate {

    final static String TAG = SDKDelegate.class.getSimpleName();
    /**
     * Shared with initSdk; it stays null until init is called, and initSdk then fails with a
     * NullPointerException at runOnUiThread.
     */
    private static Context context_ = null;

    public static void init(Context context) {
        context_ = context;
    }

    public static Context getContext() {
        return context_;
    }

    public static void SDKExit(String sdk) {

    }

    public static void initSdk(final String loginUrl,final String clientId,final String gameId) {
        // The cast throws ClassCastException unless the context given to init is a
        // Cocos2dxActivity.
        Cocos2dxActivity activity = (Cocos2dxActivity) context_;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The setters run in order, so if one throws, the earlier ones stay applied and
                // the caller gets no signal beyond the printed trace.
                try {
                    // gameId is declared as a String, so String.valueOf turns a null into the text
                    // "null" rather than passing null.
                    AloneSdk.getConfigs().setAppId(String.valueOf(gameId));
                    AloneSdk.getConfigs().setClientId(clientId);
                    AloneSdk.getConfigs().setServer(loginUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void reportInstantLog(String logReportUrl, final String clientId, final int userId, final int gameId, final String uuid,
                                        final String time, final String eventId, final String detail,
                                        final int param1, final int param2, final int param3, final int param4, final int param5, final int param6) {

        // The bundle's only use is the debug log at the end, where Bundle.toString lists its keys
        // and values.
        final Bundle bundle = new Bundle();
        bundle.putString("clientid", clientId);
        bundle.putInt("userid", userId);
        bundle.putInt("gameid", gameId);
        bundle.putString("uuid", uuid);
        bundle.putString("time", time);
        bundle.putString("eventid", eventId);
        bundle.putString("detail", detail);
        bundle.putInt("param1", param1);
        bundle.putInt("param2", param2);
        bundle.putInt("param3", param3);
        bundle.putInt("param4", param4);
        bundle.putInt("param5", param5);
        bundle.putInt("param6", param6);

        Log.d(TAG, "logreporturl in SDKActionWrapper sever = " + logReportUrl + " and params = " + bundle.toString());
    }

    public static void complainUser(String strUid, String strType) {
        Log.d(TAG, "complainUser userId:" + strUid + " and type:" + strType);
    }

    public static void reportUserAction(String strPluginGameID, String strSceneID) {

    }
}
