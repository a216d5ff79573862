package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Checks whether the third-party account of a type is registered.
 * 回调接口 SNSDelegate.getInstance().checkThirdAccountIsRegis();
 */
class checkThirdAccountIsRegisCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _type = map.get("type").toString();
            SNSDelegate.getInstance().checkThirdAccountIsRegis(_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
