/*
 * Handles the alarms set by FeedNotificationManager.scheduleAlarms. From API 19 those alarms fire
 * once, so each firing first re-arms its own alarm, reusing the intent and request code; below
 * that the repeating alarm needs nothing. A download alarm then starts
 * FeedNotificationDownloadService. A show alarm posts the cached card and image through
 * FeedNotificationHelper when the display config is visible.
 */
package com.daltedex.tark.funfeed.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;

import com.daltedex.tark.funfeed.R;
import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;
import com.daltedex.tark.funfeed.sdk.FeedViewConfig;
import com.daltedex.tark.funfeed.utils.CacheManager;

import java.util.Calendar;
import java.util.List;

public class FeedNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isDownload = intent.getBooleanExtra("isDownload", false);
        int requestCode = intent.getIntExtra("requestCode", 1);
        if (Build.VERSION.SDK_INT >= 19) {
            long triggerTime = intent.getLongExtra("triggerAtMillis", 0);
            Calendar nowCalendar = Calendar.getInstance();
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.setTimeInMillis(triggerTime);
            // reschedule the alarm for the next future occurrence of the same time of day
            while (triggerTime < nowCalendar.getTimeInMillis()) {
                // Each pass adds one day. An 08:00 alarm delivered at 08:00:02 moves to 08:00
                // tomorrow, and one missed for two days moves three days on.
                tempCalendar.add(Calendar.DAY_OF_YEAR, 1);
                triggerTime = tempCalendar.getTimeInMillis();
            }
            intent.putExtra("triggerAtMillis", triggerTime);
            // The same request code with FLAG_UPDATE_CURRENT replaces the pending intent, so the
            // stored trigger time advances with each firing.
            PendingIntent operation = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, operation);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, operation);
            }
        }
        // Rescheduling happens before this block. An IllegalStateException here, such as
        // startService refusing a background start, therefore skips only the current firing and
        // keeps the next alarm.
        try {
            FeedViewConfig config = FeedSdkManager.getInstance().getDisplayConfig();
            CacheManager cacheManager = new CacheManager(FeedSdkManager.getInstance().getLogSink());
            if (isDownload) {
                context.startService(new Intent(context, FeedNotificationDownloadService.class));
            } else {
                List<Card> list = cacheManager.loadCards(CacheManager.FileName.NOTIFICATION_CARD);
                Resources resources = context.getResources();
                // Loaded at the same size FeedNotificationHelper draws: screen width by the
                // notification card height.
                Bitmap image = cacheManager.loadImage(resources.getDisplayMetrics().widthPixels, resources.getDimensionPixelSize(R.dimen.notification_image_card_height));

                // Any missing piece, or a display config that is not visible, skips the
                // notification, while the alarm has still been re-armed.
                if (list == null || list.size() == 0 || image == null || config == null || !config.isVisible()) {
                    return;
                }
                FeedCard card = (FeedCard) list.get(0);

                FeedNotificationHelper.showNotification(context, card, image);
                FeedSdkManager.getInstance().getStatsListener().report(
                        "NEWS_FEED_NOTIFICATION_SHOW", true);
                card.collectImpressionData();
            }
        } catch (IllegalStateException e) {

        }
    }
}
