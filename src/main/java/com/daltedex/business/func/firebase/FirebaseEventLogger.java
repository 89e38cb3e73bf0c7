/*
 * Lazily creates one process-wide wrapper around FirebaseAnalytics and posts string or boolean
 * events through it, each as a bundle with a single "value" parameter. On creation it also sets a
 * user property, named after the current environment mode, to "100".
 */
package com.daltedex.business.func.firebase;

import android.content.Context;
import android.os.Bundle;

import com.daltedex.business.bbase;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventLogger {


    private FirebaseAnalytics analytics;
    private Context context;
    private static FirebaseEventLogger instance;

    /**
     * The wrapper keeps the application context rather than the caller's, so the static instance
     * does not hold on to an Activity.
     */
    private FirebaseEventLogger(Context context) {
        this.context = context.getApplicationContext();
        initAnalytics();
    }

    /**
     * The method is synchronized so two first callers cannot create two loggers; after the first
     * call, the context argument is ignored.
     */
    public static synchronized FirebaseEventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseEventLogger(context);
        }
        return instance;
    }


    private void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty(bbase.env().getMode().getName(), "100");
    }

    public void logStringEvent(String type, String value){
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        analytics.logEvent(type, bundle);
    }

    /**
     * Booleans are sent as the strings "true" or "false" under the same "value" key that
     * logStringEvent uses.
     */
    public void logBooleanEvent(String type, boolean value){
        Bundle bundle = new Bundle();
        bundle.putString("value", Boolean.toString(value));
        analytics.logEvent(type, bundle);
    }
}
