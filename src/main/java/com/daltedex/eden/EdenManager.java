package com.daltedex.eden;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Activation client. activate() runs on the calling thread: it POSTs
 * {type, pkg, app_version, channel_code, recommend_channel_code, extra:{key:value}} to
 * /eden/activate and reads {"auth_token": "..."} back. Listeners added before a call hear its
 * outcome once and are then dropped.
 */
public class EdenManager {
    private static final String TAG = "EdenManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private static EdenAssistBase assist;
    private static final List<ActivateListener> resultListeners = new ArrayList<>();
    private static final List<ActivateListener> tokenListeners = new ArrayList<>();

    public static void setAssist(EdenAssistBase edenAssist) {
        assist = edenAssist;
    }

    public static synchronized void addResultListener(Context context, ActivateListener listener) {
        resultListeners.add(listener);
    }

    public static synchronized void addTokenListener(Context context, ActivateListener listener) {
        tokenListeners.add(listener);
    }

    public static void activate(ActivateType type, Context context) {
        List<ActivateListener> results;
        List<ActivateListener> tokens;
        synchronized (EdenManager.class) {
            results = new ArrayList<>(resultListeners);
            tokens = new ArrayList<>(tokenListeners);
            resultListeners.clear();
            tokenListeners.clear();
        }
        String token = null;
        try {
            token = requestToken(type);
        } catch (Exception e) {
            Log.w(TAG, "activation failed: " + e);
        }
        boolean success = token != null && token.length() > 0;
        if (success) {
            for (ActivateListener listener : tokens) {
                listener.onActivateFinished("auth_token=" + token);
            }
        }
        for (ActivateListener listener : tokens) {
            listener.onActivateResult(success);
        }
        for (ActivateListener listener : results) {
            listener.onActivateResult(success);
        }
        if (success && type == ActivateType.UPGRADE) {
            assist.onUpdate();
        }
        Map<String, Object> event = new HashMap<>();
        event.put("type", type.name());
        event.put("success", success);
        assist.saveActive("/EDEN/ACTIVATE", event);
    }

    private static String requestToken(ActivateType type) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("type", type.name());
        body.addProperty("pkg", assist.getPkg());
        body.addProperty("app_version", assist.getAppVersion());
        body.addProperty("channel_code", assist.getChannelCode());
        body.addProperty("recommend_channel_code", assist.getRecommendChannelCode());
        JsonObject extra = new JsonObject();
        for (KeyValue kv : assist.getExtraInfo()) {
            extra.addProperty(kv.getKey(), kv.getValue());
        }
        body.add("extra", extra);

        String address = assist.getServerAddress();
        if (!address.contains(":")) {
            address = address + ":" + assist.getServerPort();
        }
        String url = (assist.isHttps() ? "https://" : "http://") + address + "/eden/activate";
        if (assist.isDebug()) {
            Log.d(TAG, "activate " + url + " " + body);
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        Response response = client.newCall(request).execute();
        try {
            if (response.code() != 200) {
                return null;
            }
            JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return result.has("auth_token") ? result.get("auth_token").getAsString() : null;
        } finally {
            response.close();
        }
    }
}
