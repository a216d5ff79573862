package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Sets the user avatar.
 * 回调接口 SNSDelegate.getInstance().setUserAvatar();
 */
class SetUserAvatarCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().setUserAvatar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
