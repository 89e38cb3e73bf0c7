package com.daltedex.tark.activestat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports "the app is active" to the statistic server: POST https://&lt;server&gt;/statistic/active with
 * {identifier, base_url, channel_code, recommend_channel_code, token}. 200 is success, 401 means
 * the token is not known to the server.
 */
public class ActiveStatistic {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public static void send(final StatisticAppInfo info, final ActiveStatisticCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject body = new JsonObject();
                body.addProperty("identifier", info.getIdentifier());
                body.addProperty("base_url", info.getBaseUrl());
                body.addProperty("channel_code", info.getChannelCode());
                body.addProperty("recommend_channel_code", info.getRecommendChannelCode());
                body.addProperty("token", info.getToken());
                int code;
                String error = null;
                try {
                    Request request = new Request.Builder().url("https://" + info.getServerAddress() + "/statistic/active")
                            .post(RequestBody.create(JSON, body.toString())).build();
                    Response response = client.newCall(request).execute();
                    code = response.code();
                    response.close();
                } catch (IOException | RuntimeException e) {
                    code = -1;
                    error = e.toString();
                }
                deliver(callback, code, error);
            }
        }).start();
    }

    private static void deliver(final ActiveStatisticCallback callback, final int code, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess();
                } else if (code == 401) {
                    callback.onTokenInvalidate();
                } else {
                    callback.onServerError(error != null ? error : "HTTP " + code);
                }
            }
        });
    }
}
