/*
 * Handles the broadcasts fired by the notifications' buttons, taps and dismissals, plus the repeat
 * action, and acts according to the action string. Snooze cancels the visible reminder and passes
 * its id, type, program and origin to AlarmScheduler. Repeat posts the follow-up reminder through
 * NotificationHelper with that same data. Start cancels the reminder and opens either the
 * challenge screen or the workout preview for the program, and dismiss only records a usage event.
 * Every path first collapses the status bar panel.
 */
package daltedex.sevenmins.sport.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.activity.ThirtyDaysActivity;
import daltedex.sevenmins.sport.activity.WorkoutPreviewActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ProgrameModel;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Collapses the status bar panel through the hidden StatusBarManager API.
     */
    public static void collapseStatusBar(Context context) {
        // The service is fetched by its string name and its class is loaded by name, because
        // StatusBarManager is not in the public SDK.
        Object statusBarService = context.getSystemService("statusbar");
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method collapse;
            // From API 17 the method is collapsePanels, before that collapse. The lookup or the
            // invoke can throw, and any exception is printed and swallowed, so the broadcast
            // handling below still runs.
            if (Build.VERSION.SDK_INT >= 17) {
                collapse = statusbarManager.getMethod("collapsePanels");
            } else {
                collapse = statusbarManager.getMethod("collapse");
            }
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {


        // Runs for every action, including repeat and dismiss broadcasts that do not come from a
        // button tap.
        collapseStatusBar(context);

        // The branches read extras through getExtras(), which returns null for an intent without
        // extras; the calls on it would then throw.
        if (intent.getAction() != null && intent.getAction().equals(NotificationHelper.SNOOZE_NOTIFICATION_ACTION)) {
            NotificationHelper.cancelNotification(context, intent.getExtras().getInt(NotificationHelper.NOTIFACTION_ID));

            //schedule another snooze notification for the given programId
            String type = intent.getExtras().getString(NotificationHelper.NOTIFICATION_TYPE);
            String programId = intent.getExtras().getString(NotificationHelper.PROGRAM_ID);
            int repeat_id = intent.getExtras().getInt(NotificationHelper.NOTIFACTION_ID);
            String fromWhere = intent.getExtras().getString(NotificationHelper.FROM_WHERE);

            bbase.getUsageTracker().record(UsageCommon.Notification_New_Snooze(fromWhere + programId), AppInfo.getCurrentName());

            // repeat_id is the id that was just cancelled, so the follow-up reminder later lands
            // in the same slot.
            AlarmScheduler.scheduleRepeatNotification(context, type, repeat_id, programId, fromWhere);
        } else if (intent.getAction() != null && intent.getAction().equals(NotificationHelper.START_NOTIFICATION_ACTION)) {
            NotificationHelper.cancelNotification(context, intent.getExtras().getInt(NotificationHelper.NOTIFACTION_ID));


            String programId = intent.getStringExtra(NotificationHelper.PROGRAM_ID);
            String fromWhere = intent.getStringExtra(NotificationHelper.FROM_WHERE);

            // programId must be non-null here. Ids containing either marker go to
            // ThirtyDaysActivity, and clearing the task removes any screens already in that task.
            if (programId.contains(NotificationHelper.SPOC_PROGRAM_CHALLENGE) || programId.contains(NotificationHelper.SPOC_PROGRAM_STAGE)) {
                Intent thirtyDays = new Intent(context, ThirtyDaysActivity.class);
                thirtyDays.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                thirtyDays.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                thirtyDays.putExtra("BACK_TO_MAINACTIVITY", true);
                context.startActivity(thirtyDays);
                // Taps on the follow-up reminder count as old clicks and taps on the first
                // reminder as new starts, both keyed by origin plus "challenge".
                if (intent.getExtras().getBoolean(NotificationHelper.IS_SNOOZED)) {
                    bbase.getUsageTracker().record(UsageCommon.Notification_Old_Click(fromWhere + "challenge"), AppInfo.getCurrentName());
                } else {
                    bbase.getUsageTracker().record(UsageCommon.Notification_New_Start(fromWhere + "challenge"), AppInfo.getCurrentName());
                }
            } else {
                ArrayList<ProgrameModel> data = SMDataHelper.getInstance().getProgrameDatas();
                ProgrameModel programe;
                // Falls back to the first program when no id matches, and an empty list makes
                // get(0) throw. The loop does not stop at a match, so with duplicate ids the last
                // one wins.
                programe = data.get(0);
                for (ProgrameModel pr : data) {
                    if (pr.get_id().equals(programId)) {
                        programe = pr;
                    }
                }

                Intent i = new Intent();
                // Sent without a component, so every receiver registered for this action gets it.
                i.setAction("CLOSE_BROADCAST");
                context.sendBroadcast(i); // broadcast CLOSE_BROADCAST before opening the preview

                Intent in = new Intent(context, WorkoutPreviewActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Putting the model as an extra requires ProgrameModel to be Serializable or
                // Parcelable.
                in.putExtra("CURRENT_PROGRAM", programe);
                in.putExtra("BACK_TO_MAINACTIVITY", true);
                context.startActivity(in);

                if (intent.getExtras().getBoolean(NotificationHelper.IS_SNOOZED)) {
                    bbase.getUsageTracker().record(UsageCommon.Notification_Old_Click(fromWhere + programId), AppInfo.getCurrentName());
                } else {
                    bbase.getUsageTracker().record(UsageCommon.Notification_New_Start(fromWhere + programId), AppInfo.getCurrentName());
                }
            }
        } else if (intent.getAction() != null && intent.getAction().equals(NotificationHelper.REPEAT_NOTIFICATION_ACTION)) {
            String type = intent.getExtras().getString(NotificationHelper.NOTIFICATION_TYPE);
            String progId = intent.getExtras().getString(NotificationHelper.PROGRAM_ID);
            int repeatId = intent.getExtras().getInt(NotificationHelper.NOTIFACTION_ID);
            String fromWhere = intent.getExtras().getString(NotificationHelper.FROM_WHERE);
            // Passes on the original notification id, so the follow-up replaces whatever is posted
            // in that slot.
            NotificationHelper.showSnoozeNotification(context, type, repeatId, progId, fromWhere);
        } else if (intent.getAction() != null && intent.getAction().equals("daltedex.sevenmins.sport.notification.dismiss")) {
            String programId = intent.getStringExtra(NotificationHelper.PROGRAM_ID);
            String fromWhere = intent.getStringExtra(NotificationHelper.FROM_WHERE);
            // Keeps the text before the first underscore, e.g. "abs_2" gives "abs"; an id without
            // an underscore is kept whole. For the main notification this value comes from
            // fromWhere, which showMainNotification stores under every key.
            String program = programId.split("_")[0];
            if (intent.getExtras().getBoolean(NotificationHelper.IS_SNOOZED)) {
                // For dismissals of the follow-up reminder, fromWhere is appended to the event
                // name that Notification_Old_Dismiss returns rather than passed into it.
                bbase.getUsageTracker().record(UsageCommon.Notification_Old_Dismiss(program) + fromWhere, AppInfo.getCurrentName());
            } else {
                bbase.getUsageTracker().record(UsageCommon.Notification_Old_Dismiss(program), AppInfo.getCurrentName());
            }
        }

    }

}
