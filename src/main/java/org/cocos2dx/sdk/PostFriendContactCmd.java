package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Gets the friends among the contacts.
 * 回调接口 SNSDelegate.getInstance().getFriendContact();
 */
class PostFriendContactCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().getFriendContact();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
