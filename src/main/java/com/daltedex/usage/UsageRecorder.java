package com.daltedex.usage;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Collects usage records and uploads them in batches: POST http://&lt;server&gt;/usage/upload with
 * {"token": ..., "records": [{type, path, values, time}]}. A batch goes out once BATCH_SIZE records
 * are waiting, or at once on send(true). A batch that cannot be delivered is kept for the next
 * send; without a token, or when the server refuses it (401), activation is requested.
 */
public final class UsageRecorder {
    private static final String TAG = "UsageRecorder";
    private static final int BATCH_SIZE = 20;
    private static final long RETRY_DELAY_MS = 60 * 1000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private static final Gson gson = new Gson();
    private static final List<Map<String, Object>> pending = new ArrayList<>();

    private static UsageAssistBase assist;
    private static long lastFailure;

    private UsageRecorder() {
    }

    public static void initialize(UsageAssistBase usageAssist) {
        assist = usageAssist;
    }

    public static void record(String type, String path, Map<String, Object> values) {
        Map<String, Object> record = new HashMap<>();
        record.put("type", type);
        record.put("path", path);
        record.put("values", values);
        record.put("time", System.currentTimeMillis());
        synchronized (pending) {
            pending.add(record);
        }
        send(false);
    }

    public static void send(boolean force) {
        final List<Map<String, Object>> batch;
        synchronized (pending) {
            if (pending.isEmpty() || (!force && (pending.size() < BATCH_SIZE
                    || System.currentTimeMillis() - lastFailure < RETRY_DELAY_MS))) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                upload(batch);
            }
        });
    }

    private static void upload(List<Map<String, Object>> batch) {
        String token = assist.getToken();
        int code = -1;
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> body = new HashMap<>();
            body.put("token", token);
            body.put("records", batch);
            String address = assist.getServerAddress();
            if (!address.contains(":")) {
                address = address + ":" + assist.getServerPort();
            }
            try {
                Request request = new Request.Builder().url("http://" + address + "/usage/upload")
                        .post(RequestBody.create(JSON, gson.toJson(body))).build();
                Response response = client.newCall(request).execute();
                code = response.code();
                response.close();
            } catch (Exception e) {
                Log.w(TAG, "upload failed: " + e);
            }
        }
        boolean success = code == 200;
        if (assist.isDebug()) {
            Log.d(TAG, "uploaded " + batch.size() + " records: " + code);
        }
        if (!success) {
            synchronized (pending) {
                pending.addAll(0, batch);
                lastFailure = System.currentTimeMillis();
            }
            if (TextUtils.isEmpty(token) || code == 401) {
                assist.requestActivate();
            }
        }
        assist.onUploadResult(success);
    }
}
