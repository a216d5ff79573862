package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Upgrades (binds) the account to a third-party SDK; the replies are the upgrade_account_* ones.
 * 回调接口 SNSDelegate.getInstance().bindThirdSdk();
 */
class UpgradeAccountCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _userId = String.valueOf((int)Double.parseDouble(map.get("userId").toString()));
            String _type = map.get("type").toString();
            SNSDelegate.getInstance().bindThirdSdk(_userId, _type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
