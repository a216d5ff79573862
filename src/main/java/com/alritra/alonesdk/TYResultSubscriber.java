/*
 * Base RxJava subscriber for responses wrapped in Result. Each lifecycle event is first passed to
 * an abstract hook and then, for two payload types only, reported through the SDK's BiLogger as a
 * start, success or error event. The constructor reads the payload class once from the subclass's
 * generic declaration, and getEventInfo picks the event ids from it on every call.
 */
package com.alritra.alonesdk;

import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.log.BiLogger;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamesdk.util.SDKLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

public abstract class TYResultSubscriber<T> extends Subscriber<Result<T>> {
    private BiLogger biLogger = AloneSdk.getBiLogger();
    /**
     * Set by getRealType during construction; getEventInfo compares it with IdentityInfo and
     * LoginInfo, and any other class turns reporting off.
     */
    private Class<T> clazz;

    /**
     * Resolves the type argument of the direct subclass and stores it in {@code clazz}.
     */
    public Class getRealType() {
        Type superclass = getClass().getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) superclass;
        clazz = (Class<T>) type.getActualTypeArguments()[0];
        return clazz;
    }

    public TYResultSubscriber() {
        // The concrete class must directly extend this one with a concrete type argument, e.g. new
        // TYResultSubscriber<LoginInfo>() {...}; otherwise the cast to ParameterizedType or Class
        // fails here.
        Class realType = getRealType();
        SDKLog.i("============>"+realType);
    }

    @Override
    public void onCompleted() {
    }

    public abstract void onError1(Throwable e);

    public abstract void onNext1(Result<T> result);

    @Override
    public void onError(Throwable e) {
        onError1(e);
        try {
            if (getEventInfo() != null) {
                biLogger.reportJson(getEventInfo().errorId, e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNext(Result<T> result) {
        // The hook runs first and outside the try, so its exceptions propagate; any reporting
        // failure, including a null getData(), is caught and only printed.
        onNext1(result);
        try {
            if (getEventInfo() != null) {
                biLogger.reportJson(getEventInfo().successId, result.getData().toString());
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
                biLogger.reportJson(getEventInfo().startId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private EventInfo getEventInfo() {
        // Example: clazz LoginInfo yields ids 13, 14, 15 for start, success and error; a fresh
        // EventInfo is built on each call.
        if (IdentityInfo.class.equals(clazz)) {
            return new EventInfo("10", "11", "12");
        } else if (LoginInfo.class.equals(clazz)) {
            return new EventInfo("13", "14", "15");
        }
        return null;
    }
}
