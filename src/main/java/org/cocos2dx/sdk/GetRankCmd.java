package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Gets a rank list.
 * 回调接口 SNSDelegate.getInstance().getRank();
 */
class GetRankCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _type = map.get("type").toString();
            String _rankName = map.get("rankName").toString();
            String _topCount = map.get("topCount").toString();
            SNSDelegate.getInstance().getRank(_type, _rankName, _topCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
