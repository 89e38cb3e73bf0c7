/*
 * Lazily created singleton around Firebase Analytics that logs events with a single string
 * parameter named value. Each record call also refreshes the bbase_user user property from
 * UserGroup.
 */
package daltedex.sevenmins.sport.bbase;

import android.content.Context;
import android.os.Bundle;

import com.daltedex.business.base.UserGroup;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FBUsageCollector {

    private static FBUsageCollector sIns;
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;

    private FBUsageCollector(Context context) {
        // Holds the application context so the singleton keeps no activity or service alive.
        mContext = context.getApplicationContext();
        init();
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized FBUsageCollector getInstance(Context context) {
        if (sIns == null) {
            sIns = new FBUsageCollector(context);
        }
        return sIns;
    }

    private void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.setUserProperty(AppInfo.getCurrentName(), "100");
    }

    public void firebaserecord(String event, String value){
        Bundle params = new Bundle();
        params.putString("value", value);
        mFirebaseAnalytics.logEvent(event, params);
        mFirebaseAnalytics.setUserProperty("bbase_user", "p" + UserGroup.getGroup());
    }

    public void firebaserecord(String event, boolean value){
        Bundle params = new Bundle();
        params.putString("value", Boolean.toString(value));
        mFirebaseAnalytics.logEvent(event, params);
        mFirebaseAnalytics.setUserProperty("bbase_user", "p" + UserGroup.getGroup());
    }
}
