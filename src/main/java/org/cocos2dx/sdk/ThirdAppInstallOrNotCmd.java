/*
 * Handles "third_app_install_or_not" by passing the package name, scheme and numeric app code to
 * FrameworkHelper.thirdAppInstallOrNot.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.javascript.FrameworkHelper;

class ThirdAppInstallOrNotCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> map) {
        String strPackageName = map.get("packageName").toString();
        String strScheme = map.get("scheme").toString();
        // appCode arrives as a Double such as 3.0 and is truncated to 3.
        int appCode = (int) Double.parseDouble(map.get("appCode").toString());

        FrameworkHelper.thirdAppInstallOrNot(strPackageName, strScheme, appCode);
    }
}
