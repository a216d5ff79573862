/*
 * Reads type, phoneNumber and codeOrPwd, then picks one of two SNSDelegate registration checks by
 * type. The code or password goes in as the second argument.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 检查某个手机号是否注册，按验证码或密码方式校验
 */
class CheckAccountIsRegisCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _type =  map.get("type").toString();
            String _phoneNumber =  map.get("phoneNumber").toString();
            String _codeOrPwd =  map.get("codeOrPwd").toString();
            // The match is exact and case-sensitive. Any type other than "authcode" or "password"
            // makes no call and reports nothing back.
            if(_type.equals("authcode"))
            {
                SNSDelegate.getInstance().CheckAccountIsRegisByAuthCode(_phoneNumber,_codeOrPwd);
            }else if (_type.equals("password"))
            {
                SNSDelegate.getInstance().CheckAccountIsRegisByPwd(_phoneNumber,_codeOrPwd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
