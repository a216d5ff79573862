/*
 * Handles "setLocaleLanguage" by passing the "lang" string to
 * FrameworkHelper.sdkSetLocaleLanguage; a missing key throws NullPointerException.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.javascript.FrameworkHelper;

class SdkSetLocaleLanguageCmd implements SDKCmd {

    @SuppressWarnings("unchecked")
    @Override
    public void run(Map<String, Object> map) {

        String lang = map.get("lang").toString();

        FrameworkHelper.sdkSetLocaleLanguage(lang);
    }

}
