/*
 * Runs the script's user-info request: logs the command and asks the SNS delegate for the user
 * info. No key of the map is read, and any exception is printed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Gets the user info.
 * 回调接口 SNSDelegate.getInstance().getUserInfo();
 */
class GetUserInfoCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
