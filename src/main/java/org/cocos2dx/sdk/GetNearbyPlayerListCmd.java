/*
 * Runs the script's nearby-players request: logs the command and asks the SNS delegate for the
 * list. No key of the map is read, and any exception is printed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Gets the players nearby.
 * 回调接口 SNSDelegate.getInstance().getNearByList();
 */
class GetNearbyPlayerListCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().getNearByList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
