package com.alritra.alonesdk.internal.login;

import android.text.TextUtils;

import com.alritra.alonesdk.internal.config.AloneConfigImpl;
import com.alritra.alonesdk.internal.data.local.AloneLoginData;
import com.alritra.alonesdk.internal.data.local.AloneLoginDataWrapper;
import com.alritra.alonesdk.internal.data.local.legacy.DataManager;
import com.alritra.alonesdk.internal.data.local.legacy.SharedLoginDataWrapper;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The local accounts (AloneLoginData rows of the Realm store) and the older cache
 * (legacy.DataManager). Reads run on the subscribing thread unless noted.
 */
public class AloneLoginDataManager {

    private AloneLoginDataManager() {
    }

    public static AloneLoginDataManager get() {
        return CREATOR.INS;
    }

    /**
     * The account stored last, or EMPTY.
     */
    public Observable<AloneLoginDataWrapper> getLast() {
        return Observable.fromCallable(new Callable<AloneLoginDataWrapper>() {
            @Override
            public AloneLoginDataWrapper call() {
                List<AloneLoginData> all = findAll().sort("time", Sort.DESCENDING);
                return all.isEmpty() ? AloneLoginDataWrapper.EMPTY : new AloneLoginDataWrapper(all.get(0));
            }
        });
    }

    public Observable<SharedLoginDataWrapper> getSharedLast() {
        return Observable.fromCallable(new Callable<SharedLoginDataWrapper>() {
            @Override
            public SharedLoginDataWrapper call() {
                return DataManager.get().getLast();
            }
        });
    }

    /**
     * The account of that user id, or EMPTY.
     */
    public Observable<AloneLoginDataWrapper> findById(final String uid) {
        return Observable.fromCallable(new Callable<AloneLoginDataWrapper>() {
            @Override
            public AloneLoginDataWrapper call() {
                if (TextUtils.isEmpty(uid)) return AloneLoginDataWrapper.EMPTY;
                Realm realm = Realm.getDefaultInstance();
                try {
                    AloneLoginData data = realm.where(AloneLoginData.class).equalTo("id", uid).findFirst();
                    return data == null ? AloneLoginDataWrapper.EMPTY : new AloneLoginDataWrapper(data);
                } finally {
                    realm.close();
                }
            }
        });
    }

    /**
     * Forgets the token wherever it is stored, so the next login does not try it again.
     */
    public void cleanToken(final String token) {
        if (TextUtils.isEmpty(token)) return;
        execTransactionBlocking(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (AloneLoginData data : realm.where(AloneLoginData.class).equalTo("token", token).findAll()) {
                    data.setToken("");
                    realm.copyToRealmOrUpdate(data);
                }
            }
        });
        DataManager.get().cleanToken(token);
    }

    /**
     * Forgets the password of that user id, here and in the older cache.
     */
    public void cleanPwd(final String uid) {
        if (TextUtils.isEmpty(uid)) return;
        execTransactionBlocking(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                AloneLoginData data = realm.where(AloneLoginData.class).equalTo("id", uid).findFirst();
                if (data != null) {
                    data.setPwd("");
                    realm.copyToRealmOrUpdate(data);
                }
            }
        });
        DataManager.get().cleanPwd(uid);
    }

    /**
     * Runs the transaction on the calling thread; false when it failed (the store is left as it
     * was).
     */
    public boolean execTransactionBlocking(Realm.Transaction transaction) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transaction);
            return true;
        } catch (Exception e) {
            SDKLog.e("Realm transaction failed : " + e.getMessage(), e);
            return false;
        } finally {
            realm.close();
        }
    }

    /**
     * The local accounts as a JSON array, newest first, on the io thread; see getLoginDataSync.
     */
    public Observable<String> getLoginData(final boolean currentPkg) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws JSONException {
                return loginData(currentPkg);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The local accounts as a JSON array, newest first: userId, userName, phoneNumber, purl,
     * snsInfo, type and time of each (tokens and passwords stay here). currentPkg: only those this
     * package stored. "[]" when the store cannot be read.
     */
    public String getLoginDataSync(boolean currentPkg) {
        try {
            return loginData(currentPkg);
        } catch (Exception e) {
            SDKLog.e("getLoginDataSync failed : " + e.getMessage(), e);
            return "[]";
        }
    }

    private String loginData(boolean currentPkg) throws JSONException {
        JSONArray array = new JSONArray();
        String pkName = AloneConfigImpl.get().getPackageName();
        for (AloneLoginData data : findAll().sort("time", Sort.DESCENDING)) {
            if (currentPkg && !TextUtils.equals(pkName, data.getPkName())) continue;
            JSONObject user = new JSONObject();
            user.put("userId", data.getId());
            user.put("userName", data.getName());
            user.put("phoneNumber", data.getPhone());
            user.put("purl", data.getPicUrl());
            user.put("snsInfo", data.getSnsInfo());
            user.put("type", data.getType());
            user.put("time", data.getTime());
            array.put(user);
        }
        return array.toString();
    }

    /**
     * Removes the local accounts of that phone (and the older cache's, if it is that phone); not
     * ok when none was stored.
     */
    public Observable<Result<Void>> removeLoginData(final String phone) {
        return Observable.fromCallable(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() {
                final boolean[] removed = new boolean[1];
                boolean ok = !TextUtils.isEmpty(phone) && execTransactionBlocking(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        removed[0] = realm.where(AloneLoginData.class).equalTo("phone", phone).findAll().deleteAllFromRealm();
                    }
                });
                boolean legacy = DataManager.get().remove(phone);
                if (ok && removed[0] || legacy) {
                    return new Result<>(0, "删除成功", null);
                }
                return new Result<>(1, "本地没有该手机号的账号", null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private RealmResults<AloneLoginData> findAll() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(AloneLoginData.class).findAll();
        } finally {
            realm.close();
        }
    }

    private static final class CREATOR {
        private static final AloneLoginDataManager INS = new AloneLoginDataManager();
    }
}
