package com.alritra.alonesdk.internal.config;

import android.content.Context;

import com.alritra.gamesdk.util.SDKLog;

/**
 * The SDK's settings: the BI server, cloud id, channel and build number from res/values
 * (sdk_bi_server, sdk_cloud_id, sdk_main_channel, sdk_build_number), and the app id, client id and
 * account server the game sets through initSdk and updateUrl.
 */
public class AloneConfigImpl {
    private String packageName;
    private String biLogServer;
    private String cloudId;
    private String mainChannel;
    private String buildNumber;
    private volatile String appId;
    private volatile String clientId;
    private volatile String server;

    private AloneConfigImpl() {
    }

    public static AloneConfigImpl get() {
        return CREATOR.INS;
    }

    void init(Context context) {
        packageName = context.getPackageName();
        biLogServer = setting(context, "sdk_bi_server");
        cloudId = setting(context, "sdk_cloud_id");
        mainChannel = setting(context, "sdk_main_channel");
        buildNumber = setting(context, "sdk_build_number");
    }

    private static String setting(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            SDKLog.e("missing setting " + name);
            return null;
        }
        return context.getString(id);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Requests append their path to the server, so it ends with "/".
     */
    public void setServer(String server) {
        this.server = server != null && !server.endsWith("/") ? server + "/" : server;
        SDKLog.i("account server : " + this.server);
    }

    /**
     * Switches the server that later requests go to.
     */
    public void updateServer(String server) {
        setServer(server);
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServer() {
        return server;
    }

    public String getBiLogServer() {
        return biLogServer;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCloudId() {
        return cloudId;
    }

    /**
     * The game id initSdk gives is the app id.
     */
    public String getGameId() {
        return appId;
    }

    public String getMainChannel() {
        return mainChannel;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    private static final class CREATOR {
        private static final AloneConfigImpl INS = new AloneConfigImpl();
    }
}
