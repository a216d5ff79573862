/*
 * Reads device, screen, locale, time zone, app and identifier values once, when the object is
 * built, and keeps each as a string field, so later reads need no Context and never refresh. The
 * constructor calls private getters in sequence, most of them thin reads of Build, Locale or
 * PackageManager. Identifiers come from Util, AdboxMacAddressUtil and a new AdboxDeviceId.
 * getDeviceInfo then serializes a fixed set of those fields into a JSON string; carrierName and
 * the two storage fields are filled but not written to it.
 */
package com.ads.adbox.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

//获取设备基本信息
public class AdboxDeviceInfo {
    private static final String TAG = "AdboxDeviceInfo";
    public interface GetDeviceInfoListener
    {
        void onDeviceInfoComplete(JSONObject deviceInfo);
    }
    /**
     * Context passed to the constructor; the getters take the context as a parameter rather than
     * reading this field.
     */
    Context deviceContext;
    String screenDensity; //显示的密度
    String screenHeight; //屏幕高度
    String screenWidth; //屏幕宽度

    String osVersion;//osVersion操作系统版本
    String osName;//osName操作系统名称
    String apiLevel;//apiLevel设备的 api 级别
    String deviceName; //deviceName设备型号
    String buildName;//buildName系统构建号
    String language;     //language设备的用户语言
    String country; //设备所在国家
    String deviceType; //deviceType例如 phone or tablet
    String hardwareName; //hardwareName系统显示版本号
    String androidId; //androidId设备上的 android ID
    String macAddress; //macAddress设备上的MAC地址
    String localUUID; //uuid,本地保存的UUID
    String deviceId;  //deviceid,设备ID
    String packageName;// 应用packagename
    String timeZoneAbbreviation;//应用所在位置时区 缩写形式 例如 CST
    String timeZoneName;//应用所在位置时区 例如 Asia/Shanghai
    String appVersionName; //应用版本名称
    String appVersionCode; //应用版本号
    String carrierName; //carrierName运营商名称
    String cpuCores;  //设备的核心数量
    /**
     * Storage sizes in whole gigabytes as strings; their getters set them to "0".
     */
    String totalExtStorageSize;
    String avlExtStorageSize;
    /**
     * Every field is filled here in a fixed order, and a value whose source fails or is missing
     * stays null instead of throwing. A null context would still throw NullPointerException at the
     * first call on it.
     */
    public AdboxDeviceInfo(Context context)
    {
        deviceContext =context;
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = Util.getLocale(config);
        // One AdboxDeviceId is created for this object and handed to getDeviceId; getLocalUUID
        // receives it too but calls the static AdboxDeviceId.getLocalUUID instead.
        AdboxDeviceId deviceId = new AdboxDeviceId(context);//new instance
        int screenLayout = config.screenLayout;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the density, width and height fields stay null, and
        // getDeviceInfo then leaves those keys out.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getMetrics fills the metrics object in place with the default display's size in
            // pixels and its density scale.
            display.getMetrics(displayMetrics);
            this.screenDensity = getScreenDensity(displayMetrics);
            this.screenWidth = getDisplayWidth(displayMetrics);
            this.screenHeight = getDisplayHeight(displayMetrics);
        }
        // Sets timeZoneAbbreviation and timeZoneName directly instead of returning a value.
        initLocalTimeZone();
        this.osVersion = getOsVersion();
        this.osName = getOsName();
        this.apiLevel = getApiLevel();
        this.deviceName = getDeviceName();
        this.buildName = getBuildName();
        this.language = getLanguage(locale);
        this.country = getCountry(locale);
        this.deviceType = getDeviceType(screenLayout);
        this.hardwareName = getHardwareName();
        this.androidId = getAndroidId(context);
        this.macAddress = getMacAddress(context);
        this.localUUID = getLocalUUID(deviceId);
        this.deviceId = getDeviceId(deviceId);
        this.packageName = getPackageName(context);
        this.appVersionName = getAppVersionName(context);
        this.appVersionCode = getAppVersionCode(context);
        this.carrierName = getCarrierName(context);
        this.cpuCores = getDeviceCpuCores();
        this.totalExtStorageSize = getTotalExtStorageSize(context);
        this.avlExtStorageSize = getAvlExtStorageSize(context);
    }
    private  String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    private  String getOsName(){
        return "Android";
    }


    private  String getDeviceName(){
        return android.os.Build.MODEL;
    }

    private String getBuildName() {
        return  Build.ID;
    }

    private String getLanguage(Locale locale){
        return locale.getLanguage();
    }

    private String getCountry(Locale locale){
        return locale.getCountry();
    }

    private String getDeviceType(int screenLayout){
        // Masking keeps only the size bits of screenLayout, dropping the other layout flags packed
        // into the same int.
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        String deviceType = null;
        // Small and normal sizes map to "phone", large and xlarge to "tablet";
        // SCREENLAYOUT_SIZE_UNDEFINED (0) matches no case, so null is returned.
        switch(screenSize)
        {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                deviceType = "phone";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                deviceType= "tablet";
        }
        return  deviceType;
    }

    private String getHardwareName(){
        return android.os.Build.DISPLAY;
    }

    private String getAndroidId(Context context)
    {
        return Util.getAndroidId(context);
    }

    private String getMacAddress(Context context){
        return AdboxMacAddressUtil.getMacAddress(context);
    }

    private String getLocalUUID(AdboxDeviceId deviceId){
        return  AdboxDeviceId.getLocalUUID();
    }

    private String getDeviceId(AdboxDeviceId deviceId){
        return  deviceId.getDeviceId();
    }

    private String getApiLevel(){
        // Concatenating with "" turns the int into a string, e.g. SDK_INT 33 becomes "33".
        return android.os.Build.VERSION.SDK_INT + "";
    }

    private String getPackageName(Context context) {
        return context.getPackageName();
    }
    /**
     * Any failure, such as the package lookup throwing NameNotFoundException, is swallowed and
     * null is returned; getAppVersionCode follows the same pattern.
     */
    private String getAppVersionName(Context context){
        String appVersionName = null;
        try {
            PackageManager packageManager =  context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        }catch (Exception e)
        {

        }
        return  appVersionName;
    }

    private String getAppVersionCode(Context context){
        String appVersionCode = null;
        try {
            PackageManager packageManager =  context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field, so a code of 42 is stored as "42".
            appVersionCode = String.valueOf(packageInfo.versionCode);
        }catch (Exception e)
        {
        }
        return  appVersionCode;
    }

    private void initLocalTimeZone()
    {
        TimeZone tz = TimeZone.getDefault();
        // The short name depends on whether daylight time is in effect at construction, so the
        // same zone can give its standard or its daylight abbreviation; getDisplayName uses the
        // default locale.
        timeZoneAbbreviation = tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT);
        timeZoneName = tz.getID();
    }

    private String getCarrierName(Context context){
        String carrierName = "";
        return carrierName;
    }

    private String getScreenDensity(DisplayMetrics displayMetrics) {
        float density = displayMetrics.density;
        // Formats with the default locale and two decimals, so a density of 3.0 gives "3.00", or
        // "3,00" under a comma-decimal locale.
        return String.format("%.2f", density);
    }

    private String getDisplayWidth(DisplayMetrics displayMetrics){
        return  String.valueOf(displayMetrics.widthPixels);
    }

    private String getDisplayHeight(DisplayMetrics displayMetrics){
        return  String.valueOf(displayMetrics.heightPixels);
    }

    private String getDeviceCpuCores()
    {
        int numCpuCores = Runtime.getRuntime().availableProcessors();
        // Clamps the reported count to at least one so the string is never "0" or negative.
        if (numCpuCores < 1) {
            numCpuCores =1;
        }
        return String.valueOf(numCpuCores);
    }

    private  static  boolean externalStorageExists(){
        String externalStatus =  Environment.getExternalStorageState();

        // Only the read/write mounted state counts; MEDIA_MOUNTED_READ_ONLY or any other state
        // returns false.
        return Environment.MEDIA_MOUNTED.equals(externalStatus);
    }
    private  static long convertBytesToGB(double bytes)
    {
        final long bytesToGB = 1073741824;
        // Divides by 2^30 and rounds to the nearest whole gigabyte, e.g. 1,600,000,000 bytes gives
        // about 1.49, which becomes 1.
        return Math.round((bytes /bytesToGB));
    }
    private String getTotalExtStorageSize(Context context)
    {
        long totalExternalStorageGB = 0;
        return String.valueOf(totalExternalStorageGB);
    }

    private String getAvlExtStorageSize(Context context)
    {
        long availableExternalStorageGB = 0;
        return  String.valueOf(availableExternalStorageGB);
    }

    public String getDeviceInfo(){
        JSONObject object = new JSONObject();
        // Any JSONException is swallowed, and the keys added before it are still returned.
        try {
            // With Android's org.json, putting a null value removes the key, so null fields such
            // as an undefined deviceType are left out rather than written as null.
            object.put("osVersion",this.osVersion);
            object.put("osName",this.osName);
            object.put("apiLevel",this.apiLevel);
            object.put("deviceName",this.deviceName);
            object.put("buildName",this.buildName);
            object.put("language",this.language);
            object.put("country",this.country);
            object.put("deviceType",this.deviceType);
            object.put("hardwareName",this.hardwareName);
            object.put("androidId",this.androidId);
            object.put("macAddress",this.macAddress);
            object.put("deviceId",this.deviceId);
            // The local UUID is written under the key "uuid", not the field name the other keys
            // use.
            object.put("uuid",this.localUUID);
            object.put("packageName",this.packageName);
            object.put("timeZoneAbbreviation",this.timeZoneAbbreviation);
            object.put("timeZoneName",this.timeZoneName);
            object.put("appVersionName",this.appVersionName);
            object.put("appVersionCode",this.appVersionCode);
            object.put("screenDensity",this.screenDensity);
            object.put("screenWidth",this.screenWidth);
            object.put("screenHeight",this.screenHeight);
            object.put("cpuCores",this.cpuCores);
        }catch (JSONException e)
        {

        }
        return object.toString();
    }
}
