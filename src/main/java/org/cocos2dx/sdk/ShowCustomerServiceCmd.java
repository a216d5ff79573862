package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Shows the customer service; no delegate handles it yet, so it is only logged.
 */
class ShowCustomerServiceCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        Log.i(TAG, "run-map:" + map.get("cmd"));
    }
}
