/*
 * Reads the "loginType" key and passes it to SNSDelegate's LoginByType. Unlike LoginCmd, the type
 * comes from loginType rather than sdk.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 使用某个平台登入SDK
 * 回调接口 SNSDelegate.getInstance().LoginByType();
 */
class LoginByTypeCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String loginType = map.get("loginType").toString();
            SNSDelegate.getInstance().LoginByType(loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
