package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Unregisters the home key receiver.
 * 回调接口 SNSDelegate.getInstance().unregisterHomeKeyReceiver();
 */
class UnregisterHomeKeyReceiverCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().unregisterHomeKeyReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
