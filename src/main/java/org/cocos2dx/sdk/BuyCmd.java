package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Buys a product.
 * 回调接口 PayDelegate.getInstance().pay();
 */
class BuyCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _prodId = map.get("prodId").toString();
            String _prodName = map.get("prodName").toString();
            String _prodCount = map.get("prodCount").toString();
            String _appInfo = map.get("appInfo").toString();
            PayDelegate.getInstance().pay(_prodId, _prodName, _prodCount, _appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
