package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Refreshes the local accounts' user info.
 * 回调接口 SNSDelegate.getInstance().freshLocalIdentity();
 */
class freshLocalIdentitySDKCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().freshLocalIdentity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
