package com.daltedex.presentation.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daltedex.business.func.noah.presentation.PresentationCallback;
import com.daltedex.presentation.service.PresentationService;
import com.daltedex.presentation.service.toast.DummyToast;
import com.daltedex.presentation.service.toast.StatusbarToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Presentation messages ("toasts") fetched from the presentation server, again every check interval.
 * After each fetch the next one not yet shown is announced to the app's PresentationReceiver; the app
 * shows it, and reports what the user did with it here.
 */
public class PresentationManager {
    private static final String ACTION_PREFIX = "com.daltedex.presentation.action.";
    private static Context context;
    private static PresentationSettingsProvider settings;
    private static PresentationCallback callback;
    private static final Map<String, DummyToast> toasts = new LinkedHashMap<>();
    private static final Set<String> shown = new HashSet<>();

    private static PresentationService service() {
        return PresentationService.getInstance();
    }

    public static void setServerAddress(String address) {
        service().serverAddress = address;
    }

    public static void setAuthToken(String token) {
        service().authToken = token;
    }

    /** A new token is kept and, once started, the messages are fetched with it. */
    public static void updateAuthToken(String token) {
        if (TextUtils.isEmpty(token) || token.equals(service().authToken)) {
            return;
        }
        service().authToken = token;
        refresh();
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return callback != null;
    }

    public static void start(PresentationSettingsProvider provider, PresentationCallback presentationCallback) {
        settings = provider;
        callback = presentationCallback;
        refresh();
        service().requestSyncEvery(provider.getCheckInterval());
    }

    public static void refresh() {
        if (settings != null && settings.isEnabled()) {
            service().requestSync(0);
        }
    }

    public static PresentationCallback getCallback() {
        return callback;
    }

    public static DummyToast getToast(String toastId) {
        synchronized (toasts) {
            return toasts.get(toastId);
        }
    }

    /** Called on the service's worker thread with the server's toast list. */
    public static void onMessagesFetched(JSONArray list) {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json == null || TextUtils.isEmpty(json.optString("id")) || getToast(json.optString("id")) != null) {
                continue;
            }
            DummyToast toast;
            if ("dummy".equals(json.optString("type"))) {
                toast = new DummyToast(json);
            } else {
                StatusbarToast statusbarToast = new StatusbarToast(json);
                statusbarToast.setLargeIconPath(download(json.optString("large_icon"), statusbarToast.getId()));
                toast = statusbarToast;
            }
            synchronized (toasts) {
                toasts.put(toast.getId(), toast);
            }
        }
        boolean statusbar = next(true) != null, dummy = next(false) != null;
        if (statusbar || dummy) {
            broadcast("MESSAGE_READY");
        }
        if (statusbar) {
            broadcast("CHECK_STATUS_TOAST");
        }
        if (dummy) {
            broadcast("CHECK_DUMMY_TOAST");
        }
    }

    private static String download(String url, String toastId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(context.getCacheDir(), "presentation_" + toastId.hashCode() + ".png");
        try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    public static void onTokenNeeded() {
        broadcast("NEED_TOKEN");
    }

    public static void onTokenRejected() {
        broadcast("REFRESH_TOKEN");
    }

    private static void broadcast(String action) {
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_PREFIX + action).setPackage(context.getPackageName()));
        }
    }

    public static StatusbarToast getStatusbarToast() {
        return (StatusbarToast) next(true);
    }

    public static DummyToast getDummyToast() {
        return next(false);
    }

    private static DummyToast next(boolean statusbar) {
        synchronized (toasts) {
            for (DummyToast toast : toasts.values()) {
                if (toast instanceof StatusbarToast == statusbar && !shown.contains(toast.getId())) {
                    return toast;
                }
            }
        }
        return null;
    }

    public static boolean isToastValid(String toastId) {
        return getToast(toastId) != null;
    }

    public static void onToastShown(String toastId) {
        synchronized (toasts) {
            shown.add(toastId);
        }
        report(toastId, "shown", null);
    }

    /** The user took up the toast: it asks for a confirmation first when it carries one. */
    public static void confirmToast(String toastId) {
        DummyToast toast = getToast(toastId);
        if (toast == null) {
            return;
        }
        if (!TextUtils.isEmpty(toast.confirmText)) {
            callback.showActionConfirm(toastId, toast.confirmText);
        } else {
            clickToast(toastId);
        }
    }

    public static void clickToast(String toastId) {
        if (getToast(toastId) == null) {
            return;
        }
        report(toastId, "click", null);
        callback.handleToast(toastId);
    }

    public static void onToastHandled(String toastId) {
        report(toastId, "handled", null);
        callback.removeToastNotification(toastId);
    }

    public static void onToastCleared(String toastId) {
        synchronized (toasts) {
            toasts.remove(toastId);
            shown.remove(toastId);
        }
    }

    public static void dismissToast(String toastId) {
        report(toastId, "dismiss", null);
        onToastCleared(toastId);
    }

    public static void rejectToast(String toastId, String reason) {
        report(toastId, "reject", reason);
        onToastCleared(toastId);
    }

    public static void onWebPageOpened(String url) {
        report(null, "web_opened", url);
    }

    public static void onWebPageLoaded(String url) {
        report(null, "web_loaded", url);
    }

    private static void report(String toastId, String event, String detail) {
        service().send("/presentation/report", "id", toastId, "event", event, "detail", detail);
    }
}
