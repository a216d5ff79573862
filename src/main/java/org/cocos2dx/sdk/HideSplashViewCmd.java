package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.javascript.FrameworkHelper;

/**
 * Hides the splash view.
 * 回调接口 FrameworkHelper.hideSplashView();
 */
class HideSplashViewCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> map) {
        FrameworkHelper.hideSplashView();
    }
}
