// Stand-in for the AppsFlyer SDK (com.appsflyer, not served by a registry): attribution is not rebuilt - the ids and
// settings are kept and the tracked sessions and events are only logged (called a(boolean) for setDebugLog and
// a(Context) for reportTrackSession).
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private boolean collectImei = true, collectAndroidId = true, debugLog;
    private String imei, androidId, devKey;

    public static AppsFlyerLib getInstance() { return instance; }

    public void setCollectIMEI(boolean collect) { collectImei = collect; }
    public void setImeiData(String imei) { this.imei = imei; }
    public void setCollectAndroidID(boolean collect) { collectAndroidId = collect; }
    public void setAndroidIdData(String androidId) { this.androidId = androidId; }
    public void setDebugLog(boolean debug) { debugLog = debug; }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        log("start tracking " + application.getPackageName());
    }

    public void reportTrackSession(Context context) { log("session"); }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) { log("event " + eventName + " " + eventValues); }

    private void log(String msg) { if (debugLog) Log.d("AppsFlyer", msg); }
}
