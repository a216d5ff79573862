/*
 * Reads userId, phoneNumber, code and autoLogin from the map as strings and passes them, in that
 * order, to SNSDelegate's bindMobile.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 请求绑定手机号码
 * 回调接口 SNSDelegate.getInstance().bindMobile();
 */
class BindMobileCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        // A missing key makes toString() throw NullPointerException; the catch prints it and no
        // bind request is made.
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _userId =  map.get("userId").toString();
            String _phoneNumber =  map.get("phoneNumber").toString();
            String _code =  map.get("code").toString();
            String _autoLogin =  map.get("autoLogin").toString();
            SNSDelegate.getInstance().bindMobile(_userId,_phoneNumber,_code,_autoLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
