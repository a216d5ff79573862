package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Logs in with a third-party token of a type.
 * 回调接口 SNSDelegate.getInstance().loginByToken();
 */
class loginByToken implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _token = map.get("token").toString();
            String _type = map.get("type").toString();
            SNSDelegate.getInstance().loginByToken(_token, _type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
