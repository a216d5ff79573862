/*
 * Handles "zyy_loginByUserId" by converting the numeric "userId" to a whole-number string and
 * asking SNSDelegate to switch to that account.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

class SwitchAccountCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i(TAG, "run-map:" + map.get("cmd"));
			// userId arrives as a Double, so 12345.0 becomes "12345"; values above int range clamp
			// to Integer.MAX_VALUE.
			String _userId = String.valueOf((int)Double.parseDouble(map.get("userId").toString()));

			SNSDelegate.getInstance().SwitchAccount(_userId);

		} catch (Exception e) {
            e.printStackTrace();
		}
	}

}
