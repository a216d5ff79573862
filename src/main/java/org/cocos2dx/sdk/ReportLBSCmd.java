package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Reports the location.
 * 回调接口 SNSDelegate.getInstance().reportLBS();
 */
class ReportLBSCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().reportLBS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
