/*
 * Reads loginUrl, clientId and gameId as strings and hands them to SDKDelegate.initSdk.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 初始化SDK
 * 回调接口 SDKDelegate.initSdk();
 */
class InitSDKCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> map) {
        Log.i(TAG,"run-map:"+ map.get("cmd"));
        String loginUrl = map.get("loginUrl").toString();
        String clientId = map.get("clientId").toString();
        // gameId is passed as text, not parsed, so "7.0" reaches initSdk unchanged. With no
        // try/catch here, a missing key throws to the caller.
        String gameId = map.get("gameId").toString();
        SDKDelegate.initSdk(loginUrl,clientId,gameId);
    }
}
