package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.javascript.FrameworkHelper;

/**
 * Sets the user country.
 * 回调接口 FrameworkHelper.sdkSetUserCountry();
 */
class SdkSetUserCountryCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        FrameworkHelper.sdkSetUserCountry();
    }
}
