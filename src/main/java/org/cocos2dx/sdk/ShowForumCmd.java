/*
 * Handles "showForum" by logging the command and its "url" value; a missing key is caught and
 * ignored without any log.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

class ShowForumCmd implements SDKCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG, "run-map:" + map.get("cmd"));
			String strUrl = map.get("url").toString();
			Log.i(TAG, "url:" + strUrl);
		} catch (Exception e) {
			
		}
	}

}
