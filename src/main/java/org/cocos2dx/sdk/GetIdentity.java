/*
 * Reads the "sdk" key as a login type and passes it to SNSDelegate's GetIdentity. Exceptions are
 * printed and swallowed.
 */
package org.cocos2dx.sdk;

import java.util.Map;

class GetIdentity implements SDKCmd {

    @Override
    public void run(Map<String, Object> map) {
        try {
            String loginType = map.get("sdk").toString();
            SNSDelegate.getInstance().GetIdentity(loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
