/*
 * Reads phoneNumber, Password and autoLogin and forwards them to SNSDelegate's password login,
 * with autoLogin left as text.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 根据手机号码和登入密码登入
 * 回调接口 SNSDelegate.getInstance().LoginByPassword();
 */
class LoginByPasswordCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _phoneNumber =  map.get("phoneNumber").toString();
            // The key is "Password" with a capital P. A map keyed "password" throws here and the
            // error is swallowed.
            String _password =  map.get("Password").toString();
            String _autoLogin =  map.get("autoLogin").toString();
            SNSDelegate.getInstance().LoginByPassword(_phoneNumber,_password,_autoLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
