/*
 * Handles "setUserInfo" by reading seven string fields from the command map and passing them to
 * SNSDelegate.setUserInfo; every key must be present, because toString on a missing one throws.
 */
package org.cocos2dx.sdk;

import java.util.Map;

import org.cocos2dx.util.Log;

class SetUserInfoCmd implements SDKCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void run(Map<String, Object> map) {
		Log.i(TAG, "run-map:" + map.get("cmd"));
	
		String strSex = map.get("sex").toString();
		String name = map.get("name").toString();
		String address = map.get("address").toString();
		String truename = map.get("trueName").toString();
		String phonenumber = map.get("phoneNumber").toString();
		String idcardno = map.get("idCardNo").toString();
		String sdk = map.get("sdk").toString();

		// The argument order differs from the read order: name, trueName, address, idCardNo,
		// phoneNumber, sex, sdk.
		SNSDelegate.getInstance().setUserInfo(name, truename, address,
				idcardno, phonenumber, strSex, sdk);
	}

}
