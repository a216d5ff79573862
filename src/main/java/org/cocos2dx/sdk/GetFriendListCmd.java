/*
 * Runs the script's friend-list request: logs the command and asks the SNS delegate for the list.
 * No key of the map is read, and any exception is printed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Gets the friend list.
 * 回调接口 SNSDelegate.getInstance().getFriendList();
 */
class GetFriendListCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().getFriendList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
