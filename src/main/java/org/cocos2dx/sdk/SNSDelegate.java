/*
 * Bridges account operations between the game's script layer and the AloneSdk API. Public methods
 * start asynchronous SDK calls, and their callbacks turn each outcome into a JSON message built
 * with JsonWrapper and passed to SDKResponseCallback.onCallJSFunction. Most third-party flows run
 * in two stages: getIdentity first, then loginByIdentity, checkIdentity or bindSns, and the second
 * stage starts only after the first reports action code 0 with response code 3. Results reach the
 * script only through those pushed messages, except for the few synchronous getters near the end.
 * One eagerly created instance is shared through getInstance, and many public methods are empty or
 * only log, so calling them sends no message at all.
 */
package org.cocos2dx.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Callback;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.login.IdentityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.sdk.SDKResponseCallback.SDKResponseType;
import org.cocos2dx.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

public class SNSDelegate {
	final static String TAG = SNSDelegate.class.getSimpleName();

	/**
	 * Created when the class loads and the constructor is private, so getInstance never returns
	 * null and every caller shares this one object and its stored context.
	 */
	private static SNSDelegate instance_ = new SNSDelegate();

	/**
	 * Null until setContext is called; each later call replaces the previous value.
	 */
	private Context appContext = null;

	private SNSDelegate() {
	}

	public static SNSDelegate getInstance() {
		return instance_;
	}
	
	public void setContext(Context ctx){
		appContext = ctx;
	}
	
	/**
	 * Shorthand that tags the forwarded info with sdk "alritra".
	 */
	void setAccountInfo(String cmd, SDKResponseType type) {
		setAccountInfoWithSDK(cmd, type, "alritra");
	}

	/**
	 * Forwards profile fields from a JSON command string. The text must parse as an object holding
	 * a "result" object with an integer "code". Malformed text, or a missing "result" or "code",
	 * throws JSONException, which is printed, and nothing is sent.
	 */
	void setAccountInfoWithSDK(String cmd, SDKResponseType type, String sdk) {
		Log.d(TAG, "setAccountInfo");
		try {
			JSONObject jsonCmd = new JSONObject(cmd);

			JSONObject result = jsonCmd.getJSONObject("result");

			int code = result.getInt("code");

			// Only code 0 produces a message; any other code is dropped silently, so the script
			// side gets no failure reply. Missing fields fall back to defaults, because optString
			// gives "" and optInt gives 0. For example {"result":{"code":0,"name":"A"}} yields
			// purl "", name "A", sex 0 and phonenumber "".
			if (code == 0) {
				String head = result.optString("purl");
				String name = result.optString("name");
				int nSex = result.optInt("sex");
				String phonenumber = result.optString("phonenumber");

				JsonWrapper jsonWrapper = new JsonWrapper();
				jsonWrapper.setCmd(type);
				jsonWrapper.set("purl", head);
				jsonWrapper.set("name", name);
				jsonWrapper.set("sex", nSex);
				jsonWrapper.set("phonenumber", phonenumber);
				// The sdk tag comes from the caller; setAccountInfo always passes "alritra".
				jsonWrapper.set("sdk", sdk);

				SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*****************************************************************************************
	* 方法说明 ：登录成功回调
	******************************************************************************************/
	private void onLoginSuccess(LoginInfo _loginfo, SDKResponseType _respType,
			String isRegist) {
		// Copies LoginInfo strings into a fixed set of reply fields and keeps a default wherever
		// the source is null or empty. Numeric fields go through Integer.valueOf, so text such as
		// "abc" throws NumberFormatException. The catch-all below catches it and no success
		// message is sent at all.
		try {
			// ip, port, authInfo, userType, loguploadurl and logreporturl are never filled from
			// LoginInfo in this method, so the reply always carries "", 0, "", 0, "" and "" for
			// them.
			String ip = "";
			int port = 0;

			int uid = 0;
			int userType = 0;
			int isCreate = 0;// 是否首次创建
			String mobile = "";// 手机号码
			int changePwdCount = 0;// 改动密码的次数
			String authorCode = "";
			String authInfo = "";
			// deviceModel comes from Build.MODEL of the running device, not from the login data.
			String model = Build.MODEL;

			String uName = "";
			String userEmail = "";
			String userPwd = "";

			// These defaults are used when the login data leaves the fields empty. connectTimeOut
			// "" stays 35 and "20" becomes 20; heartBeat "" stays 6.
			int connectTimeOut = 35;
			int heartBeat = 6;
			String loguploadurl = "";
			String logreporturl = "";

			String token = "";

			// userId must be numeric and fit in an int. A value such as "12345678901" overflows
			// Integer and throws, which cancels the whole reply.
			if (!TextUtils.isEmpty(_loginfo.userId))
				uid = Integer.valueOf(_loginfo.userId);

			if (!TextUtils.isEmpty(_loginfo.authorCode))
				authorCode = _loginfo.authorCode;

			if (!TextUtils.isEmpty(_loginfo.token))
				token = _loginfo.token;

			if (!TextUtils.isEmpty(_loginfo.userName))
				uName = _loginfo.userName;

			if (!TextUtils.isEmpty(_loginfo.userEmail))
				userEmail = _loginfo.userEmail;

			if (!TextUtils.isEmpty(_loginfo.userPwd))
				userPwd = _loginfo.userPwd;

			if (!TextUtils.isEmpty(_loginfo.mobile))
				mobile = _loginfo.mobile;

			if (!TextUtils.isEmpty(_loginfo.isCreate))
				isCreate = Integer.valueOf(_loginfo.isCreate);

			if (!TextUtils.isEmpty(_loginfo.changePwdCount))
				changePwdCount = Integer.valueOf(_loginfo.changePwdCount);

			if (!TextUtils.isEmpty(_loginfo.connectTimeOut))
				connectTimeOut = Integer.valueOf(_loginfo.connectTimeOut);

			if (!TextUtils.isEmpty(_loginfo.heartBeat))
				heartBeat = Integer.valueOf(_loginfo.heartBeat);
			// The keys written below are what the script side reads. Renaming one here changes the
			// payload for every login flow that uses this overload.
			JsonWrapper jsonWrapper = new JsonWrapper();

			jsonWrapper.setCmd(_respType);
			jsonWrapper.set("userId", uid);
			jsonWrapper.set("userName", uName);
			jsonWrapper.set("mobile", mobile);
			jsonWrapper.set("userEmail", userEmail);
			jsonWrapper.set("userType", userType);
			jsonWrapper.set("isCreate", isCreate);
			jsonWrapper.set("changePwdCount", changePwdCount);
			jsonWrapper.set("authorCode", authorCode);
			jsonWrapper.set("userPwd", userPwd);

			jsonWrapper.set("deviceModel", model);

			jsonWrapper.set("server", ip);
			jsonWrapper.set("port", port);
			jsonWrapper.set("authInfo", authInfo);

			jsonWrapper.set("heartBeat", heartBeat);
			jsonWrapper.set("connectTimeOut", connectTimeOut);
			jsonWrapper.set("loguploadurl", loguploadurl);
			jsonWrapper.set("logreporturl", logreporturl);
			// isRegist is written as a string, and every shown caller passes "false".
			jsonWrapper.set("isRegist", isRegist);

			jsonWrapper.set("token", token);

			// The send is inside the try, so a failure anywhere above suppresses the message
			// entirely. The failure and cancel helpers below send after their try and still send
			// in that case.
			SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*****************************************************************************************
	* 方法说明 ：登录用TYPE回调函数
	******************************************************************************************/
	private void onLoginSuccess(LoginInfo _loginfo, SDKResponseType _respType,
			String isRegist, String type) {
		// Applies the same field mapping as the three-argument overload, then adds a "type" field
		// naming the login channel. LoginByThirdSDK and loginByToken use this overload, so the
		// script can tell which channel succeeded. A change to field handling has to be made in
		// both overloads to keep the payloads aligned.
		try {

			String ip = "";
			int port = 0;

			int uid = 0;
			int userType = 0;
			int isCreate = 0;// 是否首次创建
			String mobile = "";// 手机号码
			int changePwdCount = 0;// 改动密码的次数
			String authorCode = "";
			String authInfo = "";
			String model = Build.MODEL;

			String uName = "";
			String userEmail = "";
			String userPwd = "";

			int connectTimeOut = 35;
			int heartBeat = 6;
			String loguploadurl = "";
			String logreporturl = "";

			String token = "";

			// The same overflow and non-numeric rules apply as in the other overload: one bad
			// numeric string suppresses the whole reply.
			if (!TextUtils.isEmpty(_loginfo.userId))
				uid = Integer.valueOf(_loginfo.userId);

			if (!TextUtils.isEmpty(_loginfo.authorCode))
				authorCode = _loginfo.authorCode;

			if (!TextUtils.isEmpty(_loginfo.token))
				token = _loginfo.token;

			if (!TextUtils.isEmpty(_loginfo.userName))
				uName = _loginfo.userName;

			if (!TextUtils.isEmpty(_loginfo.userEmail))
				userEmail = _loginfo.userEmail;

			if (!TextUtils.isEmpty(_loginfo.userPwd))
				userPwd = _loginfo.userPwd;

			if (!TextUtils.isEmpty(_loginfo.mobile))
				mobile = _loginfo.mobile;

			if (!TextUtils.isEmpty(_loginfo.isCreate))
				isCreate = Integer.valueOf(_loginfo.isCreate);

			if (!TextUtils.isEmpty(_loginfo.changePwdCount))
				changePwdCount = Integer.valueOf(_loginfo.changePwdCount);

			if (!TextUtils.isEmpty(_loginfo.connectTimeOut))
				connectTimeOut = Integer.valueOf(_loginfo.connectTimeOut);

			if (!TextUtils.isEmpty(_loginfo.heartBeat))
				heartBeat = Integer.valueOf(_loginfo.heartBeat);

			JsonWrapper jsonWrapper = new JsonWrapper();

			jsonWrapper.setCmd(_respType);
			jsonWrapper.set("userId", uid);
			jsonWrapper.set("userName", uName);
			jsonWrapper.set("mobile", mobile);
			jsonWrapper.set("userEmail", userEmail);
			jsonWrapper.set("userType", userType);
			jsonWrapper.set("isCreate", isCreate);
			jsonWrapper.set("changePwdCount", changePwdCount);
			jsonWrapper.set("authorCode", authorCode);
			jsonWrapper.set("userPwd", userPwd);

			jsonWrapper.set("deviceModel", model);

			jsonWrapper.set("server", ip);
			jsonWrapper.set("port", port);
			jsonWrapper.set("authInfo", authInfo);

			jsonWrapper.set("heartBeat", heartBeat);
			jsonWrapper.set("connectTimeOut", connectTimeOut);
			jsonWrapper.set("loguploadurl", loguploadurl);
			jsonWrapper.set("logreporturl", logreporturl);
			jsonWrapper.set("isRegist", isRegist);

			jsonWrapper.set("token", token);

			// "type" is the only field this overload writes that the three-argument one does not.
			jsonWrapper.set("type", type);

			SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****************************************************************************************
	* 方法说明 ：处理登录错误信息
	******************************************************************************************/
	private void onLoginFailure(int code, String result) {

		// The code argument is not written into the message; only login_failed_ret and the SDK's
		// msg under "info" reach the script. The send sits outside the try, so a message still
		// goes out even if setting a field throws.
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {
			jsonWrapper.setCmd(SDKResponseType.login_failed_ret);
			jsonWrapper.set("info", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
	}

	/*****************************************************************************************
	* 方法说明 ：处理使用Token登录错误信息
	******************************************************************************************/
	private void onLoginFailurebyToken(int code, String result) {

		// Same shape as onLoginFailure but with LoginByToken_failed_ret, so the script can tell
		// token-login failures apart. The code argument is likewise not forwarded.
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {
			jsonWrapper.setCmd(SDKResponseType.LoginByToken_failed_ret);
			jsonWrapper.set("info", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
	}
	/*****************************************************************************************
	* 方法说明 ：当登录接口cancel或者用户关闭登录界面
	******************************************************************************************/

	private void onLoginCancel() {
		// Carries only the command. Cancellations at the identity stage of the third-party flows
		// are also reported here, so this message alone does not say which flow was cancelled.
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {
			jsonWrapper.setCmd(SDKResponseType.login_cancel_ret);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

	}

	/*****************************************************************************************
	* 方法说明 ：获取验证码成功/失败
	******************************************************************************************/
	private void onGetAuthCode(String result, String phoneNum, String msg) {

		// Forwards the three strings unchanged under "result", "phone" and "msg"; the send happens
		// even if building the message throws.
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {

			jsonWrapper.setCmd(SDKResponseType.get_authcode_result_ret);

			jsonWrapper.set("result", result);
			jsonWrapper.set("phone", phoneNum);
			jsonWrapper.set("msg", msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

	}

	/*****************************************************************************************
	* 方法说明 ：获取Identity，并返回结果码<br>
	******************************************************************************************/
	public void GetIdentity(final String loginType) {
		
		Log.d(TAG, "Login");
		// Passes null as the extras map, while the third-party methods pass a map with a "refresh"
		// entry.
		AloneSdk.getAloneApi().getIdentity(loginType, null,
				new Callback<IdentityInfo>() {

					@Override
					public void call(int code, Response<IdentityInfo> response) {
						// Whichever branch runs, the script receives the SDK's action code and
						// loginType, and response.code is not forwarded. Success can therefore be
						// read only from the action code in the message.
						if (code == 0 && response.code == 3) {
							onResultGetIdentity(code, loginType);
						} else {
							onResultGetIdentity(code, loginType);
						}

					}
				});

	}
	
	/*****************************************************************************************
	* 方法说明 ：GetIdentity return<br>
	******************************************************************************************/
	private void onResultGetIdentity(int code,String loginType){
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {
			// "cmd" is written directly as the string "identity_result", not through setCmd with
			// an SDKResponseType.
			jsonWrapper.set("cmd", "identity_result");
			jsonWrapper.set("code", code);
			jsonWrapper.set("loginType", loginType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
	}
	
	/*****************************************************************************************
	* 方法说明 ：根据传入登录类型获取identity的回调,调用getIdentity,然后loginbyIdentity<br>
	******************************************************************************************/
	public void Login(final String loginType) {

		Log.d(TAG, "Login");
		// Identity action 0 with response code 3 leads to loginByIdentity with response.data. Any
		// other identity outcome is reported as a login failure carrying response.code and
		// response.msg.
		AloneSdk.getAloneApi().getIdentity(loginType, null,
				new Callback<IdentityInfo>() {

					@Override
					public void call(int code, Response<IdentityInfo> response) {
						if (code == 0 && response.code == 3) {
							Log.d("getIdentity ok :", response.data.toString());
							AloneSdk.getAloneApi().loginByIdentity(
									response.data,
									new Callback<LoginInfo>() {

										@Override
										public void call(
												int loginCode,
												Response<LoginInfo> loginResponse) {
											// The three checks are independent ifs, not else
											// branches. loginCode 0 with response code 0 sends
											// success, loginCode 1 or response code 1 sends
											// failure, and loginCode 2 sends cancel. An outcome
											// that matches none, such as loginCode 0 with response
											// code 7, sends nothing.
											if ((loginCode == 0)
													&& (loginResponse != null && loginResponse.code == 0)) {
												onLoginSuccess(
														loginResponse.data,
														SDKResponseType.login_success_ret,
														"false");
											}

											if (loginCode == 1
													|| loginResponse.code == 1) {
												onLoginFailure(loginCode,
														loginResponse.msg);
											}

											if (loginCode == 2) {
												onLoginCancel();
											}

										}
									});
						}

						else {

							// Logs the identity action code, response code and message before
							// reporting the failure.
							Log.d("getIdentity failed : action=" + code
									+ "\tcode=" + response.code + "\tmsg="
									+ response.msg, "test001");
							onLoginFailure(response.code, response.msg);
						}

					}
				});
	}

	/*****************************************************************************************
	* 方法说明 ：使用祖优游方式登录
	******************************************************************************************/
	public void ZyyLogin() {
		// Runs the SDK's own login directly, with no identity stage. It uses the same outcome
		// rules as Login's second stage: action 0 with response code 0 succeeds, action 1 or
		// response code 1 fails, action 2 cancels.
		AloneSdk.getAloneApi().login(new Callback<LoginInfo>() {

			@Override
			public void call(int code, Response<LoginInfo> response) {
				if ((code == 0) && (response != null && response.code == 0)) {
					onLoginSuccess(response.data, SDKResponseType.login_success_ret,
							"false");
				}

				if (code == 1 || response.code == 1) {
					onLoginFailure(code, response.msg);
				}

				if (code == 2) {
					onLoginCancel();
				}

			}
		});
	}

	/*****************************************************************************************
	* 方法说明 ：切换账号接口<br>
	******************************************************************************************/
	public void SwitchAccount(String _userId) {

		AloneSdk.getAloneApi().switchAccount(_userId, new Callback<LoginInfo>() {

			@Override
			public void call(int code, Response<LoginInfo> response) {

				// Switching uses its own response codes: 15 means success, reported as
				// switchaccount_success_ret, and 16 means failure. As in the login flows, these
				// ifs are independent, and an unmatched outcome sends nothing.
				if ((code == 0) && (response != null && response.code == 15)) {
					onLoginSuccess(response.data,
							SDKResponseType.switchaccount_success_ret, "false");
				}

				if (code == 1 || response.code == 16) {
					onLoginFailure(code, response.msg);
				}

				if (code == 2) {
					onLoginCancel();
				}

			}
		});

	}

	/*****************************************************************************************
	* 方法说明 ：发送短信验证，当前为空实现<br>
	******************************************************************************************/
	public void GetAuthCode(String phoneNum, String type) {
	}

	/*****************************************************************************************
	* 方法说明 ：获得短信之后修改密码回调<br>
	******************************************************************************************/
	private void resetPassWordSuccess(LoginInfo _loginInfo) {
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {

			jsonWrapper.setCmd(SDKResponseType.set_password_success_ret);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

	}

	/*****************************************************************************************
	* 方法说明 ：获得短信之后修改密码回调<br>
	******************************************************************************************/
	private void resetPassWordFailed(String _msg) {
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {

			jsonWrapper.setCmd(SDKResponseType.set_password_failed_ret);
			jsonWrapper.set("info", _msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

	}

	/*****************************************************************************************
	* 方法说明 ：删除手机缓存帐号回调<br>
	******************************************************************************************/
	private void deletePhoneNumCallBack(boolean isSuccess, String _info) {
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {
			if (isSuccess) {
				// The success flag chooses between two commands, and "info" carries the SDK msg in
				// both cases.
				jsonWrapper
						.setCmd(SDKResponseType.delete_phone_record_success_ret);
			} else {
				jsonWrapper
						.setCmd(SDKResponseType.delete_phone_record_failed_ret);
			}

			jsonWrapper.set("info", _info);

		} catch (JSONException e) {
		}

		// Sent even when building the message threw, because the catch above swallows the
		// exception without logging it.
		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

	}

	/*****************************************************************************************
	* 方法说明 ：使用验证码修改密码，当前为空实现<br>
	******************************************************************************************/
	public void ResetPassWord(String phoneNum, String passWord, String code) {

	}

	/*****************************************************************************************
	* 方法说明 ：使用手机号码清理本地记录<br>
	******************************************************************************************/
	public void DeleteAccountByPhoneNum(String phoneNum) {
		// Only action 0 with response code 13 counts as a removal. Every other outcome, including
		// action 0 with another response code, is sent as the failure message with the SDK msg.
		AloneSdk.getAloneApi().removeLoginData(phoneNum, new Callback<Void>() {

			@Override
			public void call(int code, Response<Void> response) {
				if ((code == 0) && (response.code == 13)) {
					deletePhoneNumCallBack(true, response.msg);
				} else {
					deletePhoneNumCallBack(false, response.msg);
				}
			}
		});
	}

	/*****************************************************************************************
	* 方法说明 ：使用手机号码方式登录，当前为空实现<br>
	******************************************************************************************/
	public void LoginByPassword(String phoneNum, String password,
			final String autoLogin) {

	}

	/*****************************************************************************************
	* 方法说明 ：通过手机验证码登录，当前为空实现<br>
	******************************************************************************************/
	public void LoginByAuthCode(String phoneNum, String code,
			final String autoLogin) {

	}
	/*****************************************************************************************
	 * 方法说明 ：验证码注册手机号码，当前为空实现<br>
	 ******************************************************************************************/
	public void registPhone(String phoneNum, String code, final String autoLogin){

	}

	/*****************************************************************************************
	 * 方法说明 ：检查是否注册第三方账号<br>
	 ******************************************************************************************/
	public void checkThirdAccountIsRegis(final String _type) {

		 HashMap<String, String> _map=new HashMap<String, String>();
		 // The extras map passes "refresh" as "true" here, while LoginByThirdSDK and bindThirdSdk
		 // pass "false".
		 _map.put("refresh", "true");


		 AloneSdk.getAloneApi().getIdentity(_type,_map, new Callback<IdentityInfo>() {
		
		 @Override
		 public void call(int code, Response<IdentityInfo> response) {
		 if((code==0)&&(response.code==3)) {
		 // After the identity succeeds (action 0, response code 3), checkIdentity reports whether
		 // that identity already has an account.
		 AloneSdk.getAloneApi().checkIdentity(response.data, new Callback<Boolean>() {
		
		 @Override
		 public void call(int checkCode, Response<Boolean> checkResponse) {
		 // A reply is sent only for checkCode 0 with response code 5: exist is 1 when data is
		 // Boolean.TRUE and 0 for FALSE or null. Any other check outcome sends nothing.
		 if((checkCode==0)){
		 if(checkResponse.code==5){
		 if(checkResponse.data==Boolean.TRUE){
		 onCheckAccount(1, SDKResponseType.check_accountthirdsdk);
		 }else{
		 onCheckAccount(0, SDKResponseType.check_accountthirdsdk);
		 }
		
		
		 }
		
		 }
		 }
		 });
		 }else if((code==1)&&(response.code==4)){
		 // Identity action 1 with response code 4 is treated as a cancel and reported as
		 // login_cancel_ret. Other identity failures send nothing, so the script gets no reply.
		 onLoginCancel();
		 }
		 }
		 });


	}

	/*****************************************************************************************
	 * 方法说明 ：根据类型调用第三方登录SDK<br> 先获取identity，然后loginByIdentity
	 ******************************************************************************************/
	public void LoginByThirdSDK(final String _type) {


		 HashMap<String, String> _map=new HashMap<String, String>();
		 // "refresh" is "false" here, unlike checkThirdAccountIsRegis.
		 _map.put("refresh", "false");

		 AloneSdk.getAloneApi().getIdentity(_type,_map,  new Callback<IdentityInfo>() {

		 @Override
		 public void call(int code, Response<IdentityInfo> response) {
		 if((code==0)&&(response.code==3)){
		 AloneSdk.getAloneApi().loginByIdentity(response.data, new Callback<LoginInfo>() {

		 @Override
		 public void call(int loginCode, Response<LoginInfo> loginResponse) {
		 if((loginCode==0)&&(loginResponse!=null&&loginResponse.code==0)){
		 // Success is reported as switchaccount_success_ret, not login_success_ret, and the
		 // four-argument overload adds _type to the payload.
		 onLoginSuccess(loginResponse.data,SDKResponseType.switchaccount_success_ret,"false",_type);
		 }

		 // Failure and cancel follow the same independent checks as Login: action 1 or response
		 // code 1 fails, action 2 cancels.
		 if(loginCode==1||loginResponse.code==1){
		 onLoginFailure(loginCode, loginResponse.msg);
		 }

		 if(loginCode==2){
		 onLoginCancel();
		 }

		 }
		 });
		 }else if ((code==1)&&(response.code==4)){
		 // Only identity action 1 with response code 4 sends a cancel; other identity failures
		 // send nothing.
		 onLoginCancel();
		 }

		 }
		 });


	}

	/*****************************************************************************************
	 * 方法说明 ：根据传入第三方类型和token登录<br>
	 ******************************************************************************************/
	public void loginByToken(String token,String _type) {

		 // Wraps the token and channel type, together with the flag true, into the TokenInfo the
		 // SDK expects.
		 TokenInfo info =new TokenInfo(token, _type,true);

		 AloneSdk.getAloneApi().loginByToken(info, new Callback<LoginInfo>() {

		 @Override
		 public void call(int loginCode, Response<LoginInfo> loginResponse) {
		 if((loginCode==0)&&(loginResponse!=null&&loginResponse.code==0)){
		 // Success carries _type through the four-argument overload and uses the token-specific
		 // success command.
		 onLoginSuccess(loginResponse.data,SDKResponseType.LoginByToken_success_ret,"false",_type);
		 }

		 if(loginCode==1||loginResponse.code==1){
		 // On failure, the SDK's logoutAccount for this type runs before the failure message is
		 // sent. There is no cancel branch, so loginCode 2 with any other response code sends
		 // nothing.
		 AloneSdk.getAloneApi().logoutAccount(_type);
		 onLoginFailurebyToken(loginCode, loginResponse.msg);
		 }
		 }
		 });

	}

	/*****************************************************************************************
	 * 方法说明 ：刷新本地用户信息<br>
	 ******************************************************************************************/
	public void freshLocalIdentity() {

		 // The callback body is empty, so the refresh result is discarded and the script receives
		 // no message either way.
		 AloneSdk.getAloneApi().refreshUserInfo(new Callback<UserListInfo>() {
		
		 @Override
		 public void call(int code, Response<UserListInfo> response) {
		
		 }
		 });


	}

	/*****************************************************************************************
	* 方法说明 ：读取所有本地登陆帐号<br>
	******************************************************************************************/
	public String GetAllLocationUsers() {
		// Synchronous: the SDK's string is returned as-is on the calling thread, with false passed
		// through as its only argument.
		return AloneSdk.getAloneApi().getLoginDataSync(false);
	}

	/*****************************************************************************************
	* 方法说明 ：设置环境<br>
	******************************************************************************************/
	public void updateServer(String url) {
		// Hands the url unchanged to the SDK configuration; no message is sent back.
		AloneSdk.getConfigs().updateServer(url);
	}

	/*****************************************************************************************
	* 方法说明 ：登陆某个类型的本地缓存帐号，当前为空实现<br>
	******************************************************************************************/
	public void LoginByType(String loginType) {

	}

	/*****************************************************************************************
	 * 方法说明 ：显示本地用户的最后一次登陆账号，当前为空实现<br>
	 ******************************************************************************************/

	public void ShowLocalAccount() {
	}

	/*****************************************************************************************
	 * 方法说明 ：得到本地缓存帐号的所有登录方式，当前返回空列表<br>
	 ******************************************************************************************/
	public List<String> GetLoginTypes() {
		// A new empty list is built on each call, so a caller that modifies it affects no other
		// caller.
		List<String> list = new ArrayList<String>();

		return list;
	}
	 /*****************************************************************************************
	 * 方法说明 ：得到本地用户的最后一次登陆方式，当前返回空字符串<br>
	 ******************************************************************************************/
	public String GetLastLoginType() {
		return "";
	}
	
	/**
	 * Always returns false, whatever has been cached.
	 */
	public boolean HasLocalAccount() {
		return false;
	}
	

	 
	/*****************************************************************************************
	* 方法说明 ：绑定账号成功回调
	******************************************************************************************/
	private void onUpgradeAccountSuccess(String _bindType) {
		// The bind type is included so the script knows which channel was linked.
		Log.d(TAG, "onSuccess--------------");
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {

			jsonWrapper.setCmd(SDKResponseType.upgrade_account_success_ret);
			jsonWrapper.set("type", _bindType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
	}

	/**
	 * Sends both the SDK msg and the channel type, so the script can tell which bind failed.
	 */
	private void onUpgradeAccountFailed(String msg, String type) {
		Log.d(TAG, "onFailure--------------");
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {
			jsonWrapper.setCmd(SDKResponseType.upgrade_account_failed_ret);
			jsonWrapper.set("info", msg);
			jsonWrapper.set("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
	}

	/**
	 * Carries only the command, with no channel type.
	 */
	private void onUpgradeAccountCancel() {
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {
			jsonWrapper.setCmd(SDKResponseType.upgrade_account_cancel_ret);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());

	}

	/*****************************************************************************************
	 * 方法说明 ：APP中手机号码绑定祖优游，当前为空实现<br>
	 ******************************************************************************************/
	public void bindMobile(String userid, String phoneNum, String code,
			final String autoLogin) {

	}

	/*****************************************************************************************
	 * 方法说明 ：APP中绑定第三方SDK<br>
	 ******************************************************************************************/
	public void bindThirdSdk(final String userId, final String _type) {

		 HashMap<String, String> _map=new HashMap<String, String>();
		 // "refresh" is "false", as in LoginByThirdSDK.
		 _map.put("refresh", "false");

		 AloneSdk.getAloneApi().getIdentity(_type,_map,  new Callback<IdentityInfo>() {
		
		 @Override
		 public void call(int code, Response<IdentityInfo> response) {
		 if((code==0)&&(response.code==3)){
		 // Once the identity is obtained (action 0, response code 3), bindSns links it to the
		 // given userId.
		 AloneSdk.getAloneApi().bindSns(userId, response.data,  new Callback<LoginInfo>() {
		
		 @Override
		 public void call(int bindCode, Response<LoginInfo> bindResponse) {
		 // These are independent checks: action 0 with response code 17 is success, action 1 or
		 // response code 18 is failure, and action 2 is cancel. Any other combination sends
		 // nothing.
		 if((bindCode==0)&&(bindResponse.code==17)){
		
		 onUpgradeAccountSuccess(_type);
		 }
		
		 if(bindCode==1||bindResponse.code==18){
		 onUpgradeAccountFailed(bindResponse.msg,_type);
		 }
		
		 if(bindCode==2){
		 onUpgradeAccountCancel();
		 }
		
		 }
		 });
		 }else if ((code==1)&&(response.code==4)){
		 // A cancel at the identity stage is reported as login_cancel_ret, not
		 // upgrade_account_cancel_ret, so the script needs to handle both commands for a bind
		 // flow.
		 onLoginCancel();
		 }

		 }
		 });

	}

	/**
	 * Public, so other code can report an existence check directly. The flag is nested inside a
	 * "result" object rather than written as a top-level field; for example _isExist 1 gives
	 * result {"exist":1}.
	 */
	public void onCheckAccount(int _isExist, SDKResponseType _type) {
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {

			jsonWrapper.setCmd(_type);

			JSONObject _result = new JSONObject();
			_result.put("exist", _isExist);
			// The nested JSONObject is placed under "result" as an object, not as a string.
			jsonWrapper.set("result", _result);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
	}

	/*****************************************************************************************
	 * 方法说明 ：通过手机号码和密码来检查账号，当前为空实现<br>
	 ******************************************************************************************/
	public void CheckAccountIsRegisByPwd(String _phoneNum, String password) {

	}

	/*****************************************************************************************
	 * 方法说明 ：通过手机号码和验证码来检查账户，当前为空实现<br>
	 ******************************************************************************************/
	public void CheckAccountIsRegisByAuthCode(String _phoneNum, String _authCode) {
	}

	/****************************************************************************************
	* 方法说明 ：set用户信息，当前仅打印日志
	******************************************************************************************/
	public void setUserInfo(String name, String truename, String address,
			String idcardno, String phonenumber, String strSex, String sdk) {

		// Only logs; none of the arguments is stored and no message goes to the script.
		Log.d(TAG, "setUserInfo");

	}

	/****************************************************************************************
	* 方法说明 ：获取用户信息，当前仅打印日志
	******************************************************************************************/
	public void getUserInfo() {

		// No message is sent, so a script waiting for user info receives no reply.
		Log.d(TAG, "getUserInfo");

	}

	/****************************************************************************************
	* 方法说明 ：上传自定义头像回调（包括本地上传和SDK）
	******************************************************************************************/
	public void onSetAvatarResult(SDKResponseType _type) {
		// Sends only the given command with no other fields; the log text names a different
		// method.
		Log.d(TAG, "onSetPreAvatarResult--------------");
		JsonWrapper jsonWrapper = new JsonWrapper();
		try {

			jsonWrapper.setCmd(_type);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even if setting the command threw, because the send is outside the try.
		SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
	}

	/****************************************************************************************
	* 方法说明 ：set用户头像上传网址，当前仅打印日志
	******************************************************************************************/
	public void setPreHeadUrl(String url) {

		// The url is neither logged nor stored.
		Log.d(TAG, "setPreHeadUrl");

	}

	/****************************************************************************************
	* 方法说明 ：set用户预设头像，当前仅打印日志
	******************************************************************************************/
	public void setUserAvatar() {

		Log.d(TAG, "setUserAvatar");

	}

	/****************************************************************************************
	* 方法说明 ：set用户自定义头像，当前仅打印日志
	******************************************************************************************/
	public void setUserAvatarByFile(Bitmap bm) {

		// The bitmap is not read; only a fixed log line is written.
		Log.d(TAG, "setDefineHead");

	}

	/****************************************************************************************
	* 方法说明 ：set用户自定义头像（用于SDK头像上传），当前仅打印日志
	******************************************************************************************/
	public void setUserAvatarByDir(String dir) {

		// The directory appears in the log text and is not otherwise used.
		Log.d(TAG, "setDefineHead:" + dir);

	}

	/****************************************************************************************
	* 方法说明 ：发布到生活圈，当前仅打印日志<br>
	******************************************************************************************/
	public void postLifePic() {

		Log.d(TAG, "postLifePic");

	}

	/****************************************************************************************
	* 方法说明 ：通过截图路径发布到生活圈，当前仅打印日志<br>
	******************************************************************************************/
	public void postLifePicByPath(String strPic) {

		// Logs a fixed string; the picture path is not included.
		Log.d(TAG, "userPostLifePic");

	}

	/****************************************************************************************
	* 方法说明 ：添加好友，当前仅打印日志<br>
	******************************************************************************************/
	public void addFriend(String friendUid) {

		// The friend id is not logged, and no message is sent to the script.
		Log.d(TAG, "addFriend");

	}

	/****************************************************************************************
	* 方法说明 ：删除好友，当前仅打印日志<br>
	******************************************************************************************/
	public void deleteFriend(String friendUid) {

		Log.d(TAG, "deleteFriend");

	}

	/****************************************************************************************
	* 方法说明 ：添加某个好友的请求验证，当前仅打印日志<br>
	******************************************************************************************/
	public void sendFriendReqVerify(String friendId, int isAgree) {

		// Logs a fixed string, and no reply reaches the script.
		Log.d(TAG, "getFriendReqVerify");

	}

	/****************************************************************************************
	* 方法说明 ：获取好友列表，当前仅打印日志<br>
	******************************************************************************************/
	public void getFriendList() {

		Log.d(TAG, "getFriendList");

	}

	/****************************************************************************************
	* 方法说明 ：得到请求添加自己的好友列表，当前仅打印日志<br>
	******************************************************************************************/
	public void getReqAddFriendList() {

		Log.d(TAG, "getReqAddFriendList");

	}

	/****************************************************************************************
	* 方法说明 ：得到附近的人列表，当前仅打印日志<br>
	******************************************************************************************/
	public void getNearByList() {

		Log.d(TAG, "getNearByList");

	}

	/****************************************************************************************
	* 方法说明 ：得到通信录朋友列表，当前仅打印日志<br>
	******************************************************************************************/
	public void getFriendContact() {

		Log.d(TAG, "getFriendContact");

	}

	/****************************************************************************************
	* 方法说明 ：邀请通信录朋友，当前仅打印日志<br>
	******************************************************************************************/
	public void inviteFriendContact() {

		Log.d(TAG, "inviteFriendContact");

	}

	/****************************************************************************************
	* 方法说明 ：获取排名，当前仅打印日志<br>
	******************************************************************************************/
	public void getRank(String type, String rankName, String topCount) {

		// None of the three rank parameters appears in the log.
		Log.d(TAG, "getRank");

	}

	/****************************************************************************************
	* 方法说明 ：邀请好友，当前仅打印日志<br>
	******************************************************************************************/
	public void inviteFriend() {

		Log.d(TAG, "inviteFriend");

	}

	/****************************************************************************************
	* 方法说明 ：上传地址，当前仅打印日志<br>
	******************************************************************************************/
	public void reportLBS() {

		Log.d(TAG, "reportLBS");

	}

	/****************************************************************************************
	* 方法说明 ：openFloatWnd，当前仅打印日志<br>
	******************************************************************************************/
	public void openFloatCrossWnd() {

		// Only logs, and the text names openFloatWnd rather than this method.
		Log.d(TAG, "openFloatWnd");

	}

	/****************************************************************************************
	* 方法说明 ：hideFloatCrossWnd，当前仅打印日志<br>
	******************************************************************************************/
	public void hideFloatCrossWnd() {

		Log.d(TAG, "hideFloatCrossWnd");

	}

	/****************************************************************************************
	* 方法说明 ：registerHomeKeyReceiver，当前仅打印日志<br>
	******************************************************************************************/
	public void registerHomeKeyReceiver() {

		Log.d(TAG, "registerHomeKeyReceiver");

	}

	/****************************************************************************************
	* 方法说明 ：unregisterHomeKeyReceiver，当前仅打印日志<br>
	******************************************************************************************/
	public void unregisterHomeKeyReceiver() {
		// Only logs; no receiver is unregistered here.
		Log.d(TAG, "unregisterHomeKeyReceiver");
	}

	/****************************************************************************************
	* 方法说明 ：第三方扩展功能，当前仅打印日志<br>
	******************************************************************************************/
	public void thirdExtend(String strExtend, String sdkName) {
		// Only strExtend appears in the log, and no message goes to the script.
		Log.d(TAG, "thirdExtend cmd - " + strExtend);
	}
}
