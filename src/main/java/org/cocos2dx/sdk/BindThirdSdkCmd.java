/*
 * Reads the account type and a numeric userId from the map and asks SNSDelegate to bind that
 * third-party account to the user.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 绑定第三方账号
 * 回调接口 SNSDelegate.getInstance().bindThirdSdk();
 */
class BindThirdSdkCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:"+ map.get("cmd"));
            String _type =  map.get("type").toString();
            // userId may arrive as "42" or "42.0". Parsing as double and casting gives 42, so the
            // delegate receives "42" with no fractional part.
            String _userId = String.valueOf((int)Double.parseDouble(map.get("userId").toString()));
            SNSDelegate.getInstance().bindThirdSdk(_userId,_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
