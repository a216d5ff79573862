package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Invites a friend from the contacts.
 * 回调接口 SNSDelegate.getInstance().inviteFriendContact();
 */
class InviteFriendContactCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().inviteFriendContact();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
