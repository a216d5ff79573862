/*
 * Reads phoneNumber and type from the map and asks SNSDelegate for an SMS code, passing type
 * through unchanged. A missing key is printed and no request is made.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 请求短信验证码
 * 回调接口 SNSDelegate.getInstance().GetAuthCode();
 */
class GetAuthCodeCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _phoneNumber =  map.get("phoneNumber").toString();
            String _type =  map.get("type").toString();
            SNSDelegate.getInstance().GetAuthCode(_phoneNumber, _type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
