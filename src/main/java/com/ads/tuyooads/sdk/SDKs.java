package com.ads.tuyooads.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of SDKs keyed by channel name. Registering a channel again replaces its SDK.
 */
public class SDKs<T> {
    private Map<String, T> map = new HashMap<>();

    protected SDKs() {
    }

    public void regist(String channel, T sdk) {
        map.put(channel, sdk);
    }

    /**
     * Null when nothing is registered under the channel.
     */
    public T getSDK(String channel) {
        return map.get(channel);
    }

    public List<T> getAll() {
        return new ArrayList<>(map.values());
    }
}
