/*
 * Wraps one OkHttpClient that posts Gson-serialized objects as JSON and reports each outcome
 * through an HttpCallback. postJson builds the request with buildRequest, enqueues it, and
 * newCallback turns the OkHttp result into notifySuccess or notifyFailure calls, which run on the
 * main thread. A network error becomes a failure, while any HTTP response, including non-200
 * codes, becomes a success carrying the status code.
 */
package com.daltedex.business.net.okhttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonHttpClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily by the first getInstance() call and kept for the process, so every caller
     * shares one connection pool.
     */
    private static JsonHttpClient instance = null;
    private OkHttpClient client;

    private JsonHttpClient() {
        // Both connecting and reading give up after 10 seconds, which reaches the callback as
        // onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static JsonHttpClient getInstance() {
        if (instance == null) {
            instance = new JsonHttpClient();
        }

        return instance;
    }

    /**
     * Each entry with a non-null value is appended as "&key=value", then the leading '&' becomes
     * '?'. For example, {a=1, b=null} gives "?a=1". Values are not URL-encoded, and an empty or
     * all-null map gives "".
     */
    private String buildQuery(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            appendParam(builder, param.getKey(), param.getValue());
        }

        if (builder.length() > 0) {
            builder.replace(0, 1, "?");
        }

        return builder.toString();
    }

    private Callback newCallback(final HttpCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.notifyFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With a null callback the response is never read or closed here.
                if (callback != null) {
                    //获取response的结果应该默认是在子线程里的
                    int code = response.code();
                    // 只有返回200且有body时才读取内容，否则内容为null
                    if (code == 200 && response.body() != null) {
                        // string() reads the whole body and closes it.
                        String result = response.body().string();
                        try {
                            callback.notifySuccess(code, result);
                        } catch (JsonSyntaxException e) {
                            callback.notifyFailure(e);
                        }
                    } else {
                        if (response.body() != null) {
                            // Closing the unread body releases the connection. The callback still
                            // gets the status code with null content through onSuccess, not
                            // onFailure.
                            response.body().close();
                        }
                        callback.notifySuccess(code, null);
                    }
                }
            }
        };
    }

    private Request buildRequest(String url, Map<String, Object> params, RequestBody body, String authToken) {
        Request.Builder builder = new Request.Builder();

        if (params != null) {
            // postJson passes null params, so on that path the URL is used as given.
            builder.url(url.concat(buildQuery(params)));
        } else {
            builder.url(url);
        }

        if (!TextUtils.isEmpty(authToken)) {
            // The token is sent as an auth_token cookie, and only when it is non-empty.
            String cookie = "auth_token=" + authToken;
            builder.addHeader("Cookie", cookie);
        }

        if (body != null) {
            // Without a body the builder keeps its default GET method.
            builder.post(body);
        }

        return builder.build();
    }

    private void appendParam(StringBuilder builder, String key, Object value) {
        if (builder != null && value != null) {
            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(value);
        }
    }

    public void postJson(String url, Object content, String authToken, final HttpCallback callback) {
        // An empty URL with a callback is reported as an IllegalArgumentException and nothing is
        // sent.
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.notifyFailure(new IllegalArgumentException("Url is empty."));
        } else {
            String json = new Gson().toJson(content);
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
            Request request = buildRequest(url, null, body, authToken);
            Call call = client.newCall(request);
            call.enqueue(newCallback(callback));
        }
    }
}
