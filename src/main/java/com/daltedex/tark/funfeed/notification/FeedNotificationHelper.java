/*
 * Builds and posts the daily feed notification for one card. The current hour picks a morning,
 * noon or evening slot. The slot sets the overlay color, the title prefix, the stats event and the
 * type passed back on tap. The card image is drawn under that overlay into a screen-wide bitmap,
 * which becomes the expanded view. Tapping sends a broadcast to FeedNotificationClickReceiver
 * carrying the card and the slot type.
 */
package com.daltedex.tark.funfeed.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.daltedex.tark.funfeed.R;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;
import com.daltedex.tark.funfeed.sdk.FeedViewConfig;

import java.util.Calendar;
import java.util.Locale;

public class FeedNotificationHelper {

    /**
     * A fixed tag and id mean each new notification replaces the previous one instead of stacking.
     * Below API 5 the tag's hash code serves as the id.
     */
    @TargetApi(5)
    private static void postNotification(Context context, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 5) {
            notificationManager.notify("SummaryFeed", 160810, notification);
        } else {
            notificationManager.notify("SummaryFeed".hashCode(), notification);
        }
    }

    /**
     * Needs a display config; without one nothing is shown and no slot stat is reported. The
     * values from the config's getMaxCount and getMinCount are used as drawable resource ids for
     * the large and small icons.
     */
    public static void showNotification(Context context, FeedCard card, Bitmap backgroundImage) {

        Resources resources = context.getResources();
        FeedViewConfig config = FeedSdkManager.getInstance().getDisplayConfig();
        if (config == null) {
            return;
        }
        int resource = config.getMaxCount();
        Bitmap bm = BitmapFactory.decodeResource(resources, resource);
        String contentTitle = card.getTitle();
        String summaryContentText = card.getTitle();
        int color;
        String mDate;
        String mDay;
        String title;
        FeedNotificationManager.NotificationType notificationType;

        String emoji;
        Calendar now = Calendar.getInstance();

        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Both bounds are exclusive. Hours 4..10 are morning and 12..18 are noon, while 11 and
        // 19..3 fall to evening. At 11:30, hour 11 matches neither test, so the evening branch
        // runs.
        if (3 < hour && hour < 11) {
            mDay = "morning";
            color = 1476372480;
            emoji = "\u2600\ufe0f";
            notificationType = FeedNotificationManager.NotificationType.MORNING;
            FeedSdkManager.getInstance().getStatsListener().report(
                    "NEWS_FEED_NOTIFICATION_MORNING_SHOW", true);
        } else if (11 < hour && hour < 19) {
            mDay = "noon";
            color = 1460188897;
            emoji = "\ud83c\udf10";
            notificationType = FeedNotificationManager.NotificationType.NOON;
            FeedSdkManager.getInstance().getStatsListener().report(
                    "NEWS_FEED_NOTIFICATION_NOON_SHOW", true);
        } else {
            mDay = "evening";
            color = 1476022264;
            emoji = "\ud83c\udf1b";
            notificationType = FeedNotificationManager.NotificationType.EVENING;
            FeedSdkManager.getInstance().getStatsListener().report(
                    "NEWS_FEED_NOTIFICATION_EVENING_SHOW", true);
        }
        boolean isSDK_16 = Build.VERSION.SDK_INT >= 16;
        title = emoji + context.getString(R.string.notification_news_title);
        // Gives the month name and day of month, then the weekday name plus the slot word, in the
        // default locale.
        mDate = now.getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.getDefault()) + " " + now.get(Calendar.DAY_OF_MONTH);
        mDay = now.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault()) + " " + mDay;
        Intent intent = new Intent(context, FeedNotificationClickReceiver.class);
        // These keys must match the ones FeedNotificationClickReceiver reads.
        intent.putExtra("notification_card", card);
        intent.putExtra("notification_type", notificationType);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().
                getDimensionPixelSize(R.dimen.notification_image_card_height);
        // draw the card image with a time-of-day colored overlay
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bitmap starts transparent, and the background is drawn unscaled at the top left.
        // A larger image is therefore cropped to width by height, and a smaller one leaves the
        // rest covered only by the overlay.
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width, height, paint);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_custom_layout);
        remoteViews.setImageViewBitmap(R.id.notification_custom_icon, bitmap);
        remoteViews.setTextViewText(R.id.notification_custom_title, summaryContentText);
        remoteViews.setTextViewText(R.id.notification_custom_date, mDate.toString());
        remoteViews.setTextViewText(R.id.notification_custom_day, mDay);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each post replaces
        // the card and type extras of the earlier one.
        Notification notification = new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                // 震动、声音、闪灯都要执行，将其设置为默认
                .setSmallIcon(config.getMinCount())
                .setContentTitle(title)
                .setContentText(summaryContentText)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(bm)
                .setTicker(contentTitle)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        // The custom big view applies only from API 16; older versions show only the standard
        // title and the card-title text.
        if (isSDK_16) {
            notification.bigContentView = remoteViews;
        }
        postNotification(context, notification);
    }
}
