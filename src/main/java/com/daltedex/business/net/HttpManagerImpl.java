/*
 * Sends a JSON POST to a path on the server that ServerLocator reports, adding the device's
 * country code, locale and SIM country code to the caller's parameters and attaching the auth
 * token. init() must run before use. It builds the single instance and a Volley request queue
 * under double-checked locking, then registers the instance with AppStateRegistry. request()
 * resolves the domain, assembles the parameter map and hands the call to the shared
 * JsonHttpClient, which delivers the result to the callback on the main thread.
 */
package com.daltedex.business.net;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.daltedex.business.bbase;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.net.okhttp.HttpCallback;
import com.daltedex.business.net.okhttp.JsonHttpClient;
import com.daltedex.tark.ads.utility.Utility;
import com.daltedex.tark.serverlocating.ServerLocator;

import java.util.HashMap;
import java.util.Map;

public final class HttpManagerImpl implements HttpManager {
    public static RequestQueue requestQueue;
    /**
     * Volatile so that the unlocked null check in init() sees a fully constructed object once
     * another thread has published it.
     */
    private static volatile HttpManagerImpl instance;
    private static final Object lock = new Object();

    private HttpManagerImpl() {
    }

    public static void init() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpManagerImpl();
                    requestQueue = Volley.newRequestQueue(bbase.getApplication());
                }
            }
        }

        // Runs on every init() call, even when the instance already existed, so repeated calls
        // re-register the same object.
        com.daltedex.business.AppStateRegistry.setHttpManager(instance);
    }

    @Override
    public void request(String path, Map<String, Object> param, final HttpCallback callback) {
        String domain;
        try {
            domain = ServerLocator.getServerAddress();
        } catch (Exception e) {
            // 设置服务器配置后重新获取地址
            ServerLocator.setAssist(new ServerConfig());
            // If this second lookup also throws, the exception leaves request() and no call is
            // made.
            domain = ServerLocator.getServerAddress();
            e.printStackTrace();
        }
        bbase.log("BBaseUrlHelper -> request by net");
        // Device fields are put in first and the caller's map is merged afterwards, so a caller
        // key such as "locale" replaces the device value.
        Map<String, Object> localParam = new HashMap<>();
        try {
            localParam.put("country_code", Utility.getCountryCode(bbase.getApplication()));
            localParam.put("locale", Utility.getLocale(bbase.getApplication()));
            String plmn = Utility.getMncSim(bbase.getApplication());
            // A PLMN starts with the three-digit mobile country code, so "31026" gives mcc "310";
            // empty or shorter values leave mcc out.
            if (!TextUtils.isEmpty(plmn) && plmn.length() >= 5)
                localParam.put("mcc", plmn.substring(0, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (param != null) {
            localParam.putAll(param);
        }
        // The path is joined after a slash with no encoding; all parameters travel in the JSON
        // body, not the query string.
        String url = "https://".concat(domain) + "/" + path;
        String token = NoahUtils.getToken(bbase.getApplication());
        bbase.log("BBaseUrlHelper -> request params" + localParam);
        JsonHttpClient.getInstance().postJson(url, localParam, token, callback);
    }


    enum ResponType {
        RESPON_TYPE_STRING,
        RESPON_TYPE_GSON,
        RESPON_TYPE_GSONARRAY
    }
}
