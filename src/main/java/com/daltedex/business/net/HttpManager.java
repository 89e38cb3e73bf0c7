package com.daltedex.business.net;

import com.daltedex.business.net.okhttp.HttpCallback;

import java.util.Map;

/**
 * Posts JSON requests to the maker's server.
 */
public interface HttpManager {
    void request(String path, Map<String, Object> param, HttpCallback callback);
}
