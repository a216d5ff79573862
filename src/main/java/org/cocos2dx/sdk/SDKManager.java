/*
 * Routes commands from the game's script layer to Java handlers. init loads the native "nicai"
 * library and fills a static table that maps command names to SDKCmd objects. callSDKFunction
 * parses a JSON string into a map, looks up its "cmd" value in that table and runs the handler
 * with the whole map, so each handler reads its own arguments from that map. init must run before
 * callSDKFunction; otherwise every lookup misses and only an alert is logged. The remaining
 * methods forward to AlriTraUtil or to the SNSDelegate singleton.
 */
package org.cocos2dx.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.util.Log;

public class SDKManager {

	final static String TAG = SDKManager.class.getSimpleName();
	/**
	 * Filled only by init; put replaces any handler already stored under a name, so calling init
	 * twice re-registers every name with fresh instances. Keys must match the "cmd" strings sent
	 * from the script side exactly as spelled here.
	 */
	private static Map<String,SDKCmd> sdkCmds_ = new HashMap<String, SDKCmd>();
	/**
	 * Reused by jsonToHashMap for every incoming command.
	 */
	private static Gson gson = new Gson() ;
	
	
    public static void init() {

        // Runs before any handler is registered; if the library is missing, loadLibrary throws
        // UnsatisfiedLinkError and the table stays empty.
        System.loadLibrary("nicai");

        sdkCmds_.put("initSdk", new InitSDKCmd());
        sdkCmds_.put("updateUrl", new UpdateUrlCmd());
        sdkCmds_.put("login", new LoginCmd());
        sdkCmds_.put("getIdentity", new GetIdentity());

        sdkCmds_.put("zyy_login", new ZyyLoginCmd());
        sdkCmds_.put("zyy_loginByUserId", new SwitchAccountCmd());
        // 获取验证码
        sdkCmds_.put("zyy_getVerificationCode", new GetAuthCodeCmd());
        // 重设密码
        sdkCmds_.put("zyy_resetPassword", new ResetPassWord());
        // 绑定账号
        sdkCmds_.put("zyy_bindUser", new BindMobileCmd());

        // 绑定第三方
        sdkCmds_.put("zyy_bindThirdSdk", new BindThirdSdkCmd());

        // 检查手机号是否已注册
        sdkCmds_.put("checkAccountMobile", new CheckAccountIsRegisCmd());

        // 删除本地记录
        sdkCmds_.put("zyy_deleteLocationUserBy", new  DeleteAccountByPhoneNumCmd());

        // 密码方式登陆
        sdkCmds_.put("zyy_getTokenByPhoneNumberPassword", new  LoginByPasswordCmd());

        // 短信方式登陆
        sdkCmds_.put("zyy_getTokenByPhoneNumberCode", new  LoginByAuthCodeCmd());

        sdkCmds_.put("checkThirdAccountIsRegis", new checkThirdAccountIsRegisCmd());

        sdkCmds_.put("registPhone", new registPhoneCmd());

        sdkCmds_.put("loginByThirdSDK", new LoginByThirdSDKCmd());

        sdkCmds_.put("loginByToken", new loginByToken());

        sdkCmds_.put("freshLocalIdentity", new freshLocalIdentitySDKCmd());

        sdkCmds_.put("loginByType", new LoginByTypeCmd());

        sdkCmds_.put("showLocalAccount", new ShowLocalAccountCmd());

        sdkCmds_.put("upgradeAccount", new UpgradeAccountCmd());

        sdkCmds_.put("logoutAccount", new LogoutAccountCmd());

        sdkCmds_.put("setUserInfo", new SetUserInfoCmd());

        sdkCmds_.put("getUserInfo", new GetUserInfoCmd());

        sdkCmds_.put("setPreHead", new SetUserPreHeadUrlCmd());

        sdkCmds_.put("setUserAvatar", new SetUserAvatarCmd());

        sdkCmds_.put("postLifePic", new PostLifePicCmd());

        sdkCmds_.put("addFriend", new AddFriendCmd());

        sdkCmds_.put("deleteFriend", new DeleteFriendCmd());

        sdkCmds_.put("sendFriendReqVerify", new SendFriendReqVerifyCmd());

        sdkCmds_.put("getFriendList", new GetFriendListCmd());

        sdkCmds_.put("getReqFriendList", new GetReqFriendListCmd());

        sdkCmds_.put("getNearbyPlayer", new GetNearbyPlayerListCmd());

        sdkCmds_.put("postFriendContact", new PostFriendContactCmd());

        sdkCmds_.put("inviteFriendContact", new InviteFriendContactCmd());

        sdkCmds_.put("getRank", new GetRankCmd());

        sdkCmds_.put("inviteFriend", new InviteFriendCmd());

        sdkCmds_.put("reportLBS", new ReportLBSCmd());

        sdkCmds_.put("showForum", new ShowForumCmd());

        sdkCmds_.put("showCustomerService", new ShowCustomerServiceCmd());

        sdkCmds_.put("openFloatWnd", new OpenFloatWndCmd());

        sdkCmds_.put("hideFloatWnd", new HideFloatWndCmd());

        sdkCmds_.put("registerHomeKeyReceiver", new RegisterHomeKeyReceiverCmd());

        sdkCmds_.put("unregisterHomeKeyReceiver", new UnregisterHomeKeyReceiverCmd());

        sdkCmds_.put("buy", new BuyCmd());

        sdkCmds_.put("getProductlist", new GetProductlistCmd());

        sdkCmds_.put("payDiamond", new PayDiamondCmd());

        sdkCmds_.put("consumeDiamond", new ConsumeDiamondCmd());

        sdkCmds_.put("buyCoinDirect", new BuyCoinDirectCmd());

        sdkCmds_.put("buyDanjiProduct", new BuyDanjiProudctCmd());

        sdkCmds_.put("thirdExtend", new ThirdExtendCmd());

        sdkCmds_.put("ask_sdk_exit_ornot", new SDKExitCmd());

        sdkCmds_.put("report_client_instant_log", new ClientInstantLogCmd());

        sdkCmds_.put("complain_the_other_user", new ComplainTheOtherUserCmd());

        sdkCmds_.put("report_user_aciton", new ReportUserActionCmd());

        sdkCmds_.put("open_third_app", new OpenThirdAppCmd());

        sdkCmds_.put("third_app_install_or_not", new ThirdAppInstallOrNotCmd());

        sdkCmds_.put("hideSplashView", new HideSplashViewCmd());
        sdkCmds_.put("sdkShutDown", new SdkShutDownCmd());
        sdkCmds_.put("getLocaleLanguage", new SdkGetLocaleLanguageCmd());
        sdkCmds_.put("setLocaleLanguage", new SdkSetLocaleLanguageCmd());
        sdkCmds_.put("setUserCountry", new SdkSetUserCountryCmd());

	}

	/**
	 * Parse errors are swallowed and return the empty map created first. With Object as the value
	 * type, Gson turns every JSON number into a Double, which is why handlers such as
	 * SwitchAccountCmd read numbers with Double.parseDouble and then cast to int.
	 */
	public static Map<String, Object> jsonToHashMap(String jsonString){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>(){}.getType());
		} catch (Exception e) {
		}
		return map;
	}
    
    
	/**
	 * Example: {"cmd":"updateUrl","url":"x"} parses to a two-key map, the lookup finds
	 * UpdateUrlCmd, and its run reads "url" from that same map. Handlers run synchronously on the
	 * caller's thread, so an exception a handler does not catch reaches the caller of
	 * callSDKFunction.
	 */
	@SuppressWarnings("rawtypes")
	public static void callSDKFunction(String dataStr){
 		final Map<String, Object> map = jsonToHashMap(dataStr);
 		// Gson yields null for empty input
 		if(map == null || map.isEmpty()){
            Log.e(TAG, "callJavaFunction-dataStr:NULL");
 			return;
 		}
 		if(!map.containsKey("cmd")){
            Log.e(TAG, "callJavaFunction-dataStr:have not cmd key");
			return;
		}
        // Only the command's name: its other keys may carry a password or an sms code.
        Log.i(TAG, "callJavaFunction-cmd:" + map.get("cmd"));

        // map.get("cmd") is an Object, so a numeric cmd parses as a Double, never equals a String
        // key, and ends in the not-found branch.
        SDKCmd runcmd = sdkCmds_.get(map.get("cmd"));
        if(null == runcmd) {
            Log.Alert(TAG, "sdkCmds_:have not the cmd key:" + map.get("cmd"));
            return;
        } else {
            runcmd.run(map);
        }
	}

    /**
     * Passes the string straight to AlriTraUtil and returns its result unchanged, as does
     * callNicaiDecode below.
     */
    public static String callNicaiEncode(String cipherContent){
        return AlriTraUtil.encode(cipherContent);
    }

    public static String callNicaiDecode(String cipherContent){
        return AlriTraUtil.decode(cipherContent);
    }

    /**
     * These four queries ask the SNSDelegate singleton directly and return its answer; unlike
     * commands, they take no map.
     */
    public static List<String> getLoginTypes(){
        return SNSDelegate.getInstance().GetLoginTypes();
    }

    public static String allLocationUsers(){
        return SNSDelegate.getInstance().GetAllLocationUsers();
    }

    public static String getLastLoginType(){
        return SNSDelegate.getInstance().GetLastLoginType();
    }

    public static boolean hasLocalAccount(){
        return SNSDelegate.getInstance().HasLocalAccount();
    }
}
