package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Buys coins directly; the replies are the recharge_* ones.
 * 回调接口 PayDelegate.getInstance().buyCoinDirect();
 */
class BuyCoinDirectCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _prodId = map.get("prodId").toString();
            String _prodName = map.get("prodName").toString();
            String _prodCount = map.get("prodCount").toString();
            String _prodPrice = map.get("prodPrice").toString();
            String _appInfo = map.get("appInfo").toString();
            String _payType = map.get("payType").toString();
            String _userId = map.get("userId").toString();
            PayDelegate.getInstance().buyCoinDirect(_prodId, _prodName, _prodCount,
                    _prodPrice, _appInfo, _payType, _userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
