/*
 * Reads phoneNumber, code and autoLogin as strings and forwards them to SNSDelegate's auth-code
 * login. autoLogin is passed as text, not parsed, and a missing key is printed and swallowed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 根据手机号码和验证码登录
 * 回调接口 SNSDelegate.getInstance().LoginByAuthCode();
 */
class LoginByAuthCodeCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _phoneNumber =  map.get("phoneNumber").toString();
            String _code =  map.get("code").toString();
            String _autoLogin =  map.get("autoLogin").toString();
            SNSDelegate.getInstance().LoginByAuthCode(_phoneNumber,_code,_autoLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
