package com.daltedex.tark.ads.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the cache-check alarms that AutoCache schedules, one per source.
 */
public class AutoCacheReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.daltedex.tark.ads.ACTION_CHECK_CACHE".equals(intent.getAction())) {
            String source = intent.getStringExtra("EXTRA_SOURCE_NAME");
            if (source != null) {
                AutoCache.getInstance().checkCache(context, source);
            }
        }
    }
}
