/*
 * Builds and posts notifications for FCM messages and handles the intents they open.
 * showNotification drops a message flagged not_show_alive. Otherwise it wraps the app's launch
 * intent, with all data as extras, in a one-shot PendingIntent, optionally downloads a big picture
 * and large icon, and posts the result under one fixed id. handleIntent reads the url and play
 * extras from an opened intent and opens a browser or store page. Both paths record usage events
 * and flush the tracker.
 */
package com.daltedex.business.func.firebase.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.StoreUtils;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NotificationHelper {

    /**
     * These two fields are static and are overwritten by every image notification; they are only
     * read within the same showNotification call.
     */
    private static Bitmap largeIcon;
    private static Bitmap largeImage;
    /**
     * This value is passed to setSmallIcon for every notification, so the app has to assign a real
     * drawable id in place of the default 0.
     */
    public static int smallIconRes = 0;

    /**
     * Fetches and decodes on the calling thread, blocking it. A bad URL or network error is
     * printed and null is returned; a stream that is not an image also decodes to null.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void showNotification(Context context, RemoteMessage remoteMessage) {
        bbase.log("handleMessage");

        Map<String, String> data = remoteMessage.getData();
        // Any non-empty not_show_alive value suppresses the notification entirely; only a usage
        // event tagged with the mode name is recorded.
        if (data != null && !TextUtils.isEmpty(data.get("not_show_alive"))) {
            bbase.getUsageTracker().record("/B/FP_INTERCEPT_NOTI", bbase.env().getMode().getName());
            return;
        }

        PendingIntent resultPendingIntent;
        if (data != null && data.size() != 0) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The data's hash as request code gives each message its own pending intent (and extras);
            // FLAG_ONE_SHOT means it can be sent only once.
            resultPendingIntent = PendingIntent.getActivity(context, data.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            // Messages without data all use request code 0, so they share a single PendingIntent
            // slot.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        String largeImageUrl = remoteMessage.getData().get("large_image");
        String largeIconUrl = remoteMessage.getData().get("large_icon");
        // Data-only pushes carry no notification part: their title and body come from the data.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : data.get("title");
        String body = notification != null ? notification.getBody() : data.get("body");
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification n = null;

        // When only large_image is given, that one bitmap also serves as the large icon; when both
        // URLs are given, two downloads run. A failed download leaves that bitmap null.
        if (largeImageUrl != null) {
            largeImage = downloadBitmap(largeImageUrl);
            if (largeIconUrl != null) {
                largeIcon = downloadBitmap(largeIconUrl);
            } else {
                largeIcon = largeImage;
            }

            n = new NotificationCompat.Builder(bbase.getApplication())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(resultPendingIntent)
                    .setLargeIcon(largeIcon)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(largeImage))
                    .setSound(defaultSoundUri)
                    .setSmallIcon(smallIconRes)
                    .setAutoCancel(true)
                    .build();
        } else {
            n = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(resultPendingIntent)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(smallIconRes)
                    .setAutoCancel(true)
                    .build();
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 291, so each new one replaces the previous one rather than
        // stacking.
        notificationManager.notify(291, n);
        bbase.getUsageTracker().flush();
    }

    /**
     * Returns false for a null intent or one with no extras; in the latter case the tracker is not
     * flushed. Otherwise it returns true when a url extra was present or the store opened.
     */
    public static boolean handleIntent(Context context, Intent intent) {
        boolean isHandled = false;
        if (intent != null) {
            bbase.log("handle intent ");
            Bundle bundle = intent.getExtras();
            boolean hasUrl = false;
            boolean hasPlay = false;
            if (bundle != null) {
                String url = "";
                try {
                    url = bundle.getString("url");
                    Log.d("abc", "url: " + url);
                    bundle.putString("url", "");
                } catch (Exception e) {
                    //ignore
                }

                String play = "";
                try {
                    play = bundle.getString("play");
                    bundle.putString("play", "");
                } catch (Exception e) {
                    //ignore
                }

                // If both extras are set, both open. For example, url "page" with play "" gives
                // hasUrl true, hasPlay false, so the result is true.
                if (!TextUtils.isEmpty(url)) {
                    hasUrl = openUrl(url);
                }
                if (!TextUtils.isEmpty(play)) {
                    hasPlay = openPlay(context, play);
                }
                isHandled = hasUrl || hasPlay;
                bbase.getUsageTracker().flush();
            }
        }
        return isHandled;
    }

    /**
     * Returns true only when openStore returns without throwing. The usage event is recorded
     * before the attempt, so it also counts failed opens.
     */
    private static boolean openPlay(Context context, String play) {
        boolean result = false;
        try {
            bbase.getUsageTracker().record("/B/FP_OPEN_PLAY", bbase.env().getMode().getName());
            StoreUtils.openStore(context, play);
            result = true;
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    /**
     * Returns true even if the browser call throws. The usage event is recorded only after open()
     * returns normally.
     */
    private static boolean openUrl(String url) {
        bbase.log("open url" + url);
        try {
            bbase.browser().open(url);
            bbase.getUsageTracker().record("/B/FP_SHOW_URL", bbase.env().getMode().getName());
        } catch (Exception e) {
            //ignore
        }
        return true;
    }
}
