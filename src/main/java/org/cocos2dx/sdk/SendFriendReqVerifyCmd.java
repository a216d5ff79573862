package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Answers a friend request; isAgree may arrive as a Double.
 * 回调接口 SNSDelegate.getInstance().sendFriendReqVerify();
 */
class SendFriendReqVerifyCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _friendId = map.get("friendId").toString();
            int _isAgree = (int) Double.parseDouble(map.get("isAgree").toString());
            SNSDelegate.getInstance().sendFriendReqVerify(_friendId, _isAgree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
