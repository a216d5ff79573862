/*
 * Pulls one log event out of the map and forwards it in a single call to
 * SDKDelegate.reportInstantLog. Seven keys are required, while param1 to param6 and detail are
 * optional. Any missing-key or parse exception is caught, so the whole event is dropped rather
 * than sent in part.
 */
package org.cocos2dx.sdk;

import java.util.Map;

class ClientInstantLogCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> map) {
        try {
            String strServer = map.get("url").toString();
            String clientId = map.get("clientId").toString();
            // Numeric fields go through double and then int. So "1001" and "1001.0" both give
            // 1001, "3.9" gives 3, and values past the int range clamp to Integer.MAX_VALUE or
            // MIN_VALUE.
            int userId = (int)Double.parseDouble(map.get("userId").toString());
            int gameId = (int)Double.parseDouble(map.get("gameId").toString());
            String uuid = map.get("uuid").toString();

            String time = map.get("time").toString();
            String eventName = map.get("eventName").toString();

            // Each param defaults to 0 when its key is absent. A key that is present with a null
            // value still throws, which drops the event.
            int param1 = 0;
            if (map.containsKey("param1")) {
                param1 = (int)Double.parseDouble(map.get("param1").toString());
            }
            int param2 = 0;
            if (map.containsKey("param2")) {
                param2 = (int)Double.parseDouble(map.get("param2").toString());
            }
            int param3 = 0;
            if (map.containsKey("param3")) {
                param3 = (int)Double.parseDouble(map.get("param3").toString());
            }
            int param4 = 0;
            if (map.containsKey("param4")) {
                param4 = (int)Double.parseDouble(map.get("param4").toString());
            }
            int param5 = 0;
            if (map.containsKey("param5")) {
                param5 = (int)Double.parseDouble(map.get("param5").toString());
            }
            int param6 = 0;
            if (map.containsKey("param6")) {
                param6 = (int)Double.parseDouble(map.get("param6").toString());
            }
            // detail defaults to the empty string, so the report call always gets a non-null
            // detail.
            String detail = "";
            if (map.containsKey("detail")) {
                detail = map.get("detail").toString();
            }
            SDKDelegate.reportInstantLog(strServer, clientId,
                    userId, gameId,
                    uuid, time,
                    eventName, detail,
                    param1, param2, param3, param4, param5, param6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
