/*
 * Computes when a reminder should next fire from its time of day and weekday mask, and arms or
 * cancels the matching AlarmManager broadcasts to AlarmReceiver. scheduleAlarm builds the mask,
 * asks nextAlarmTime for the date, registers an exact wakeup alarm keyed by the reminder id and
 * stores that time as nextalarm. cancelAlarm rebuilds the identical PendingIntent so it can remove
 * that alarm. scheduleRepeatNotification separately arms a one-off NotificationReceiver broadcast
 * thirty minutes ahead.
 */
package daltedex.sevenmins.sport.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMReminder;
import daltedex.sevenmins.sport.notification.NotificationReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class AlarmScheduler {
    /**
     * Starts from today at hour:minute in the default time zone and finds how many days ahead the
     * next selected weekday is. It then moves the year, month and day forward by hand rather than
     * with Calendar.add.
     */
    public static Calendar nextAlarmTime(int hour, int minute, int repeatDays) {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        long longMillis = calendar.getTimeInMillis();
        // longMillis still carries the current seconds when it is compared with now; seconds and
        // milliseconds are cleared only at the end.
        int offset = offsetToWeekday(repeatDays, weekday, longMillis);

        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        int maxDaysInYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        // Example: on day 363 of a 365-day year with an offset of 5, 365 - 363 - 5 < 0, so the
        // year becomes year + 1.
        int newYear = advanceYear(year, day, maxDaysInYear, offset);

        int month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        int maxDaysInMon = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: on 29 January (month 0, 31 days) with an offset of 5, the month becomes 1 and
        // addDaysWrapped gives 29 + 5 - 31 = 3, which is 3 February; in December, month 11 + 1
        // wraps to 0 through % 12.
        int newMon = advanceMonth(month, day, maxDaysInMon, offset) % 12;
        int newDay = addDaysWrapped(day, maxDaysInMon, offset);

        calendar.set(Calendar.YEAR, newYear);
        calendar.set(Calendar.MONTH, newMon);
        calendar.set(Calendar.DAY_OF_MONTH, newDay);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // days is a bit mask of weekdays, bit 0 = Sunday
    private static int nextWeekdayIndex(int days, int weekday, long longMillis) {
        // Returns a DAY_OF_WEEK value (1 = Sunday to 7 = Saturday): today, if its bit is set and
        // the alarm time is still ahead; otherwise the first set bit later this week; otherwise
        // the first set bit from Sunday on. It returns 0 when no bit is set. Subtraction binds
        // tighter than the shift, so today's bit lands in bit 0 here.
        int shifted = days >> weekday - 1;
        if (shifted % 2 == 1 && System.currentTimeMillis() < longMillis)
            return weekday;
        shifted = shifted >> 1;
        int offset = 1;
        while (shifted != 0) {
            if (shifted % 2 == 1)
                return weekday + offset;
            shifted = shifted >> 1;
            ++offset;
        }
        // Wraps to next week: bits 0 through weekday - 1 cover Sunday up to and including today,
        // so today can come back a week later, and i + 1 is again a DAY_OF_WEEK value.
        for (int i = 0; i < weekday; ++i) {
            if (days % 2 == 1)
                return i + 1;
            days = days >> 1;
        }
        return 0;
    }

    /**
     * Example: on a Wednesday (4) with only Monday selected (mask 2), the index is 2 and the
     * offset is 2 + (7 - 4) = 5 days. With Friday selected on a Friday after its time, the index
     * is 6 and the offset is 6 + 7 - 6 = 7.
     */
    private static int offsetToWeekday(int days, int weekday, long longMillis) {
        int nextWeekday = nextWeekdayIndex(days, weekday, longMillis);
        // Today counts only while today's time is still ahead; otherwise the same weekday is a week away.
        if (weekday < nextWeekday || (weekday == nextWeekday && System.currentTimeMillis() < longMillis)) {
            return nextWeekday - weekday;
        } else {
            return nextWeekday + (7 - weekday);
        }
    }

    private static int advanceYear(int year, int day, int maxDate, int offset) {
        // Adds a year only when day + offset runs past maxDate, which is the length of the year
        // here.
        if (maxDate - day - offset < 0)
            return year + 1;
        return year;
    }

    private static int advanceMonth(int mon, int day, int maxDate, int offset) {
        if (maxDate - day - offset < 0)
            return mon + 1;
        return mon;
    }

    private static int addDaysWrapped(int day, int maxDate, int offset) {
        // Because the offset is at most 7, adding it can wrap past the end of the month only once.
        if (maxDate - day - offset < 0)
            return day + offset - maxDate;
        return day + offset;
    }

    /**
     * Rebuilds the same action, receiver class and request code (the reminder id) that
     * scheduleAlarm uses, so AlarmManager matches and removes that alarm; the id extra plays no
     * part in the match.
     */
    public static void cancelAlarm(Context ctx, SMReminder smReminder) {
        String ALARM_ACTION = "daltedex.sevenmins.alarm_alert";
        Intent intent = new Intent();
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        intent.setAction(ALARM_ACTION);
        intent.putExtra("id", smReminder.get_id() + "");
        intent.setClass(ctx, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(ctx, smReminder.get_id(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sender);
    }

    public static void scheduleRepeatNotification(Context ctx, String type, int notiId, String programId, String fromWhere) {
        AlarmManager am = ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        Intent iStartNotification = new Intent(ctx, NotificationReceiver.class);
        iStartNotification.setAction("daltedex.sevenmins.sport.notification.repeat");
        iStartNotification.putExtra("NOTIFACTION_ID", notiId);
        iStartNotification.putExtra("PROGRAM_ID", programId);
        iStartNotification.putExtra("NOTIFICATION_TYPE", type);
        iStartNotification.putExtra("FROM_WHERE", fromWhere);
        // The request code is notiId, so scheduling again for the same id replaces the pending
        // repeat instead of adding a second one.
        PendingIntent sender = PendingIntent.getBroadcast(ctx, notiId, iStartNotification, PendingIntent.FLAG_UPDATE_CURRENT);
        long reptTime = 1000 * 60 * 30; //半小时后再次提醒
        long currentTime = System.currentTimeMillis();
        long y = currentTime + reptTime;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(y);
        // From KitKat on, set may deliver alarms late in batches, so setExact is used to keep the
        // time precise; the same applies in scheduleAlarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
        }
    }

    public static void scheduleAlarm(Context ctx, SMReminder smReminder) {
        bbase.log("执行");
        // Closed reminders are never armed, and their stored nextalarm stays unchanged.
        if (smReminder.isOpen()) {
            SimpleDateFormat HMFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat Y2SFormat = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.getDefault());

            // Only the hour and minute of noticeTime are used, read in the default time zone; the
            // date part is dropped.
            String timestr = HMFormat.format(smReminder.getNoticeTime());
            int hour = Integer.parseInt(timestr.split(":")[0]);
            int min = Integer.parseInt(timestr.split(":")[1]);
            int repeat_mask = 0;

            // Bit 0 is Sunday through bit 6 Saturday, as nextWeekdayIndex expects; for example,
            // Monday and Wednesday give 2 + 8 = 10.
            if (smReminder.isSat()) repeat_mask += 1 << 6;
            if (smReminder.isFri()) repeat_mask += 1 << 5;
            if (smReminder.isThur()) repeat_mask += 1 << 4;
            if (smReminder.isWed()) repeat_mask += 1 << 3;
            if (smReminder.isTues()) repeat_mask += 1 << 2;
            if (smReminder.isMon()) repeat_mask += 1 << 1;
            if (smReminder.isSun()) repeat_mask += 1;

            bbase.log("重复闹钟：" + repeat_mask);
            bbase.log("闹钟小时：" + hour);
            bbase.log("闹钟分钟: " + min);
            Calendar calendar = nextAlarmTime(hour, min, repeat_mask);

            // A past result is only logged, and no alarm is armed.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                bbase.log("SetAlert fail :设置时间不能小于当前系统时间");
            } else {
                String ALARM_ACTION = "daltedex.sevenmins.alarm_alert";
                AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent();
                intent.setAction(ALARM_ACTION);
                intent.putExtra("id", smReminder.get_id() + "");
                intent.setClass(ctx, AlarmReceiver.class);
                // The request code is the reminder id, so each reminder owns one PendingIntent and
                // rescheduling it replaces its previous alarm.
                PendingIntent sender = PendingIntent.getBroadcast(ctx, smReminder.get_id(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                }
                // Persisted so AlarmReceiver can tell whether an incoming alert is the one most
                // recently armed.
                smReminder.setNextalarm(calendar.getTimeInMillis());
                SMDataHelper.getInstance().getDb().save(smReminder);
            }
        }
    }
}
