/*
 * Drives the AppsFlyer SDK. init hands it the device identifiers and starts tracking with the dev
 * key. start reports a tracked session and fires retention events, gated to once per 24 hours. The
 * gate time and the per-event "reported" flags are stored in PreferenceHelper, so they survive
 * restarts. Retention days are counted from FIRST_INSTALL_TIME, which LockScreenSettingsAdapter
 * writes. AppsflyerStateTracker calls init on app start and start on every foreground.
 */
package com.daltedex.business.func.appsflyer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

public class AppsflyerDataCollect {
    /**
     * Called on every foreground; the daily gate inside recordActivation decides whether anything
     * is sent.
     */
    public static void start() {
        Application application = DeviceInfo.getApplicationContext();
        prepare(application);
        recordActivation(application);
    }

    public static void init(Context context) {
        setupSdk(context);
    }

    /**
     * Each identifier is passed to the SDK explicitly when one is available; when it is empty,
     * collection of that identifier is switched off instead.
     */
    private static void setupSdk(Context context) {
        Application application = (Application) context.getApplicationContext();
        String key = bbase.getAccountConfig().getAppsflyer().getDevKey();

        // getDeviceId yields "" on a SecurityException and may yield null, so isEmpty covers both
        // cases; the identifier is queried again on the next line.
        if (TextUtils.isEmpty(DeviceInfo.getDeviceId())) {
            AppsFlyerLib.getInstance().setCollectIMEI(false);
        } else {
            AppsFlyerLib.getInstance().setImeiData(DeviceInfo.getDeviceId());
        }
        if (TextUtils.isEmpty(DeviceInfo.getAndroidId())) {
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
        } else {
            AppsFlyerLib.getInstance().setAndroidIdData(DeviceInfo.getAndroidId());
        }
        // The dev key comes from the account config, and tracking starts on the application
        // context.
        AppsFlyerLib.getInstance().startTracking(application, key);
        AppsFlyerLib.getInstance().setDebugLog(false);
    }

    /**
     * The stored default of 0 makes the very first call return true, so a fresh install reports
     * immediately.
     */
    private static boolean shouldActivate() {
        return System.currentTimeMillis() > PreferenceHelper.getInstance().getLong("APPSFLYER_NEXT_ACTIVE_TIME", 0L);
    }

    /**
     * Sends a session report and the matching retention events, then moves the gate 24 hours
     * ahead, so a second foreground within that window does nothing.
     */
    private static void recordActivation(Context context) {
        if (shouldActivate()) {
            AppsFlyerLib.getInstance().reportTrackSession(context);
            recordRetention(context);

            // next activation is due one day later
            long delta = 86400000L;
            // Example: activation at 10:00 stores 10:00 the next day, and only a foreground
            // strictly after that passes shouldActivate.
            long nextActivateTime = System.currentTimeMillis() + delta;
            PreferenceHelper.getInstance().putLong("APPSFLYER_NEXT_ACTIVE_TIME", nextActivateTime);
        }
    }

    private static void prepare(Context context) {
    }

    private static void recordRetention(Context context) {
        // An unset install time (0) counts as day 0.
        long installTime = PreferenceHelper.getInstance().getLong("FIRST_INSTALL_TIME", 0L);
        // Elapsed milliseconds are divided by 86,400,000 and truncated, so 36 hours after install
        // gives day 1 and 71 hours gives day 2.
        int deltaDays = installTime == 0 ? 0 : (int) ((System.currentTimeMillis() - installTime) / 86400000L);
        // Every event whose day rule matches is recorded, and each one guards itself against
        // repeat reports.
        for (RetentionEvent event : RetentionEvent.values()) {
            if (event.passedDayMatch(deltaDays)) {
                event.record(context);
            }
        }
    }

    private interface RetentionEventType {
        String getType();
    }

    /**
     * Each constant pairs a target day with an event name; the default rule is an exact day match,
     * which DAY30 and SHOW_3_DAYS override.
     */
    private enum RetentionEvent implements RetentionEventType {
        DAY0() {
            @Override
            int getTargetDays() {
                return 0;
            }

            @Override
            public String getType() {
                return "af_retention_day_0";
            }
        },
        DAY1() {
            @Override
            int getTargetDays() {
                return 1;
            }

            @Override
            public String getType() {
                return "af_retention_day_1";
            }
        },
        DAY3() {
            @Override
            int getTargetDays() {
                return 3;
            }

            @Override
            public String getType() {
                return "af_retention_day_3";
            }
        },
        DAY7() {
            @Override
            int getTargetDays() {
                return 7;
            }

            @Override
            public String getType() {
                return "af_retention_day_7";
            }
        },
        DAY14() {
            @Override
            int getTargetDays() {
                return 14;
            }

            @Override
            public String getType() {
                return "af_retention_day_14";
            }
        },
        DAY30() {
            @Override
            int getTargetDays() {
                return 30;
            }

            // Matches day 30 and every later day, but the reported flag in record still limits it
            // to a single report.
            @Override
            public boolean passedDayMatch(int passedDays) {
                return passedDays >= getTargetDays();
            }

            @Override
            public String getType() {
                return "af_retention_day_ge_30";
            }
        },
        SHOW_3_DAYS() {
            @Override
            int getTargetDays() {
                // The large target makes the passedDayMatch below true for any day count up to
                // 65535, so this event is checked on every activation.
                return 65535;
            }

            private static final int EFFECTIVE_OPEN_DAYS = 3;

            @Override
            public boolean passedDayMatch(int passedDays) {
                return passedDays <= getTargetDays();
            }

            // Counts activations, at most one per day because of the gate, and reports only from
            // the third one onward; the counter keeps rising afterwards, but the reported flag
            // prevents repeats.
            @Override
            public void record(Context context) {
                int showTimes = PreferenceHelper.getInstance().getInt("EFFECTIVE_OPEN", 0);
                // Pre-increment stores the new count, so the first activation stores 1 and the
                // third stores 3, which passes the check.
                PreferenceHelper.getInstance().putInt("EFFECTIVE_OPEN", ++showTimes);
                if (showTimes >= EFFECTIVE_OPEN_DAYS) {
                    super.record(context);
                }
            }

            @Override
            public String getType() {
                return "af_effective_open_3_days";
            }
        };

        abstract int getTargetDays();

        public boolean passedDayMatch(int passedDays) {
            return passedDays == getTargetDays();
        }

        /**
         * Reports each event name once per install: the flag keyed by the event name under
         * CATEGORY_RETENTION_REPORTED is checked first and set after trackEvent.
         */
        public void record(Context context) {
            if (!PreferenceHelper.getInstance().getCategoryBoolean("CATEGORY_RETENTION_REPORTED", getType(), false)) {
                AppsFlyerLib.getInstance().trackEvent(context, getType(), null);
                PreferenceHelper.getInstance().putCategoryBoolean("CATEGORY_RETENTION_REPORTED", getType(), true);
                Log.d("RetentionDataCollect", "log event: " + getType());
            }
        }
    }
}
