package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Shows the last local account.
 * 回调接口 SNSDelegate.getInstance().ShowLocalAccount();
 */
class ShowLocalAccountCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().ShowLocalAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
