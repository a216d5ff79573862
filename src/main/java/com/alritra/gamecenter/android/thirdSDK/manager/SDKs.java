package com.alritra.gamecenter.android.thirdSDK.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Registry of SDKs keyed by type. Registering a type again replaces its SDK; one SDK may stand
 * under several types, and getAll lists it once.
 */
public class SDKs<T> {
    private final Map<String, T> map = new LinkedHashMap<>();

    protected SDKs() {
    }

    public synchronized void regist(String type, T sdk) {
        map.put(type, sdk);
    }

    /**
     * Null when nothing is registered under the type.
     */
    public synchronized T getSDK(String type) {
        return map.get(type);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(new LinkedHashSet<>(map.values()));
    }
}
