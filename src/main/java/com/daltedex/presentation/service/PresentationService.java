package com.daltedex.presentation.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.presentation.api.PresentationManager;
import com.daltedex.presentation.service.data.FidStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The presentation server link: one worker thread that fetches messages and sends reports, the
 * message ids asked for by silent pushes, and the push services the server registered.
 */
public class PresentationService {
    public static boolean debug = false;
    private static PresentationService instance;

    public volatile String serverAddress;
    public volatile String authToken;
    private final Handler worker;
    private final FidStore fidStore = new FidStore();
    private volatile Set<String> serviceIds = Collections.emptySet();

    public interface Statistics {
        void record(String serviceId, String messageId, String statisticsInfo);
    }

    public interface RemoteService {
        void upload(String serviceId, String messageId, String content) throws RemoteException;
    }

    private PresentationService() {
        HandlerThread thread = new HandlerThread("presentation");
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    public static synchronized PresentationService getInstance() {
        if (instance == null) {
            instance = new PresentationService();
        }
        return instance;
    }

    public FidStore getFidStore() {
        return fidStore;
    }

    public Set<String> getServiceIds() {
        return serviceIds;
    }

    /**
     * Fetches the messages after delayMillis, asking for the stored fids too.
     */
    public void requestSync(int delayMillis) {
        worker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(authToken)) {
                    PresentationManager.onTokenNeeded();
                    return;
                }
                Set<String> fids = fidStore.getFids();
                try {
                    JSONObject response = post("/presentation/messages", new JSONObject().put("fids", new JSONArray(fids)));
                    if (response == null) {
                        return;
                    }
                    fidStore.removeFids(fids);
                    Set<String> ids = new HashSet<>();
                    JSONArray services = response.optJSONArray("service_ids");
                    for (int i = 0; services != null && i < services.length(); i++) {
                        ids.add(services.getString(i));
                    }
                    serviceIds = ids;
                    PresentationManager.onMessagesFetched(response.optJSONArray("toasts"));
                } catch (Exception e) {
                    Log.e("Presentation", "sync failed", e);
                }
            }
        }, delayMillis);
    }

    /** Fetches the messages again every intervalMillis. */
    public void requestSyncEvery(final long intervalMillis) {
        worker.postDelayed(new Runnable() {
            @Override
            public void run() {
                PresentationManager.refresh();
                worker.postDelayed(this, intervalMillis);
            }
        }, intervalMillis);
    }

    public Statistics getStatistics() {
        return new Statistics() {
            @Override
            public void record(String serviceId, String messageId, String statisticsInfo) {
                send("/presentation/report", "message_id", messageId, "event", "push_" + serviceId, "detail", statisticsInfo);
            }
        };
    }

    public RemoteService getRemoteService() {
        return new RemoteService() {
            @Override
            public void upload(String serviceId, String messageId, String content) {
                send("/presentation/feedback", "service_id", serviceId, "message_id", messageId, "content", content);
            }
        };
    }

    /** Posts the key/value pairs on the worker thread, without waiting for the answer. */
    public void send(final String path, String... pairs) {
        final JSONObject body = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                body.put(pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            return;
        }
        worker.post(new Runnable() {
            @Override
            public void run() {
                post(path, body);
            }
        });
    }

    /**
     * POSTs JSON with the auth cookie; the JSON answer, or null on any failure. A 401 asks the app
     * for a fresh token.
     */
    JSONObject post(String path, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverAddress + path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Cookie", "auth_token=" + authToken);
            OutputStream os = connection.getOutputStream();
            os.write(body.toString().getBytes("utf-8"));
            os.close();
            int code = connection.getResponseCode();
            if (debug) {
                Log.i("Presentation", path + " -> " + code);
            }
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                PresentationManager.onTokenRejected();
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            is.close();
            return new JSONObject(out.toString("utf-8"));
        } catch (Exception e) {
            Log.e("Presentation", "request failed: " + path, e);
            return null;
        }
    }
}
