/*
 * Builds and posts the app's workout reminder notifications, and holds the action and extra-key
 * strings that NotificationReceiver reads back. There are three kinds: an ongoing reminder with
 * Start and Snooze buttons, a plain main notification that opens MainActivity, and a follow-up
 * reminder posted after a snooze. Each button, tap or dismissal is a PendingIntent broadcast to
 * NotificationReceiver. The broadcast carries the notification id, type, program id and origin, so
 * the receiver can cancel the right notification and route the user. Every post is also recorded
 * with the usage tracker.
 */
package daltedex.sevenmins.sport.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.MainActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {
    /**
     * Action strings that NotificationReceiver compares against, so a change here must keep the
     * receiver's comparisons matching. The dismiss action is written as a literal in both files
     * instead.
     */
    public static final String SNOOZE_NOTIFICATION_ACTION = "daltedex.sevenmins.sport.notification.snooze";
    public static final String START_NOTIFICATION_ACTION = "daltedex.sevenmins.sport.notification.start";
    public static final String REPEAT_NOTIFICATION_ACTION = "daltedex.sevenmins.sport.notification.repeat";

    /**
     * Tells the receiver whether a tap or dismissal came from the follow-up reminder (true) or the
     * first one (false), which chooses the usage event it records.
     */
    public static final String IS_SNOOZED = "IS_SNOOZED";

    public static final String NOTIFACTION_ID = "NOTIFACTION_ID";
    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";

    public static final String PROGRAM_ID = "PROGRAM_ID";

    public static final String FROM_WHERE = "FROM_WHERE";

    /**
     * Substrings the receiver looks for inside a program id to send the user to ThirtyDaysActivity
     * instead of the workout preview.
     */
    public static final String SPOC_PROGRAM_STAGE = "stage";
    public static final String SPOC_PROGRAM_CHALLENGE = "seven_day_challenge";



    /**
     * Formats the current wall-clock time as 24-hour hours and minutes in the default locale, e.g.
     * 14:05 for five past two in the afternoon; it fills the time label of the custom layout.
     */
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * The receiver calls this before starting or snoozing, because the ongoing reminder cannot be
     * swiped away by the user.
     */
    public static void cancelNotification(Context context, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    /**
     * Posts the non-dismissable reminder under notificationId. The Start button and the body area
     * both fire the start broadcast, and the Snooze button fires the snooze broadcast.
     */
    public static void showOngoingNotification(Context context, String type, int notificationId, String programId, String fromWhere) {
        // The subhead resource is a format string, and type is substituted into it.
        String content = String.format(context.getResources().getString(R.string.notification_subhead), type);
        Intent startActivityIntent = new Intent(context, NotificationReceiver.class);
        startActivityIntent.setAction(START_NOTIFICATION_ACTION);
        startActivityIntent.putExtra(NOTIFACTION_ID, notificationId);
        startActivityIntent.putExtra(NOTIFICATION_TYPE, type);
        startActivityIntent.putExtra(PROGRAM_ID, programId);
        startActivityIntent.putExtra(IS_SNOOZED, false);
        startActivityIntent.putExtra(FROM_WHERE, fromWhere);
        // notificationId is the request code and FLAG_UPDATE_CURRENT is set, so re-posting the
        // same id refreshes the extras of the existing PendingIntent instead of keeping the old
        // ones.
        PendingIntent nwPendingIntent = PendingIntent.getBroadcast(context, notificationId, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent snooze30MinsIntent = new Intent(context, NotificationReceiver.class);
        // Same value as SNOOZE_NOTIFICATION_ACTION. Because its action differs from the start
        // intent, this PendingIntent stays separate even though it shares the receiver class and
        // request code; with equal actions, the second getBroadcast would overwrite the first
        // one's extras.
        snooze30MinsIntent.setAction("daltedex.sevenmins.sport.notification.snooze");
        snooze30MinsIntent.putExtra(NOTIFACTION_ID, notificationId);
        snooze30MinsIntent.putExtra(NOTIFICATION_TYPE, type);
        snooze30MinsIntent.putExtra(PROGRAM_ID, programId);
        snooze30MinsIntent.putExtra(FROM_WHERE, fromWhere);
        PendingIntent nwSnoozePendingIntent = PendingIntent.getBroadcast(context, notificationId, snooze30MinsIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        String msg = context.getResources().getString(R.string.notification_main_title);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        // Ongoing means the user cannot swipe it away, so it leaves only through
        // cancelNotification in the receiver.
        notificationBuilder
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.small_icon)
                .setTicker(msg);


        // The custom layout holds the title, subhead, time and both buttons; the same view serves
        // as the collapsed and the expanded form.
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        notificationView.setTextViewText(R.id.notification_seven_title, msg);
        notificationView.setTextViewText(R.id.notification_seven_context, content);
        notificationView.setTextViewText(R.id.time, NotificationHelper.getCurrentTime());
        notificationView.setOnClickPendingIntent(R.id.btnStart, nwPendingIntent);
        notificationView.setOnClickPendingIntent(R.id.btnSnooze, nwSnoozePendingIntent);
        notificationView.setOnClickPendingIntent(R.id.support_content, nwPendingIntent);

        Notification notification = notificationBuilder.build();

        // bigContentView exists only from API 16, so older devices get only the collapsed content
        // view set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = notificationBuilder.build();
            notification.bigContentView = notificationView;
        }

        notification.contentView = notificationView;

        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification; this is how a later
        // follow-up reminder with the same id takes this one's place.
        mNotifyMgr.notify(notificationId, notification);
        // The event key joins origin and program id without a separator, e.g. "x" and "abs_1" give
        // "xabs_1".
        bbase.getUsageTracker().record(UsageCommon.Notification_New_Show(fromWhere + programId), AppInfo.getCurrentName());
    }

    /**
     * Posts a plain notification whose tap opens MainActivity and whose dismissal is reported to
     * the receiver.
     */
    public static void showMainNotification(Context context, String msg, String content, String fromWhere) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        contentView.setTextViewText(R.id.notification_seven_title, msg);
        contentView.setTextViewText(R.id.notification_seven_context, content);

        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("OPEN_MAIN_BY_NOTIFICATION", fromWhere);
        i.putExtra(FROM_WHERE, fromWhere);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is 0 and the intent differs between calls only in extras, so every main
        // notification shares one PendingIntent; FLAG_UPDATE_CURRENT makes all of them carry the
        // extras of the latest call.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // Seconds since the epoch, wrapped into int range; e.g. 2,147,483,650 seconds gives 3.
        // Calls in different seconds get different ids and stack, while two calls in one second
        // share an id and the later one replaces the earlier.
        int id = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

        Intent deleteIntent = new Intent(context, NotificationReceiver.class);
        deleteIntent.setAction("daltedex.sevenmins.sport.notification.dismiss");
        // Every extra is filled with fromWhere, so the receiver's dismiss branch derives its
        // program name from fromWhere.
        deleteIntent.putExtra(NotificationHelper.NOTIFACTION_ID, fromWhere);
        deleteIntent.putExtra(NotificationHelper.NOTIFICATION_TYPE, fromWhere);
        deleteIntent.putExtra(NotificationHelper.PROGRAM_ID, fromWhere);
        deleteIntent.putExtra(NotificationHelper.FROM_WHERE, fromWhere);
        deleteIntent.putExtra(NotificationHelper.IS_SNOOZED, false);
        // Using this notification's id as the request code keeps a separate dismiss intent for
        // each separately posted notification.
        PendingIntent pDeleteIntent = PendingIntent.getBroadcast(context, id, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(contentView)
                .setContentIntent(pIntent)
                .setDeleteIntent(pDeleteIntent)
                .setTicker(context.getResources().getString(R.string.notification_main_title))
                .setSmallIcon(R.mipmap.small_icon)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);
        Notification notification = mBuilder.build();
        // Set without a version check, unlike in showOngoingNotification.
        notification.bigContentView = contentView;

        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(id, notification);
        bbase.getUsageTracker().record(UsageCommon.Notification_Old_Show(fromWhere), AppInfo.getCurrentName());
    }

    /**
     * Posts the follow-up reminder that the receiver shows on the repeat action. It reuses the
     * first reminder's id, so it takes the same slot, and both of its intents carry IS_SNOOZED
     * true, so later taps and dismissals are recorded as coming from the follow-up.
     */
    public static void showSnoozeNotification(Context context, String type, int id, String programId, String fromWhere) {
        String subContentString = context.getResources().getString(R.string.snooze_notification_content);
        String title = context.getResources().getString(R.string.snooze_notification_title) + "\ud83d\udcaa";
        String content = String.format(subContentString, type);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        contentView.setTextViewText(R.id.notification_seven_title, title);
        contentView.setTextViewText(R.id.notification_seven_context, content);

        Intent startActivityIntent = new Intent(context, NotificationReceiver.class);
        startActivityIntent.setAction(START_NOTIFICATION_ACTION);
        startActivityIntent.putExtra(NOTIFACTION_ID, id);
        startActivityIntent.putExtra(NOTIFICATION_TYPE, type);
        startActivityIntent.putExtra(PROGRAM_ID, programId);
        startActivityIntent.putExtra(FROM_WHERE, fromWhere);
        startActivityIntent.putExtra(IS_SNOOZED, true);
        // Tapping the body sends the start broadcast. It shares request code id with the delete
        // intent below, but the two differ in action, so neither overwrites the other.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent deleteIntent = new Intent(context, NotificationReceiver.class);
        deleteIntent.setAction("daltedex.sevenmins.sport.notification.dismiss");
        deleteIntent.putExtra(NotificationHelper.NOTIFACTION_ID, id);
        deleteIntent.putExtra(NotificationHelper.NOTIFICATION_TYPE, type);
        deleteIntent.putExtra(NotificationHelper.PROGRAM_ID, programId);
        deleteIntent.putExtra(NotificationHelper.FROM_WHERE, fromWhere);
        deleteIntent.putExtra(NotificationHelper.IS_SNOOZED, true);
        PendingIntent pDeleteIntent = PendingIntent.getBroadcast(context, id, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(contentView)
                .setContentIntent(pIntent)
                .setDeleteIntent(pDeleteIntent)
                .setTicker(title)
                .setSmallIcon(R.mipmap.small_icon)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);

        // No big content view is set here, so only the collapsed layout is shown.
        Notification notification = mBuilder.build();
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(id, notification);
        bbase.getUsageTracker().record(UsageCommon.Notification_Old_Show(fromWhere + programId), AppInfo.getCurrentName());
    }

}
