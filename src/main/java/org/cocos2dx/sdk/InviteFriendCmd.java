/*
 * Runs the script's invite command: logs it and calls the SNS delegate. Unlike adding a friend, no
 * friend id is read from the map, and exceptions are printed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Invites a friend.
 * 回调接口 SNSDelegate.getInstance().inviteFriend();
 */
class InviteFriendCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().inviteFriend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
