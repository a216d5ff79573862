/*
 * Handles the "ask_sdk_exit_ornot" command by passing the map's "sdk" value to
 * SDKDelegate.SDKExit.
 */
package org.cocos2dx.sdk;

import java.util.Map;

class SDKExitCmd implements SDKCmd {

    @SuppressWarnings("unchecked")
    @Override
    public void run(Map<String, Object> map) {
        String sdk = map.get("sdk").toString();
        SDKDelegate.SDKExit(sdk);
    }

}
