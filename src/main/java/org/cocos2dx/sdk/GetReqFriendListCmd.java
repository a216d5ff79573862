/*
 * Runs the script's request for pending friend requests: logs the command and calls the SNS
 * delegate. No key of the map is read, and exceptions are printed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Gets the list of friend requests.
 * 回调接口 SNSDelegate.getInstance().getReqAddFriendList();
 */
class GetReqFriendListCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().getReqAddFriendList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
