package org.cocos2dx.sdk;

import com.alritra.alonesdk.AloneSdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * Logs out the account of an SDK; SNSDelegate has no method for it, so it goes to the account SDK.
 * 回调接口 AloneSdk.getAloneApi().logoutAccount();
 */
class LogoutAccountCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            // A missing key is caught and printed, and the call is not made.
            String _sdk = map.get("sdk").toString();
            AloneSdk.getAloneApi().logoutAccount(_sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
