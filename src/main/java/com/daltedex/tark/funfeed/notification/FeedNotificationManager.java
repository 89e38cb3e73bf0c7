package com.daltedex.tark.funfeed.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class FeedNotificationManager {

    /** Notification times (minutes of the day) for the morning, noon and evening slots. */
    private static final int[] SHOW_MINUTES = {8 * 60, 13 * 60, 20 * 60};
    /** The card and image are downloaded this long before each notification. */
    private static final int DOWNLOAD_AHEAD_MINUTES = 30;

    /**
     * Time-of-day slot carried in the click intent to pick which click statistic is reported.
     */
    public enum NotificationType {
        /** 早上 */
        MORNING(1),
        /** 下午 */
        NOON(2),
        /** 晚上 */
        EVENING(3);

        private int type;

        NotificationType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Sets the first alarm of each download and each notification (request codes 1..6) at its next
     * time of day; FeedNotificationReceiver then moves each one on by a day when it fires.
     */
    public static void scheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int requestCode = 1;
        for (int minutes : SHOW_MINUTES) {
            for (boolean isDownload : new boolean[]{true, false}) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, 0);
                time.set(Calendar.MINUTE, isDownload ? minutes - DOWNLOAD_AHEAD_MINUTES : minutes);
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                if (time.getTimeInMillis() < System.currentTimeMillis()) {
                    time.add(Calendar.DAY_OF_YEAR, 1);
                }
                Intent intent = new Intent(context, FeedNotificationReceiver.class);
                intent.putExtra("isDownload", isDownload);
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("triggerAtMillis", time.getTimeInMillis());
                PendingIntent operation = PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), operation);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), operation);
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
                }
            }
        }
    }
}
