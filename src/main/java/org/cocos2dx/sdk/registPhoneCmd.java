package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Registers a phone number with its SMS code.
 * 回调接口 SNSDelegate.getInstance().registPhone();
 */
class registPhoneCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _phoneNumber = map.get("phoneNumber").toString();
            String _code = map.get("code").toString();
            String _autoLogin = map.get("autoLogin").toString();
            SNSDelegate.getInstance().registPhone(_phoneNumber, _code, _autoLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
