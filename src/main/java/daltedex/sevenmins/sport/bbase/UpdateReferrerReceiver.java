/*
 * Handles the in-app UPDATE_REFERRER_BROADCAST, sent at most once per date by ProcessMainService,
 * by asking CApplication to fetch remote config; any other action is ignored.
 */
package daltedex.sevenmins.sport.bbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import daltedex.sevenmins.sport.CApplication;

public class UpdateReferrerReceiver extends BroadcastReceiver {
    public static final String UPDATE_REFERRER_BROADCAST = "com.daltedex.bbase.UPDATE_REFERRER_BROADCAST";

    public UpdateReferrerReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(UPDATE_REFERRER_BROADCAST)) {
            CApplication.fetchRemoteConfig();
        }
    }
}
