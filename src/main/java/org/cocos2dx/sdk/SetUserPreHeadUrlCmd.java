/*
 * Handles "setPreHead" by passing the map's "url" value to SNSDelegate.setPreHeadUrl; a missing
 * key throws NullPointerException.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

class SetUserPreHeadUrlCmd implements SDKCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void run(Map<String, Object> map) {
		Log.i(TAG, "run-map:" + map.get("cmd"));

		String url = map.get("url").toString();

		SNSDelegate.getInstance().setPreHeadUrl(url);
	}

}
