/*
 * Keeps each ad source's cache filled by using AlarmManager broadcasts. startCacheChecker
 * registers one receiver for the check action, creates one PendingIntent per source, and runs an
 * immediate checkCache. checkCache either schedules the next check for when the cache expires, or
 * requests new ads and retries. A source is considered active while it has an entry in
 * mCacheCheckPendings. stopCacheChecker cancels the alarm and removes that entry, which turns
 * later checkCache calls into no-ops. The single instance is created lazily on the first
 * getInstance call.
 */
package com.daltedex.tark.ads.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.TimeUtility;

import java.util.HashMap;

public class AutoCache {

    private static final int MAX_FILL_CACHE_ATTEMPTS = 3;
    /**
     * 300000 ms, i.e. five minutes; it is both the shortest wait before rechecking a valid cache
     * and the retry spacing for refills.
     */
    protected static final long CACHE_CHECK_INTERVAL = 300000L;
    private static AutoCache sInst = null;

    private HashMap<String, PendingIntent> mCacheCheckPendings    = new HashMap<>();
    /**
     * Refill attempts per source since its cache was last valid; it is reset to 0 whenever a valid
     * cache is seen.
     */
    private HashMap<String, Integer>       mFillCacheAttempts     = new HashMap<>();
    private AutoCacheReceiver              mAutoCacheReceiver;

    private PendingIntent getCacheCheckPendingIntent(String sourceName) {
        return mCacheCheckPendings.get(sourceName);
    }

    public static AutoCache getInstance() {
        if (sInst == null) {
            sInst = new AutoCache();
        }
        return sInst;
    }

    private AutoCache() {
    }

    /**
     * Only runs for sources that have been started and are still known to AdManager. A positive
     * getCacheValidTime means the cache is valid, so the next check waits at least five minutes.
     * Example: 60000 ms becomes 300000, while 900000 stays as is.
     */
    protected void checkCache(Context context, String sourceName) {
        if (mCacheCheckPendings.containsKey(sourceName)) {
            AdsSource adsSource = AdManager.getInstance().findAdsSource(sourceName);
            if (adsSource != null) {
                if (AdManager.sDebugMode) {
                    AdLog.i(sourceName,
                            "checking cache in process " + android.os.Process.myPid());
                }
                long cacheTime = adsSource.getCacheValidTime();
                if (cacheTime > 0) {
                    if (AdManager.sDebugMode) {
                        AdLog.i(sourceName, "cache expires in " + cacheTime + "ms");
                    }
                    mFillCacheAttempts.put(sourceName, 0);
                    cacheTime = cacheTime > CACHE_CHECK_INTERVAL ? cacheTime : CACHE_CHECK_INTERVAL;
                    scheduleCacheCheck(context, sourceName, cacheTime);
                } else {
                    // Attempts 0, 1 and 2 each trigger a refill request and a recheck after five
                    // minutes. From 3 on, the counter stays put and checks repeat hourly until a
                    // valid cache resets it.
                    int attempts = 0;
                    if (mFillCacheAttempts.containsKey(sourceName)) {
                        attempts = mFillCacheAttempts.get(sourceName);
                    }
                    long interval;
                    if (attempts < MAX_FILL_CACHE_ATTEMPTS) {
                        if (AdManager.sDebugMode) {
                            AdLog.i(sourceName,
                                    "checkAndInit cache failed, try to refresh it");
                        }
                        interval = CACHE_CHECK_INTERVAL;
                        AdManager.getInstance().requestAd(context, sourceName, null);
                        attempts++;
                        mFillCacheAttempts.put(sourceName, attempts);
                    } else {
                        if (AdManager.sDebugMode) {
                            AdLog.w(sourceName,
                                    "exceeds maximum refill times, checkAndInit it after an hour");
                        }
                        interval = AlarmManager.INTERVAL_HOUR;
                    }
                    scheduleCacheCheck(context, sourceName, interval);
                }
            }
        }
    }

    /**
     * Schedules a wall-clock wake-up alarm at now plus the interval. Exceptions are caught and
     * only logged in debug mode.
     */
    protected void scheduleCacheCheck(Context context, String sourceName, long timeInInterval) {
        PendingIntent cacheCheckPendingIntent = getCacheCheckPendingIntent(sourceName);
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            if (AdManager.sDebugMode) {
                AdLog.i(sourceName, "schedule a checkAndInit in " + timeInInterval + "ms");
            }
            try {
                // cancel the previous alarm before rescheduling
                alarmManager.cancel(cacheCheckPendingIntent);
                alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        TimeUtility.currentTimeMillis() + timeInInterval,
                        cacheCheckPendingIntent);
            }
            catch (Exception e) {
                if (AdManager.sDebugMode) {
                    AdLog.e(sourceName, "failed to schedule cache checker");
                }
            }
        }
    }

    /**
     * The receiver is registered at most once per instance, whatever the number of sources. A
     * source that is already started is ignored, so calling this twice does not reset its
     * schedule.
     */
    protected void startCacheChecker(Context context, String sourceName) {
        if (mAutoCacheReceiver == null) {
            mAutoCacheReceiver = new AutoCacheReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.daltedex.tark.ads.ACTION_CHECK_CACHE");
            context.registerReceiver(mAutoCacheReceiver, filter);
        }
        if (!mCacheCheckPendings.containsKey(sourceName)) {
            if (AdManager.sDebugMode) {
                AdLog.w(sourceName,
                        "start cache checker in process " + android.os.Process.myPid());
            }
            Intent intent = new Intent();
            intent.setAction("com.daltedex.tark.ads.ACTION_CHECK_CACHE");
            // Limits the broadcast to this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("EXTRA_SOURCE_NAME", sourceName);
            // Using the name's hash as the request code gives each source its own PendingIntent,
            // because PendingIntent matching ignores extras. FLAG_UPDATE_CURRENT refreshes the
            // extras of an existing match.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    sourceName.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mCacheCheckPendings.put(sourceName, pendingIntent);
            checkCache(context, sourceName);
        }
    }

    protected void stopCacheChecker(Context context, String sourceName) {
        if (mCacheCheckPendings.containsKey(sourceName)) {
            if (AdManager.sDebugMode) {
                AdLog.i(sourceName,
                        "stop cache checker in process " + android.os.Process.myPid());
            }
            PendingIntent pendingIntent = getCacheCheckPendingIntent(sourceName);
            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && pendingIntent != null) {
                try {
                    alarmManager.cancel(pendingIntent);
                }
                catch (Exception e) {
                    if (AdManager.sDebugMode) {
                        AdLog.e(sourceName, "failed to stop cache checker");
                    }
                }
            }
            // The entry is removed even if cancelling failed or no AlarmManager was available.
            mCacheCheckPendings.remove(sourceName);
        }
    }
}
