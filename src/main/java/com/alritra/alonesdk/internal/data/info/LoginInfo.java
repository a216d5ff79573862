package com.alritra.alonesdk.internal.data.info;

import java.util.List;

/**
 * The logged-in user as the server's loginByToken answers it; userList holds the other users of
 * the same device or mobile.
 */
public class LoginInfo {
    public String userId;
    public String userName;
    public String authorCode;
    public String token;
    public String mobile;
    public String userEmail;
    public String userPwd;
    public String isCreate;
    public String changePwdCount;
    public String connectTimeOut;
    public String heartBeat;
    public String purl;
    public String snsInfo;
    public List<ServerUserInfo> userList;

    /**
     * Token, password and author code are left out: this text goes to logs and the BI server.
     */
    @Override
    public String toString() {
        return "LoginInfo{userId='" + userId + "', userName='" + userName + "', mobile='" + mobile
                + "', isCreate='" + isCreate + "', snsInfo='" + snsInfo + "', users="
                + (userList == null ? 0 : userList.size()) + '}';
    }
}
