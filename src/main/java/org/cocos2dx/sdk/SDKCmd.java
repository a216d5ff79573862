package org.cocos2dx.sdk;

import java.util.Map;

/**
 * One script command. SDKManager registers each under its "cmd" name and hands it the parsed
 * JSON map, numbers as Double.
 */
public interface SDKCmd {

    String TAG = SDKCmd.class.getSimpleName();

    void run(Map<String, Object> map);
}
