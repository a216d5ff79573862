/*
 * Handles "updateUrl" by passing the map's "url" string to SNSDelegate.updateServer; a missing key
 * throws NullPointerException.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

class UpdateUrlCmd implements SDKCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void run(Map<String, Object> map) {
        Log.i(TAG, "run-map:" + map.get("cmd"));

		String url = map.get("url").toString();
		
		SNSDelegate.getInstance().updateServer(url);
	}

}
