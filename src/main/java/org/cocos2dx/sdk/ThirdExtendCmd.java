/*
 * Handles "thirdExtend" by turning the map's "param" value, whatever its JSON shape, back into a
 * JSON string and passing it with the "sdk" name to SNSDelegate.thirdExtend.
 */
package org.cocos2dx.sdk;

import com.google.gson.Gson;

import java.util.Map;

import org.cocos2dx.util.Log;

/**
 * 第三方扩展功能.
 *
 */
class ThirdExtendCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.d(TAG, "map is " + map.toString());
        Object param = map.get("param");
        String sdk = map.get("sdk").toString();
        Gson g = new Gson();
        // Numbers come back as decimals, so 5 becomes 5.0 because parsing made them Doubles; a
        // missing param serializes as "null".
        String strJson = g.toJson(param);
        Log.d(TAG, "param is " + strJson);
        SNSDelegate.getInstance().thirdExtend(strJson, sdk);
	}

}
