/*
 * Static entry points that the Cocos2d-x JavaScript side calls into. callSDKFunction parses a JSON
 * command with "cmd" and "params", runs initSdk and resetUserId right away, and queues every other
 * command onto the GL thread for AdboxManager to dispatch. callJSFunction goes the other way and
 * evaluates an _adbox.nativeDoEvent call on the GL thread. Both cast the context stored by
 * AdboxManager.init to Cocos2dxActivity, so init must have run first.
 */
package com.ads.adbox;

import com.ads.adbox.utils.StringUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AdboxJSBridge {
    private static final String TAG = "AdboxJSBridge";
    /**
     * Same singleton as AdboxManager.getInstance(), captured when the class loads.
     */
    private static AdboxManager adboxManager = AdboxManager.getInstance();

    /**
     * For queued commands this returns true as soon as they are posted, before they run, so the
     * caller only learns they were accepted; for initSdk and resetUserId it returns their own
     * result.
     */
    public static boolean callSDKFunction(final String jsonCmdStr) {
        boolean ret = false;

        try {
            JSONObject cmdJson = new JSONObject(jsonCmdStr);
            String cmdStr = cmdJson.getString("cmd");
            if (cmdStr == null) {
            } else {
                // getJSONObject throws when "params" is absent, which sends the command to the
                // catch block below.
                JSONObject params = cmdJson.getJSONObject("params");
                if(cmdStr.equals("initSdk"))
                {
                    ret = adboxManager.initSdk(params);
                }
                else if(cmdStr.equals("resetUserId"))
                {
                    ret =adboxManager.resetUserId(params);
                }
                else {
                    // 其它函数的调用放在GLThread中
                    Cocos2dxActivity activity = (Cocos2dxActivity) adboxManager.getContext();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            adboxManager.callSDKFunction(jsonCmdStr);
                        }
                    };

                    activity.runOnGLThread(r);
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, such as bad JSON, a missing key or a failed cast, the whole
            // command is passed to AdboxManager.callSDKFunction synchronously on the calling
            // thread, and its result is returned.
            ret = adboxManager.callSDKFunction(jsonCmdStr);
        }
        return ret;
    }

    public static void callJSFunction(final String jsonCmdStr) {
        Cocos2dxActivity activity = (Cocos2dxActivity) adboxManager.getContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The JSON bytes go through StringUtil.base64String before they are placed inside
                // a double-quoted JS string literal.
                String strBase64 = StringUtil.base64String(jsonCmdStr.getBytes());
                String cmd = "_adbox.nativeDoEvent(\"" + strBase64 + "\");";
                Cocos2dxJavascriptJavaBridge.evalString(cmd);
            }
        };
        // Posted so that evalString runs on the GL thread rather than the caller's thread.
        activity.runOnGLThread(r);
    }

    public static String getDeviceInfo() {
        return AdboxManager.getDeviceInfo();
    }
}
