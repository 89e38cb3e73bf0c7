// Stand-in for the AppsFlyer SDK (com.appsflyer, not served by a registry): attribution is not rebuilt - the tracked
// sessions and events are only logged (called a(boolean) for setDebugLog and
// a(Context) for reportTrackSession).
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private boolean debugLog;

    public static AppsFlyerLib getInstance() { return instance; }

    public void setCollectIMEI(boolean collect) { }
    public void setImeiData(String imei) { }
    public void setCollectAndroidID(boolean collect) { }
    public void setAndroidIdData(String androidId) { }
    public void setDebugLog(boolean debug) { debugLog = debug; }

    public void startTracking(Application application, String devKey) {
        log("start tracking " + application.getPackageName());
    }

    public void reportTrackSession(Context context) { log("session"); }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) { log("event " + eventName + " " + eventValues); }

    private void log(String msg) { if (debugLog) Log.d("AppsFlyer", msg); }
}
