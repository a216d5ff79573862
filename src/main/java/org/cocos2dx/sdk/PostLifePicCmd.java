package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Posts a picture to the life circle.
 * 回调接口 SNSDelegate.getInstance().postLifePic();
 */
class PostLifePicCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            SNSDelegate.getInstance().postLifePic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
