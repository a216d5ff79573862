package com.alritra.alonesdk.internal.event;

/**
 * A subscriber of the RxBus events published under its tag. Unsafe because the payload is cast to
 * T unchecked: the publisher of the tag decides its type.
 */
public abstract class UnSafeEvent<T> {
    private final String tag;

    public UnSafeEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public abstract void onNext(T t);
}
