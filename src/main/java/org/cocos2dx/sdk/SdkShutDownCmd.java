/*
 * Handles "sdkShutDown" by passing the "sdkName" string to FrameworkHelper.sdkShutDown; a missing
 * key throws NullPointerException.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.javascript.FrameworkHelper;

class SdkShutDownCmd implements SDKCmd {

    @SuppressWarnings("unchecked")
    @Override
    public void run(Map<String, Object> map) {

        String _sdkName = map.get("sdkName").toString();

        FrameworkHelper.sdkShutDown(_sdkName);
    }

}
