package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Deletes a friend.
 * 回调接口 SNSDelegate.getInstance().deleteFriend();
 */
class DeleteFriendCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _friendUid = map.get("friendUid").toString();
            SNSDelegate.getInstance().deleteFriend(_friendUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
