package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Opens the float window.
 * 回调接口 SNSDelegate.getInstance().openFloatCrossWnd();
 */
class OpenFloatWndCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().openFloatCrossWnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
