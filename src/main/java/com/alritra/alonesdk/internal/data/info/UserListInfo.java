/*
 * Holds the users of a getUserInfo reply; toString prints only how many there are, and zero when
 * the list is null.
 */
package com.alritra.alonesdk.internal.data.info;

import java.util.List;

/**
 * The server's getUserInfo answer.
 */
public class UserListInfo {
    public List<ServerUserInfo> userList;

    @Override
    public String toString() {
        return "UserListInfo{users=" + (userList == null ? 0 : userList.size()) + '}';
    }
}
