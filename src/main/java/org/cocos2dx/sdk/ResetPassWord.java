/*
 * Reads phoneNumber, Password and code and asks SNSDelegate to reset the password. The arguments
 * go in the order phone, password, code.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 根据验证码重置登入密码
 * 回调接口 SNSDelegate.getInstance().ResetPassWord();
 */
class ResetPassWord implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _phoneNumber =  map.get("phoneNumber").toString();
            // The key is "Password" with a capital P, the same as in LoginByPasswordCmd; a
            // lowercase key throws and is swallowed.
            String _passWord =  map.get("Password").toString();
            String _code =  map.get("code").toString();
            SNSDelegate.getInstance().ResetPassWord(_phoneNumber,_passWord,_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
