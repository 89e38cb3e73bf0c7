/*
 * Implements UsageTracker by forwarding record and flush calls to the NoahDataRecorder singleton,
 * and sends active-user statistics through ActiveStatistic. Two throttles decide when a statistic
 * goes out. openActiveRecord uses a timestamp saved on success. startSession uses a day string
 * saved on success, plus the recordingDay flag so only one daily send is in flight. On a server
 * error or an invalid token, a check runs one second later and restarts activation through
 * NoahUtils unless one is already running.
 */
package com.daltedex.business.func.noah.usage;

import android.content.Context;
import android.os.Handler;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.activation.Activator;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.tark.activestat.ActiveStatistic;
import com.daltedex.tark.activestat.ActiveStatisticCallback;
import com.daltedex.tark.activestat.StatisticAppInfo;
import com.daltedex.tark.identifier.PermanentIdentifier;
import com.daltedex.tark.serverlocating.ServerLocator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class DefaultUsageTracker implements UsageTracker {
    private static volatile DefaultUsageTracker instance;
    private static final Object lock = new Object();
    /**
     * True while a daily send is being decided or in flight. Every callback path and the
     * already-sent-today branch reset it.
     */
    private boolean recordingDay = false;

    private DefaultUsageTracker() {
    }

    /**
     * Same double-checked locking as Bootstrap; registration with AppStateRegistry happens on
     * every call.
     */
    public static void install() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DefaultUsageTracker();
                }
            }
        }

        com.daltedex.business.AppStateRegistry.setUsageTracker(instance);
    }

    @Override
    public void record(String eventName, Map<String, Object> map) {
        NoahDataRecorder.getInstance().record(eventName, map);
    }

    public void record(String eventName, String value) {
        NoahDataRecorder.getInstance().record(eventName, value);
    }

    public void record(String eventName, String value, Map<String, Object> map) {
        NoahDataRecorder.getInstance().record(eventName, value, map);
    }


    // Reports an active event at most once every two minutes
    @Override
    public void openActiveRecord() {
        // A missing key reads as 0, so the first call always sends.
        long l = PreferenceHelper.getInstance().getLong("last_active_time_millis", (long) 0);
        // Math.abs also lets a send through when the clock has moved back by more than two
        // minutes. Example: last 1,000,000 ms and now 1,100,001 ms gives 100,001, not above
        // 120,000, so nothing is sent; at 1,120,001 it sends.
        if (Math.abs(System.currentTimeMillis() - l) > 1000 * 60 * 2) {
            // The Appsflyer foreground call happens only when the throttle lets the send through.
            if (bbase.getAccountConfig().getInit().isAppsflyer()) {
                bbase.getAppsflyer().onAppForeground();
            }
            sendActiveStatistic(new ActiveStatisticCallback() {
                @Override
                public void onServerError(String msg) {
                    // new Handler() uses the looper of the thread running this callback. The
                    // one-second delay and the isActivating check avoid piling a second activation
                    // onto one already running.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!Activator.getInstance(bbase.getApplication()).isActivating()) {
                                NoahUtils.isActivated(bbase.getApplication());
                            }
                        }
                    }, 1000);
                    bbase.log("openActiveRecord -> onServerError ->" + msg);
                }

                @Override
                public void onSuccess() {
                    bbase.log("openActiveRecord -> record over");
                    // The timestamp moves only on success, so after an error the next call sends
                    // again right away.
                    PreferenceHelper.getInstance().putLong("last_active_time_millis", System.currentTimeMillis());
                }

                @Override
                public void onTokenInvalidate() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!Activator.getInstance(bbase.getApplication()).isActivating()) {
                                NoahUtils.isActivated(bbase.getApplication());
                            }
                        }
                    }, 1000);
                    bbase.log("openActiveRecord -> onTokenInvalidate");
                }
            });
        }
    }

    @Override
    public void recordNoFireBase(String eventName, Map<String, Object> map) {
        NoahDataRecorder.getInstance().recordNoFireBase(eventName, map);
    }

    @Override
    public void record(String eventName, int value) {
        NoahDataRecorder.getInstance().record(eventName, value);
    }


    public void flush() {
        NoahDataRecorder.getInstance().flush();
    }

    @Override
    public void record(String eventName, boolean value) {
        NoahDataRecorder.getInstance().record(eventName, value);
    }


    /**
     * Gives ActiveStatistic an identifier, base URL, server address, channel codes, context and
     * token, each read when its getter is called.
     */
    private void sendActiveStatistic(ActiveStatisticCallback callback) {
        ActiveStatistic.send(new StatisticAppInfo() {

            @Override
            public String getIdentifier() {
                return PermanentIdentifier.getIdentifier(bbase.getApplication());
            }

            @Override
            public String getBaseUrl() {
                return com.daltedex.business.base.BaseUrl.get();
            }

            // Same fallback as EdenAssist: one retry after installing a fresh ServerConfig assist.
            @Override
            public String getServerAddress() {
                String serverAddress = null;

                try {
                    serverAddress = ServerLocator.getCDNServerAddress();
                } catch (Exception e) {
                    ServerLocator.setAssist(new ServerConfig());
                    serverAddress = ServerLocator.getCDNServerAddress();
                    e.printStackTrace();
                }
                bbase.log("ServerLocator.getCDNServerAddress()->active->" + serverAddress);
                return serverAddress;
            }

            @Override
            public String getChannelCode() {
                return com.daltedex.business.AppStateRegistry.getChannelCode();
            }

            @Override
            public String getRecommendChannelCode() {
                return com.daltedex.business.AppStateRegistry.getRecommendChannelCode();
            }

            @Override
            public Context getContext() {
                return bbase.getApplication();
            }

            @Override
            public String getToken() {
                // Goes through NoahUtils, so a TokenProvider is used when one is set.
                return NoahUtils.getToken(bbase.getApplication());
            }
        }, callback);
    }

    @Override
    public void startSession() {
        if (bbase.getAccountConfig().getInit().isAppsflyer()) {
            bbase.getAppsflyer().onAppForeground();
        }
        if (!recordingDay) {

            recordingDay = true;
            openActiveRecordByDay();
        }
    }

    // Reports the active event at most once per calendar day
    private void openActiveRecordByDay() {
        // Local-time yyyyMMdd string. Any difference from the saved day, earlier or later,
        // triggers a send. The default "00000000" never matches, so a fresh install sends on its
        // first session.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        final String today = sdf.format(new Date());
        if (!PreferenceHelper.getInstance().getString("open_active_day", "00000000").equals(today)) {
            bbase.log("openActiveRecordByDay -> record send");
            sendActiveStatistic(new ActiveStatisticCallback() {
                @Override
                public void onServerError(String msg) {
                    recordingDay = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!Activator.getInstance(bbase.getApplication()).isActivating()) {
                                NoahUtils.isActivated(bbase.getApplication());
                            }
                        }
                    }, 1000);
                    bbase.log("openActiveRecordByDay -> onServerError ->" + msg);
                }

                @Override
                public void onSuccess() {
                    recordingDay = false;
                    bbase.log("openActiveRecordByDay -> record over");
                    // The day is saved only on success, so a failed send is retried at the next
                    // startSession.
                    PreferenceHelper.getInstance().putString("open_active_day", today);
                    // After a successful daily send, a USER_ACTIVE event carrying the environment
                    // mode name is recorded through the tracker.
                    bbase.getUsageTracker().record("USER_ACTIVE", bbase.env().getMode().getName());
                }

                @Override
                public void onTokenInvalidate() {
                    recordingDay = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!Activator.getInstance(bbase.getApplication()).isActivating()) {
                                NoahUtils.isActivated(bbase.getApplication());
                            }
                        }
                    }, 1000);
                    bbase.log("openActiveRecordByDay -> onTokenInvalidate");
                }
            });
        } else {
            // Already sent today: release the flag without sending.
            recordingDay = false;
            bbase.log("openActiveRecordByDay->" + today + "\nlocal:" + PreferenceHelper.getInstance().getString("open_active_day", "00000000"));
        }
    }
}
