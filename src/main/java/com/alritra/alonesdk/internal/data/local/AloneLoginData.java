package com.alritra.alonesdk.internal.data.local;

import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.ServerUserInfo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One local account, keyed by user id: what the last login or the server's user list told about
 * it, the login type and auto flag it was used with, and the package that stored it. time is when
 * it was stored, the newest being the last account.
 */
public class AloneLoginData extends RealmObject {
    private static long lastTime = 0;

    @PrimaryKey
    private String id;
    private String name;
    private String token;
    private String pwd;
    private String phone;
    private long time;
    private String snsInfo;
    private String picUrl;
    private boolean auto;
    private String type;
    private String pkName;

    public AloneLoginData() {
    }

    public static AloneLoginData fromLoginInfo(LoginInfo loginInfo) {
        AloneLoginData data = new AloneLoginData();
        data.id = loginInfo.userId;
        data.name = loginInfo.userName;
        data.token = loginInfo.token;
        data.pwd = loginInfo.userPwd;
        data.phone = loginInfo.mobile;
        data.snsInfo = loginInfo.snsInfo;
        data.picUrl = loginInfo.purl;
        data.time = now();
        return data;
    }

    public static AloneLoginData fromServerUserInfo(ServerUserInfo userInfo) {
        AloneLoginData data = new AloneLoginData();
        data.id = userInfo.id;
        data.name = userInfo.name;
        data.token = userInfo.token;
        data.phone = userInfo.mobile;
        data.snsInfo = userInfo.snsInfo;
        data.picUrl = userInfo.purl;
        data.time = now();
        return data;
    }

    /**
     * Wall-clock milliseconds, one later than the last given out, so that rows stored within one
     * millisecond still keep their order.
     */
    private static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public long getTime() {
        return time;
    }

    public String getSnsInfo() {
        return snsInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }
}
