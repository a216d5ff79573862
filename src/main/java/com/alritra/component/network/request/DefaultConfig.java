package com.alritra.component.network.request;

import java.util.HashMap;

/**
 * Settings every request shares: the headers ApiUtil's interceptor adds to each request.
 */
public class DefaultConfig {
    private HashMap<String, String> commonHeaders = new HashMap<>();

    public HashMap<String, String> getCommonHeaders() {
        return commonHeaders;
    }
}
