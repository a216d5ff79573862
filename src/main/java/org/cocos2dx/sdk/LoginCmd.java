/*
 * Reads the login type from the "sdk" key and passes it to SNSDelegate's Login. An exception from
 * a missing key is printed and swallowed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 请求登入SDK
 * 回调接口 SNSDelegate.getInstance().Login();
 */
class LoginCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String loginType = map.get("sdk").toString();
            SNSDelegate.getInstance().Login(loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
