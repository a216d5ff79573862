/*
 * Static bridge between the script side of a Cocos2d-x game and Android. Script calls arrive as
 * static methods that read files, vibrate, share an image, check for or launch other apps, and
 * forward SDK commands. Results go back to the script side through SDKResponseCallback or through
 * evalString into app.sdkInterface.acceptanceMessage. Every method shares the single static
 * context_, so setContext must run before init and before any call that touches the package
 * manager, system services or the activity; several methods cast it to Cocos2dxActivity. Calls
 * that need the SDK on the UI thread are posted there with runOnUiThread, either without waiting
 * or blocking the caller until a value is ready.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.sdk.JsonWrapper;
import org.cocos2dx.sdk.SDKDelegate;
import org.cocos2dx.sdk.SDKManager;
import org.cocos2dx.sdk.SDKResponseCallback;
import org.cocos2dx.util.FileManager;
import org.cocos2dx.util.Log;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FrameworkHelper {
	private static String TAG = FrameworkHelper.class.getSimpleName();
	/**
	 * Shared by every method here and null until setContext runs; most methods dereference it
	 * without a check.
	 */
	private static Context context_ = null;

	/**
	 * Time of the last setIsForeGround(true) call, or 0 after setIsForeGround(false); isForeGround
	 * compares it against the clock.
	 */
	private static long activeTime_ = 0;
	/**
	 * Set to true only by enableFrameworkLoaded; nothing in this class clears it.
	 */
	private static boolean isFrameworkLoaded_ = false;
	/**
	 * Plain flag, separate from activeTime_; it is set directly and reset to true by init.
	 */
	private static boolean isGameForeGround_ = true;
	
	private static Uri uri_ = null;

	public static void setContext(Context  context) {
		context_ = context;
	}

	public static Context getContext() {
		return context_;
	}

	/**
	 * Hands context_ to FileManager and the three SDK classes, so calling it before setContext
	 * leaves them holding null.
	 */
	public static void init() {
		FileManager.getInstance().setContext(context_);

		setIsGameForeGround(true);
		
		SDKManager.init();

		SDKDelegate.init(context_);

		SDKResponseCallback.init(context_);

	}
	
	public static boolean isFrameworkLoaded() {
		return isFrameworkLoaded_;
	}

	public static void enableFrameworkLoaded() {
		isFrameworkLoaded_ = true;
	}
	
	public static boolean getIsGameForeGround() {
		return isGameForeGround_;
	}

	/**
	 * Returns the value just assigned, so the call can be used as an expression.
	 */
	public static boolean setIsGameForeGround(boolean _isGameForeGround_) {
		return FrameworkHelper.isGameForeGround_ = _isGameForeGround_;
	}

	/**
	 * True only once the game has been active for more than 2000 ms. After setIsForeGround(true)
	 * at 10000 ms it reports false until the clock passes 12000 ms, and it stays false after
	 * setIsForeGround(false) or while no context is set.
	 */
	public static boolean isForeGround() {
		if (context_ != null && activeTime_ != 0 && System.currentTimeMillis() - activeTime_ > 2000) {
			return true;
		}
		return false;
	}

	public static void setIsForeGround(boolean isForeGround) {
		if (isForeGround) {
			activeTime_ = System.currentTimeMillis();
		} else {
			activeTime_ = 0;
		}
	}

	/**
	 * Returns the game resources path only when at least one of the three archives is bundled in
	 * assets; otherwise it returns an empty string.
	 */
	public static String getResourcesSearchPath() {
		String ret = "";
		if (FileManager.getInstance().isAssetsFileExist(context_, "libtuyoogame.so.7z")
				|| FileManager.getInstance().isAssetsFileExist(context_, "games.7z")
				|| FileManager.getInstance().isAssetsFileExist(context_, "framework-js.7z")) {
			ret = FileManager.getInstance().getGameResourcesPath(context_);
		}
		return ret;
	}

	/**
	 * Linear scan of all installed packages with an exact, case-sensitive match; a null name never
	 * matches and gives false.
	 */
	public static boolean isInstalled(String pkgName) {
		boolean hasInstalled = false;
		List<PackageInfo> list = context_.getPackageManager().getInstalledPackages(0);
		for (PackageInfo p : list) {
			if (pkgName != null && pkgName.equals(p.packageName)) {
				hasInstalled = true;
				break;
			}
		}
		return hasInstalled;
	}

	/**
	 * Serialises the SDK's login types as a JSON array of strings, such as ["a","b"]; an empty
	 * list gives [].
	 */
	public static String getLoginTypes() {
		List<String> list = SDKManager.getLoginTypes();
		JSONArray json = new JSONArray();
		for (String str : list) {
			json.put(str);
		}
		return json.toString();
	}

	/**
	 * Creates the directory <writable>/<package>/images one level at a time with mkdir, e.g.
	 * W/com.example.game/images for writable path W, so W itself must already exist.
	 */
	public static String getSdCardSharePicPath() {
		String filesPath = FileManager.getInstance().getWritablePath(true);
		String myPkg = getContext().getPackageName();
		filesPath = filesPath + File.separator + myPkg;
		File root = new File(filesPath);
		if (!root.exists()) {
			root.mkdir();
		}
		filesPath = filesPath + File.separator + "images";
		File images = new File(filesPath);
		if (!images.exists()) {
			images.mkdir();
		}
		Log.d(TAG, " getSdCardSharePicPath-filesPath :" + filesPath);

		return filesPath;
	}

	/**
	 * Re-encodes as PNG whatever the target's extension; PNG is lossless, so the quality value 99
	 * has no effect. Failures are only logged, which leaves callers to check whether the target
	 * file exists.
	 */
	public static void copyImgToDisk(String imgName, String targetName) {
		Log.d(TAG, " copyImgToDisk");
		try {
			// Decoded first: an image that can't be decoded leaves no target file.
			Bitmap bmp = BitmapFactory.decodeFile(imgName);
			if (bmp == null) {
				return;
			}
			File file = new File(targetName);
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 99, out);

			out.flush();
			out.close();
			Log.d(TAG, " copyImgToDisk OK");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads a JSON object with optional package, title, content, imgpath and type keys, copies the
	 * one image into the share directory and starts an image intent for it.
	 */
	@SuppressWarnings("unchecked")
	public static void shareWithSystem(String dataStr) {
		Log.i(TAG, "shareWithSystem-dataStr:" + dataStr);

		String wxpackage = "com.tencent.mm";

		Map<String, Object> map = SDKManager.jsonToHashMap(dataStr);
		// An empty map ends the share before any intent is built.
		if (map.isEmpty()) {
			Log.e(TAG, "shareWithSystem-dataStr:NULL");
			return;
		}
		// Defaults to wxpackage; only that package gets an explicit target activity below.
		String packageName = wxpackage; // 默认微信
		if (map.containsKey("package"))
			packageName = map.get("package").toString();

		if (map.containsKey("packageText")) {
			String wxorpy = map.get("packageText").toString();
		}

		Log.i(TAG, "shareWithSystem-package:" + packageName);

		String title = "分享";
		if (map.containsKey("title"))
			title = map.get("title").toString();

		Log.i(TAG, "shareWithSystem-title:" + title);

		String content = "";
		if (map.containsKey("content"))
			content = map.get("content").toString();

		Log.i(TAG, "shareWithSystem-content:" + content);

		ArrayList<Uri> images = new ArrayList<Uri>();
		String sdFilePath = getSdCardSharePicPath();
		String appFileName = "";
		if (map.containsKey("imgpath")) {
			appFileName = map.get("imgpath").toString();
			Log.e(TAG, "appFileName =   " + appFileName);
		}

		if (!appFileName.equals("")) {

			// Takes the last path segment as the file name, so imgpath /a/b/shot.jpg becomes
			// <share dir>/shot.jpg.
			String[] fileNames = appFileName.split(File.separator);
			String sdFileName = sdFilePath + File.separator + fileNames[fileNames.length - 1];

			File appf = new File(appFileName);
			// A missing source file aborts the whole share, while a failed copy below only drops
			// the image.
			if (!appf.exists()) {
				Log.e(TAG, "shareWithSystem-appFileName not exist:");
				return;
			}

			copyImgToDisk(appFileName, sdFileName);

			File sdf = new File(sdFileName);
			if (sdf.exists()) {
				Log.e(TAG, "获取资源---------------");
				images.add(Uri.fromFile(sdf));
			} else {
				Log.e(TAG, "shareWithSystem-sdFileName not exist");
			}
		}

		int picNum = images.size();
		Log.i(TAG, "shareWithSystem-images.size:" + picNum);
		// Zero images is logged but does not stop the method; the intent is still started, without
		// an action or a stream.
		if (picNum < 1) {
			Log.e(TAG, "shareWithSystem-images.size:0");
		}

		try {
			Intent shareIntent = new Intent();

			shareIntent.setType("image/*");
			shareIntent.putExtra("Kdescription", content);
			// One image uses ACTION_SEND with a single EXTRA_STREAM; the ACTION_SEND_MULTIPLE
			// branch takes the list, though this method adds at most one image.
			if (picNum > 0) {
				if (picNum == 1) {
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM, images.get(0));
				} else {
					shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
					shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
				}
			}

			// Only the default package gets an explicit component. Type "1" picks ShareImgUI, and
			// any other value, "0" included, keeps ShareToTimeLineUI. A missing type key throws
			// here and is caught below, so nothing is shared.
			if (packageName.equals(wxpackage)) {
				String type = map.get("type").toString();
				String shareActivity = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
				if (type.equals("0")) {
					// com.tencent.mm.ui.tools.ShareImgUI 会话
					// com.tencent.mm.ui.tools.ShareToTimeLineUI 朋友圈 Moment
				} else if (type.equals("1")) {
					shareActivity = "com.tencent.mm.ui.tools.ShareImgUI";
				}

				Log.i(TAG, "shareWithSystem-sharType:" + shareActivity);
				shareIntent.setComponent(new ComponentName(packageName, shareActivity));
			}
			getContext().startActivity(shareIntent);
		} catch (Exception e) {
			Log.d("cocos2dx", "shareWithSystem error !");
			e.printStackTrace();
		}

	}

	private static String _lastLoginType;
	public static String getLastLoginType() {
		// Blocks the calling thread until the UI thread has read the value. The caller holds
		// task's monitor while posting, and wait releases it, so the notify in run cannot fire
		// before the wait has started.
		Cocos2dxActivity activity = (Cocos2dxActivity) context_;
		Runnable task = new Runnable() {

			@Override
			public void run() {
				_lastLoginType = SDKManager.getLastLoginType();
				synchronized (this) {
					this.notify();
				}
			}
		};

		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return _lastLoginType;
	}

	private static boolean _hasLocalAccount = false;
	/**
	 * Same blocking hand-off as getLastLoginType, with the result parked in a static field between
	 * the two threads.
	 */
	public static boolean hasLocalAccount() {
		Cocos2dxActivity activity = (Cocos2dxActivity) context_;
		Runnable task = new Runnable() {

			@Override
			public void run() {
				_hasLocalAccount = SDKManager.hasLocalAccount();
				synchronized (this) {
					this.notify();
				}
			}
		};

		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return _hasLocalAccount;
	}

	private static String _allLocationUser = null;
	/**
	 * Runs on the calling thread, unlike the two lookups above, and returns the SDK's user list
	 * with emoji masked.
	 */
	public static String allLocationUsers() {
		_allLocationUser = SDKManager.allLocationUsers();
		return _fliterEmoji(_allLocationUser);
	}
	/**
	 * Parses a JSON array of objects and rewrites each userName in place, replacing each character
	 * in the listed ranges with one *. For example, "ab😀" becomes "ab*", because the emoji's
	 * surrogate pair matches as a single code point. An entry without userName gets an empty one,
	 * and malformed JSON gives an empty string.
	 */
	public static String _fliterEmoji(String _localUserData) {
		String _curUserData = "";
		try {
			JSONArray userDataJson = new JSONArray(_localUserData);
			for (int i = 0; i < userDataJson.length(); i++) {
				JSONObject object = (JSONObject) userDataJson.get(i);
				String uName = object.optString("userName");
				String regEx = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
				String ret = uName.replaceAll(regEx, "*");
				object.put("userName", ret);
			}
			_curUserData = userDataJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _curUserData;
	}

	public static void showAlert(final String titles, final String content, final String button0,
			final String button1, final String button2) {

		Cocos2dxActivity activity = (Cocos2dxActivity) context_;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}

		});

	}

	/**
	 * Wraps the event as {"cmd": eventName, "param": param} and sends it through
	 * SDKResponseCallback; a null or empty eventName sends nothing.
	 */
	public static void CallJSFuncByEvent(String eventName, String param) {

			if(!TextUtils.isEmpty(eventName)){
				JsonWrapper jsonWrapper;
				try {
					jsonWrapper = new JsonWrapper();
					jsonWrapper.set("cmd", eventName);
					jsonWrapper.set("param", param);

					SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}

	public static void CallTelephone(final String phoneNum){
	}

	public static String readFromResource(String path) {
		return FileManager.getInstance().readFileFromAssets(path);
	}
	
	public static String getWritablePath(boolean isFromSdcard) {
		return FileManager.getInstance().getWritablePath(isFromSdcard);
	}
	
	public static double getAvailableCapacity(boolean isFromSdcard) {
		return FileManager.getInstance().getAvailableCapacity(isFromSdcard);
	}

	public static boolean createDir(String dir) {
		return FileManager.getInstance().createDir(dir);
	}

	public static boolean createFile(String path) {
		return FileManager.getInstance().createFile(path);
	}

	public static boolean deleteFile(String fileName) {
		return FileManager.getInstance().deleteFile(fileName);
	}

	public static String[] listSubFiles(String path) {
		return FileManager.getInstance().listSubFiles(path);
	}

	public static void changeViewMode(int orientation) {
	}
	
	public static void hideSplashView() {
	}
	
	public static void cancelVibrate() {
		Vibrator vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.cancel();
	}
	
	/**
	 * pattern holds space-separated millisecond values. For example, "0 200 100 300" waits 0,
	 * vibrates 200, pauses 100 and vibrates 300. repeat is the index to loop from, or -1 to play
	 * once. A doubled space or a non-numeric token makes parseLong throw before anything vibrates.
	 */
	public static void vibrate(String pattern, int repeat) {
		String []p = pattern.split(" ");
		long[] times = new long[p.length];
		for (int i = 0; i < p.length; i++) {
			times[i] = Long.parseLong(p[i]);
		}
		Vibrator vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(times, repeat);
	}
	
	public static void onSDKCallJSFunction(String callbackStr) {
		// JSONObject.quote escapes the quotes and backslashes in callbackStr and wraps it in
		// double quotes, so the whole payload reaches acceptanceMessage as one string argument.
		String val = "app.sdkInterface.acceptanceMessage(" + JSONObject.quote(callbackStr) + ");";
		Log.d("onSDKCallJSFunction001", val);
		Cocos2dxJavascriptJavaBridge.evalString(val);
		Log.d("onSDKCallJSFunction002", val);
	}

	public static String GetPackageNameOrBundleId() {
		return context_.getPackageName();
	}
	
	public static void setMaxSimultaneousStreams(int streamsCount) {
	}
	
	public static int getMaxSimultaneousStreams() {
		return 1;
	}
	
	public static void pickAndResavePhoto(String path) {
	}
	
	public static void openCamera(String path) {
	}
	
	/**
	 * Posts the command to the UI thread and returns at once, without waiting as getLastLoginType
	 * does.
	 */
	public static void callSDKFunction(final String dataStr) {
		Cocos2dxActivity act = (Cocos2dxActivity) context_;
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDKManager.callSDKFunction(dataStr);
			}
			
		});
	}
	
	public static String callNicaiEncode(String content) {
		return SDKManager.callNicaiEncode(content);
	}

	public static String callNicaiDecode(String content) {
		return SDKManager.callNicaiDecode(content);
	}
	
	public static void getDataFromClipboard() {
		
	}
	
	public static void pushLocalNotification(String key, String content, double delay) {
	}
	
	public static void pushLocalNotificationsAtRegularTime(String key, String content, double hour, double minute) {
	}
	
	public static void cancelLocalNotification(String key) {
	}
	
	public static void resetLocalNotification(String key, String content, double delay) {
	}
	
	public static void cancelAllLocalNotifications() {
	}

	/**
	 * True when the file at the installed package's sourceDir exists; any lookup failure is logged
	 * and reported as false.
	 */
	public static boolean isRawApkExist() {
		boolean result = false;
		try {
			String packageName = context_.getPackageName();
			String apkPath = context_.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;

			File f = new File(apkPath);
			result = f.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void patchAndInstallAPK(String patchPath, String newAPKMD5) {
	}

	public static void installAPK(String apkPath){
	}
	
	public static int getPackageInnerRes(String resName) {
		return 1;
	}
	
	public static boolean isSnsAccountByUserId(String userId) {
		return false;
	}
	
	public static void getDataFromSchemeUrl(String url, String key) {
	}
	
	public static void setSchemeData(Uri uri) {
		uri_ = uri;
	}

	public static boolean isThirdAppInstalledSync(String packageName) {
		return isInstalled(packageName);
	}

	/**
	 * Unlike isInstalled, matches case-insensitively and returns no value: the answer goes out as
	 * a third_app_install_ret message carrying the inputs plus installed. With no context, nothing
	 * is sent.
	 */
	public static void thirdAppInstallOrNot(String packageName, String scheme, int appCode) {
		if (context_ != null) {
			boolean isInstalled = false;

			List<PackageInfo> pInfo = context_.getPackageManager().getInstalledPackages(0);
	        for (int n = 0; n < pInfo.size(); n++) {
	        	String pn = pInfo.get(n).packageName;
	        	if (packageName.equalsIgnoreCase(pn)) {
	        		isInstalled = true;
	        		break;
				}
			}
            try {
                JsonWrapper jsonWrapper = new JsonWrapper();
                jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.third_app_install_ret);
                jsonWrapper.set("packageName", packageName);
                jsonWrapper.set("scheme", scheme);
                jsonWrapper.set("appCode", appCode);
                jsonWrapper.set("installed", isInstalled);
                SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an activity's
	 * own task; a bad URL or a missing handler is only logged.
	 */
	public static void downLoadAppByBrowser(String url){
		try {
			Log.d("FrameworkHelper", "DownApp " + url);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context_.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void restartApp() {
	}
	
	/**
	 * getLaunchIntentForPackage returns null for a package that is absent or has no launcher
	 * activity; startActivity then fails, and the catch only logs it.
	 */
	public static void openThirdApp(String packageName, String scheme, int appCode) {
		if (context_ != null) {
			try {
				Intent intent = context_.getPackageManager().getLaunchIntentForPackage(packageName);
				
				context_.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void setUserCustomAvatar() {
	}
	
	public static void postLifePic() {
	}
	
	public static String gatherStaticSysInfo() {
		return "";
	}
	
	public static String gatherRealTimeSysInfo() {
		return "";
	}
	
	public static String startRecordAudio() {
		return "";
	}
	
	public static void stopRecorder() {
	}
	
	public static void playRecordedAudio(String fileName) {
	}
	
	public static void playRecordedAudioFromData(String data) {
	}
	
	public static void sdkShutDown(String sdkName) {
	}
	
	public static void sdkGetLocaleLanguage() {
	}
	
	public static void sdkSetLocaleLanguage(String lang) {
	}

	public static void sdkSetUserCountry() {
	}

}
