/*
 * Reads gameId and sceneID as strings and passes them to SDKDelegate.reportUserAction; no
 * exception is caught.
 */
package org.cocos2dx.sdk;

import java.util.Map;

class ReportUserActionCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> map) {
        String strGame = map.get("gameId").toString();
        String strScene = map.get("sceneID").toString();
        SDKDelegate.reportUserAction(strGame, strScene);
    }
}
