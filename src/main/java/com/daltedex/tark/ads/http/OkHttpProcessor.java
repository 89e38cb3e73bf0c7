package com.daltedex.tark.ads.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous JSON requests of the ads SDK. Callbacks run on the main thread; a body that is not
 * JSON of the expected type reaches onError.
 */
public class OkHttpProcessor {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpProcessor sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpProcessor();
        }
        return sInstance;
    }

    public <T> void get(String url, Map<?, ?> params, OkHttpCallBack<T> callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError(new IllegalArgumentException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                builder.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    public <T> void post(String url, Object body, OkHttpCallBack<T> callBack) {
        try {
            enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, mGson.toJson(body))).build(), callBack);
        } catch (IllegalArgumentException e) {
            callBack.onError(e);
        }
    }

    private <T> void enqueue(Request request, final OkHttpCallBack<T> callBack) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                T data = null;
                Exception error = null;
                try {
                    String text = response.body() != null ? response.body().string() : null;
                    if (text != null && !text.isEmpty()) {
                        data = mGson.fromJson(text, callBack.getResponseType());
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                final T result = data;
                final Exception failure = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callBack.onError(failure);
                        } else {
                            callBack.onResponse(code, result);
                        }
                    }
                });
            }
        });
    }
}
