/*
 * Handles alarm broadcasts. For the reminder alert, it loads the SMReminder named by the intent's
 * id extra, shows the ongoing workout notification and re-arms the reminder's next occurrence
 * through AlarmScheduler. For any other broadcast, it re-arms every stored reminder.
 */
package daltedex.sevenmins.sport.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.business.bbase;
import com.litesuits.orm.db.assit.QueryBuilder;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMReminder;
import daltedex.sevenmins.sport.notification.NotificationHelper;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("daltedex.sevenmins.alarm_alert")) {
            String id = intent.getStringExtra("id");
            QueryBuilder qb = new QueryBuilder<SMReminder>(SMReminder.class).whereEquals("_id", id);
            List<SMReminder> smReminders = SMDataHelper.getInstance().getDb().query(qb);
            if (smReminders.size() > 0) {
                bbase.log("下次闹钟时间：" + smReminders.get(0).getNextalarm());
                bbase.log("系统当前时间：" + System.currentTimeMillis());
                // scheduleAlarm saves nextalarm each time it arms a reminder; if that time is
                // still more than 30 seconds ahead, this broadcast is not the alarm most recently
                // armed and is ignored.
                if (smReminders.get(0).getNextalarm() > System.currentTimeMillis() + 30000) {
                    bbase.log("无效闹钟，不执行！");
                } else {
                    String programname = "";
                    String pid = smReminders.get(0).getP_id();
                    try {
                        // Program ids containing "stage" use the fixed seven-day-challenge name.
                        // Any lookup failure leaves the name empty but still shows the
                        // notification.
                        if (pid.contains("stage"))
                            programname = context.getResources().getString(R.string.programe_name_seven_day_challenge);
                        else
                            programname = SMDataHelper.getSMName(pid, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NotificationHelper.showOngoingNotification(context, programname, smReminders.get(0).get_id(), smReminders.get(0).getP_id(),
                        "_Noti");
                    // Cancelling first leaves one pending alarm for this reminder, and
                    // scheduleAlarm then works out the following occurrence, since this one is
                    // already due.
                    AlarmScheduler.cancelAlarm(context, smReminders.get(0));
                    AlarmScheduler.scheduleAlarm(context, smReminders.get(0));
                }
            }
        } else {//其他广播时重新设定所有闹钟。
            List<SMReminder> smReminders = SMDataHelper.getInstance().getDb().query(SMReminder.class);
            for (SMReminder reminder : smReminders) {
                // Closed reminders end up with no alarm, because scheduleAlarm skips them after
                // the cancel.
                AlarmScheduler.cancelAlarm(context, reminder);
                AlarmScheduler.scheduleAlarm(context, reminder);
            }
        }
    }
}
