package com.alritra.alonesdk.internal.event;

import com.alritra.gamesdk.util.SDKLog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus between the SDK's parts. Each event travels in the subject its publisher gives, which
 * holds the payload; subscribers of its tag get the payload on the publisher's thread, one after
 * another.
 */
public class RxBus {
    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    private RxBus() {
    }

    public static RxBus get() {
        return CREATOR.INS;
    }

    public <T> void publish(String tag, T payload, Subject<T, T> subject) {
        subject.onNext(payload);
        subject.onCompleted();
        bus.onNext(new Object[]{tag, subject});
    }

    /**
     * A subscriber that throws is logged; the other subscribers and the publisher go on.
     */
    public Subscription subscribe(final UnSafeEvent<?> event) {
        @SuppressWarnings("unchecked")
        final UnSafeEvent<Object> target = (UnSafeEvent<Object>) event;
        return bus.filter(new Func1<Object[], Boolean>() {
            @Override
            public Boolean call(Object[] e) {
                return e[0].equals(target.getTag());
            }
        }).concatMap(new Func1<Object[], Observable<?>>() {
            @Override
            public Observable<?> call(Object[] e) {
                return (Observable<?>) e[1];
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e("RxBus " + target.getTag() + " : " + e.getMessage(), e);
            }

            @Override
            public void onNext(Object payload) {
                try {
                    target.onNext(payload);
                } catch (Exception e) {
                    SDKLog.e("RxBus " + target.getTag() + " subscriber failed : " + e.getMessage(), e);
                }
            }
        });
    }

    private static final class CREATOR {
        private static final RxBus INS = new RxBus();
    }
}
