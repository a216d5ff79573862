package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Logs in with the account SDK's own login.
 * 回调接口 SNSDelegate.getInstance().ZyyLogin();
 */
class ZyyLoginCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().ZyyLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
