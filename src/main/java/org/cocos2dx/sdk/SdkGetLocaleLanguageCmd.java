package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.javascript.FrameworkHelper;

/**
 * Gets the locale language.
 * 回调接口 FrameworkHelper.sdkGetLocaleLanguage();
 */
class SdkGetLocaleLanguageCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        FrameworkHelper.sdkGetLocaleLanguage();
    }
}
