/*
 * Reads the "type" key as the third-party login type and passes it to SNSDelegate's
 * LoginByThirdSDK. A missing key is printed and no login starts.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 使用第三方账号登入，传程序类型进行第三方登入
 * 回调接口 SNSDelegate.getInstance().LoginByThirdSDK();
 */
class LoginByThirdSDKCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _loginType =  map.get("type").toString();
            SNSDelegate.getInstance().LoginByThirdSDK(_loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
