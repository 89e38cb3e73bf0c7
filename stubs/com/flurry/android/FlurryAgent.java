// Stand-in for the Flurry SDK (com.flurry.android, not served by a registry): start and sessions; a session is active between onStartSession and the matching onEndSession.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static boolean logEnabled;
    private static int sessions;

    public static void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public static void init(Context context, String key) {
        if (logEnabled) Log.d("FlurryAgent", "init " + key);
    }

    public static synchronized boolean isSessionActive() { return sessions > 0; }

    public static synchronized void onStartSession(Context context) { sessions++; }

    public static synchronized void onEndSession(Context context) { if (sessions > 0) sessions--; }
}
