/*
 * Keeps the current and previous login and token in a process-wide singleton and writes login
 * results to the Realm database. update and updateUserList take the write lock, build a Realm
 * transaction and run it through AloneLoginDataManager.execTransactionBlocking. update then moves
 * the current login and token into the last pair and stores the new ones, but only if that call
 * returns true. Getters take the read lock, so a getter called during an update waits until the
 * database write has finished. The transaction in update reads cLoginInfo before it is replaced,
 * which is how it finds the previous login whose stored token it clears.
 */
package com.alritra.alonesdk.internal.login;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alritra.alonesdk.internal.config.AloneConfigImpl;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.info.ServerUserInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.info.UserListInfo;
import com.alritra.alonesdk.internal.data.local.AloneLoginData;
import com.alritra.gamesdk.util.SDKLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AloneLoginStatus {

    /**
     * Both locks come from one ReentrantReadWriteLock: many getters may read at once, while update
     * and updateUserList run alone.
     */
    private final Lock readLock;
    private final Lock writeLock;

    /**
     * Current login and token, null until the first update whose transaction succeeds.
     */
    private LoginInfo cLoginInfo;
    private TokenInfo cTokenInfo;
    /**
     * Previous login and token, copied from the current pair on each successful update, so they
     * stay null until the second one.
     */
    private LoginInfo lastLoginInfo;
    private TokenInfo lastTokenInfo;

    private AloneLoginStatus() {
        // A fair lock grants waiting threads roughly in arrival order, so a stream of readers
        // cannot hold off a pending update forever.
        ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock(true);
        this.readLock = rwLock.readLock();
        this.writeLock = rwLock.writeLock();
    }

    /**
     * The holder class builds the instance the first time it is touched, so the first call to get
     * creates it.
     */
    public static AloneLoginStatus get() {
        return AloneLoginStatus.CREATOR.INS;
    }

    /**
     * Upserts one row per server user and leaves the in-memory login fields unchanged; a null or
     * empty userList commits an empty transaction, and the result is whatever
     * execTransactionBlocking returns.
     */
    public boolean updateUserList(final UserListInfo userListInfo, final TokenInfo tokenInfo) {
        writeLock.lock();
        try {
            SDKLog.i("updateUserList save data to db");
            Realm.Transaction updateAction = new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (userListInfo.userList == null || userListInfo.userList.size() <= 0)
                        return;
                    for (int i = 0; i < userListInfo.userList.size(); i++) {
                        ServerUserInfo serverUserInfo = userListInfo.userList.get(i);
                        //数据库保存
                        AloneLoginData data = AloneLoginData.fromServerUserInfo(serverUserInfo);
                        save(realm, data);
                        // The pause runs inside the transaction while the write lock is held, so a
                        // list of 20 users keeps readers waiting at least 100 ms.
                        SystemClock.sleep(5);
                    }
                }
            };
            return AloneLoginDataManager.get().execTransactionBlocking(updateAction);
        } finally {
            writeLock.unlock();
        }
    }

    public boolean update(final LoginInfo loginInfo, final TokenInfo tokenInfo) {
        writeLock.lock();
        try {
            SDKLog.i("save data to db");
            Realm.Transaction updateAction = new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    //1.保存列表中的用户信息
                    if (loginInfo.userList != null && loginInfo.userList.size() > 0) {
                        // The current user is left out of the list loop because step 2 writes that
                        // row from loginInfo with its type, auto flag and package name.
                        for (int i = 0; i < loginInfo.userList.size(); i++) {
                            ServerUserInfo serverUserInfo = loginInfo.userList.get(i);
                            //更新除了当前用户之外的数据库数据
                            if (!serverUserInfo.id.equals(loginInfo.userId)) {
                                //数据库保存
                                AloneLoginData data = AloneLoginData.fromServerUserInfo(serverUserInfo);
                                save(realm, data);
                            }
                            SystemClock.sleep(5);
                        }
                    }

                    //2.保存当前用户的信息和登录方式
                    AloneLoginData currAloneLoginData = AloneLoginData.fromLoginInfo(loginInfo);
                    // Type and auto flag come from the token; the auto flag also decides below
                    // whether the password is kept.
                    currAloneLoginData.setType(tokenInfo.type);
                    currAloneLoginData.setAuto(tokenInfo.auto);

                    // 没有 type 时沿用数据库中已存的 type
                    if (TextUtils.isEmpty(tokenInfo.type)) {
                        // With no stored row for this id, the empty type is kept.
                        AloneLoginData oldCurrData = realm.where(AloneLoginData.class).equalTo("id", currAloneLoginData.getId()).findFirst();
                        if (oldCurrData != null) {
                            oldCurrData.load();
                            currAloneLoginData.setType(oldCurrData.getType());
                        }
                    }
                    // A login without auto keeps no password in the database.
                    if (!currAloneLoginData.isAuto()) {
                        currAloneLoginData.setPwd("");
                    }

                    currAloneLoginData.setPkName(AloneConfigImpl.get().getPackageName());
                    save(realm, currAloneLoginData);

                    //3.手机号变化时，清空之前那次登录关联的数据库Token信息
                    if (cLoginInfo == null || TextUtils.equals(cLoginInfo.mobile, loginInfo.mobile))
                        return;
                    // Reached only when an earlier login exists and its mobile differs from the
                    // new one, e.g. "A" then "B"; a first login or an unchanged mobile returns
                    // above. With a previous mobile, every row stored under that phone loses its
                    // token, and its pwd unless auto; with an empty previous mobile, only the row
                    // of the previous userId loses its token and keeps its pwd.
                    if (!TextUtils.isEmpty(cLoginInfo.mobile)) {
                        RealmResults<AloneLoginData> aloneMobileData = realm.where(AloneLoginData.class).equalTo("phone", cLoginInfo.mobile).findAll();
                        aloneMobileData.load();
                        if (aloneMobileData.size() > 0) {
                            // Ids are gathered first under keys 0 to n-1, and each row is then
                            // fetched again by id before it is changed.
                            SparseArray<String> uids = new SparseArray<>(aloneMobileData.size());
                            for (int i = 0, len = aloneMobileData.size(); i < len; i++) {
                                AloneLoginData data = aloneMobileData.get(i);
                                uids.put(i, data.getId());
                            }
                            for (int i = 0, len = uids.size(); i < len; i++) {
                                AloneLoginData oldData = realm.where(AloneLoginData.class).equalTo("id", uids.get(i)).findFirst();
                                if (oldData != null) {
                                    oldData.load();
                                    //清空Token
                                    oldData.setToken("");
                                    //密码是否存入数据库, 是根据之前一次登陆的请求中用户是否选择了
                                    //保持密码、自动登陆
                                    if (!oldData.isAuto()) {
                                        oldData.setPwd("");
                                    }
                                    save(realm, oldData);
                                }
                            }
                        }
                    } else {
                        AloneLoginData oldLoginData = realm.where(AloneLoginData.class).equalTo("id", cLoginInfo.userId).findFirst();
                        if (oldLoginData != null) {
                            oldLoginData.load();
                            //清空Token
                            oldLoginData.setToken("");
                            realm.copyToRealmOrUpdate(oldLoginData);
                        }
                    }
                }
            };
            boolean flag = AloneLoginDataManager.get().execTransactionBlocking(updateAction);
            // A failed transaction leaves the current and last pairs as they were, so memory keeps
            // matching the last committed login.
            if (flag) {
                this.lastTokenInfo = this.cTokenInfo;
                this.lastLoginInfo = this.cLoginInfo;
                this.cTokenInfo = tokenInfo;
                this.cLoginInfo = loginInfo;
            }
            return flag;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Logs a masked dump, then inserts the row or replaces the stored row with the same primary
     * key.
     */
    private void save(Realm realm, AloneLoginData data) {
        SDKLog.i("[" + System.currentTimeMillis() + "] [Realm.save] : " + dump(data));
        realm.copyToRealmOrUpdate(data);
    }

    /**
     * Returns null for a null row.
     */
    private String dump(AloneLoginData data) {
        if (data == null)
            return null;
        // token 和 pwd 不输出明文
        return "AloneLoginData{" +
                "id='" + data.getId() + '\'' +
                ", name='" + data.getName() + '\'' +
                ", token='" + (TextUtils.isEmpty(data.getToken()) ? "" : "***") + '\'' +
                ", pwd='" + (TextUtils.isEmpty(data.getPwd()) ? "" : "***") + '\'' +
                ", phone='" + data.getPhone() + '\'' +
                ", time='" + data.getTime() + '\'' +
                ", snsInfo='" + data.getSnsInfo() + '\'' +
                ", picUrl='" + data.getPicUrl() + '\'' +
                ", auto=" + data.isAuto() +
                ", type='" + data.getType() + '\'' +
                '}';
    }

    /**
     * These helpers return "" rather than null before any successful update.
     */
    public String getUid() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null ? loginInfo.userId : "";
    }

    public String getUserName() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null ? loginInfo.userName : "";
    }

    public String getAuthCode() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null ? loginInfo.authorCode : "";
    }

    /**
     * The lock only guards reading the field; the caller gets the shared object itself, not a
     * copy.
     */
    public LoginInfo getLoginInfo() {
        readLock.lock();
        try {
            return cLoginInfo;
        } finally {
            readLock.unlock();
        }
    }

    public TokenInfo getTokenInfo() {
        readLock.lock();
        try {
            return cTokenInfo;
        } finally {
            readLock.unlock();
        }
    }

    public LoginInfo getLastLoginInfo() {
        readLock.lock();
        try {
            return lastLoginInfo;
        } finally {
            readLock.unlock();
        }
    }

    public TokenInfo getLastTokenInfo() {
        readLock.lock();
        try {
            return lastTokenInfo;
        } finally {
            readLock.unlock();
        }
    }

    private static final class CREATOR {
        static final AloneLoginStatus INS = new AloneLoginStatus();
    }

}
