/*
 * Base RxJava subscriber for plain items. Each lifecycle event is first handed to an abstract hook
 * and then, for two item types only, reported through the SDK's BiLogger as a start, success or
 * error event. The item class is resolved from the subclass's generic declaration in the
 * constructor and decides which event ids getEventInfo returns.
 */
package com.alritra.alonesdk;

import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.log.BiLogger;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamesdk.util.SDKLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

public abstract class TYSubscriber<T> extends Subscriber<T> {
    /**
     * Filled by getRealType; for any class other than IdentityInfo or LoginInfo, getEventInfo
     * returns null and nothing is reported.
     */
    private Class<T> clazz;
    private BiLogger biLogger;

    /**
     * Resolves the type argument of the direct subclass and stores it in {@code clazz}.
     */
    public Class getRealType() {
        Type superclass = getClass().getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) superclass;
        clazz = (Class<T>) type.getActualTypeArguments()[0];
        return clazz;
    }

    public TYSubscriber() {
        // The logger is fetched per instance at construction, so it must be available before any
        // subscriber is created.
        this.biLogger = AloneSdk.getBiLogger();
        // Requires a direct subclass with a concrete type argument, such as
        // TYSubscriber<IdentityInfo>; a raw or further-generic subclass makes the casts in
        // getRealType fail.
        Class realType = getRealType();
        SDKLog.i("============>"+realType);
    }

    @Override
    public void onCompleted() {
    }

    public abstract void onError1(Throwable e);

    public abstract void onNext1(T item);

    @Override
    public void onError(Throwable e) {
        onError1(e);
        try {
            if (getEventInfo() != null) {
                // The message may be null and is passed on as is; failures while reporting are
                // caught so they never reach the stream.
                biLogger.reportJson(getEventInfo().errorId, e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNext(T item) {
        onNext1(item);
        try {
            if (getEventInfo() != null) {
                // A null item makes toString throw inside the try, so the success report is
                // skipped after onNext1 has already run.
                biLogger.reportJson(getEventInfo().successId, item.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public abstract void onStart1();

    public class EventInfo {
        private String startId;
        private String successId;
        private String errorId;

        public EventInfo(String startId, String successId, String errorId) {
            this.startId = startId;
            this.successId = successId;
            this.errorId = errorId;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onStart1();
        try {
            if (getEventInfo() != null) {
                // Only the start id is sent, with no payload; onStart1 runs before it, after the
                // parent's onStart.
                biLogger.reportJson(getEventInfo().startId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private EventInfo getEventInfo() {
        if (IdentityInfo.class.equals(clazz)) {
            return new EventInfo("10", "11", "12");
        } else if (LoginInfo.class.equals(clazz)) {
            return new EventInfo("13", "14", "15");
        }
        return null;
    }
}
