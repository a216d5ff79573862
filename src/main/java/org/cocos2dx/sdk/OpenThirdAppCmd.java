/*
 * Reads packageName, scheme and appCode and asks FrameworkHelper to open another app with them.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.javascript.FrameworkHelper;

class OpenThirdAppCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> map) {
        String strPackageName = map.get("packageName").toString();
        String strScheme = map.get("scheme").toString();
        // appCode goes through double and then int, so "5.0" becomes 5. With no try/catch, bad
        // input throws to the caller.
        int appCode = (int)Double.parseDouble(map.get("appCode").toString());
        FrameworkHelper.openThirdApp(strPackageName, strScheme, appCode);
    }
}
