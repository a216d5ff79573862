/*
 * Sends results from Java back to the game's script layer as JSON strings. onCallJSFunction
 * encodes a string and hands it to FrameworkHelper on the GL thread, and onCallJSDelay does the
 * same after a delay. sendFailedInfo builds one such message with JsonWrapper, using an
 * SDKResponseType value as its cmd. init must be called with the Cocos2dxActivity before any send,
 * because the stored context is cast to that class.
 */
package org.cocos2dx.sdk;

import android.content.Context;
import android.os.Handler;

import org.cocos2dx.javascript.FrameworkHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import com.ads.adbox.utils.StringUtil;

public class SDKResponseCallback {

	/**
	 * Stays null until init; the first send then throws a NullPointerException, and a context that
	 * is not a Cocos2dxActivity throws ClassCastException.
	 */
	private static Context context_ = null;
	
	public static void init(Context context) {
		context_ = context;
	}
	
	/**
	 * Every message built here carries errorCode -1 and empty errorInfo, content and tips, so the
	 * script side can tell failures apart only by the cmd type.
	 */
	public static void sendFailedInfo(String result,SDKResponseType type) {
		String errorInfo =  "";
		String tips = "";
		int code = -1;
		try {
			JsonWrapper jsonWrapper = new JsonWrapper();
			jsonWrapper.setCmd(type);
			jsonWrapper.set("errorCode", code);
			jsonWrapper.set("errorInfo", errorInfo);
			jsonWrapper.set("content", errorInfo);
			jsonWrapper.set("tips", tips);
			onCallJSFunction(jsonWrapper.getJsonStr());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onCallJSFunction(final String dataStr) {
		Cocos2dxActivity activity = (Cocos2dxActivity) context_;
		// runOnGLThread queues the call, so FrameworkHelper is reached on the engine's GL thread
		// rather than on the thread that produced the result.
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// dataStr is turned into bytes with the platform default charset, which is UTF-8
				// on Android, and encoded by StringUtil.base64String before the script side
				// receives it.
				final String strBase64 = StringUtil.base64String(dataStr.getBytes());
				FrameworkHelper.onSDKCallJSFunction(strBase64);
			}
		});
	}

	public static void onCallJSDelay(final String dataStr, int delay) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the UI thread, or the constructor throws. The delay is in
		// milliseconds, and the message still goes through onCallJSFunction and so reaches the GL
		// thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onCallJSFunction(dataStr);
			}
		}, delay);
	}
	
	/**
	 * Kinds of reply passed to JsonWrapper.setCmd, grouped by operation as success and failed
	 * results, with a cancel result for some.
	 */
	public enum SDKResponseType {
		login_success_ret,
		login_failed_ret,
		login_cancel_ret,
        login_offline_game_ret,
        login_out_ret,
		switchaccount_success_ret,
		
		set_password_success_ret,
		set_password_failed_ret,
		
		upgrade_account_success_ret,
		upgrade_account_failed_ret,
		upgrade_account_cancel_ret,

		set_user_info_success_ret,
		set_user_info_failed_ret,

		get_platform_user_success_ret,
		get_platform_user_failed_ret,

		set_pre_head_success_ret,
		set_pre_head_failed_ret,

		set_user_avatar_success_ret,
		set_user_avatar_failed_ret,

		post_life_pic_success_ret,
		post_life_pic_failed_ret,

		add_friend_success_ret,
		add_friend_failed_ret,

		delete_friend_success_ret,
		delete_friend_failed_ret,

		send_friend_request_verify_success_ret,
		send_friend_request_verify_failed_ret,

		get_friend_list_success_ret,
		get_friend_list_failed_ret,

		get_friend_req_list_success_ret,
		get_friend_req_list_failed_ret,

		get_nearby_player_success_ret,
		get_nearby_player_failed_ret,
		
		get_contact_list_success_ret,
		get_contact_list_failed_ret,		
		
		invite_contact_friend_success_ret,
		invite_contact_friend_failed_ret,
		
		get_rank_list_success_ret,
		get_rank_list_failed_ret,

		report_lbs_success_ret,
		report_lbs_failed_ret,		
		
		show_bbs_cancel_ret,
		
		buy_success_ret,
		buy_failed_ret,
		buy_cancel_ret,

		consume_diamond_success_ret,
		consume_diamond_failed_ret,
		
		pay_diamond_success_ret,
		pay_diamond_failed_ret,
		pay_diamond_cancel_ret,
		
		buy_coin_direct_success_ret,
		buy_coin_direct_failed_ret,
		
		buy_danji_product_success_ret,
		buy_danji_product_failed_ret,
		buy_danji_product_cancel_ret,
        pay_process_timeout,
		pay_processing_ret,
		
		third_extend_success_ret,
		third_extend_failed_ret,
		
		complain_the_other_user_succ,
		complain_the_other_user_fail,
		
		third_app_install_ret,

		user_click_exit_in_sdk,
        check_accountmobile,
        check_accountthirdsdk,
        get_authcode_result_ret,
        delete_phone_record_success_ret,
        delete_phone_record_failed_ret,
        recharge_success_ret,
        recharge_failed_ret,
        recharge_cancel_ret,
        recharge_exchange_success_ret,
        recharge_exchange_failed_ret,
        recharge_exchange_cancel_ret,
        getLocaleLanguage_success_ret,
        getLocaleLanguage_failed_ret,
        setLocaleLanguage_success_ret,
        setLocaleLanguage_failed_ret,
        isIronSourceAvailable,
        IronSourceEvent,
        onRewardedVideoAdRewarded,
        onADSWatchFinished,
        firebase_callback,
        LoginByToken_success_ret,
        LoginByToken_failed_ret,
	}
}
