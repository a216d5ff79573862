/*
 * Reads phoneNumber from the map and asks SNSDelegate to delete the account tied to it. Errors
 * such as a missing key are printed and swallowed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 根据手机号注销账号
 * 回调接口 SNSDelegate.getInstance().DeleteAccountByPhoneNum();
 */
class DeleteAccountByPhoneNumCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _phoneNumber =  map.get("phoneNumber").toString();
            SNSDelegate.getInstance().DeleteAccountByPhoneNum(_phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
