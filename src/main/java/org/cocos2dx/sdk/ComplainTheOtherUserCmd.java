/*
 * Reads userId and type, logs them, and passes both as strings to SDKDelegate.complainUser.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

class ComplainTheOtherUserCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> map) {
        // There is no try/catch here, so a missing key throws NullPointerException out of run to
        // its caller.
        String strUserId = map.get("userId").toString();
        String strType = map.get("type").toString();
        Log.d(TAG, "run ComplainTheOtherUser, userId=" + strUserId + " type=" + strType);
        SDKDelegate.complainUser(strUserId, strType);
    }
}
