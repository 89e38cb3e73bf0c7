package daltedex.sevenmins.sport.bbase;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

import daltedex.sevenmins.sport.CApplication;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.notification.NotificationHelper;
import daltedex.sevenmins.sport.utils.RecordStats;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BBasePolling {
    /**
     * Milliseconds in one day, used to turn elapsed time into whole days.
     */
    private static long ONE_DAY = 24 * 60 * 60 * 1000L;

    public static void bbasePollingAction() {
        // A failed refresh is only printed, so the lock screen check and the daily step still run.
        try {
            RemoteSwitchManager.getInstance().refreshConfigFromNet(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        configVipUrl();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Minutes since local midnight; for example, 14:05 gives 845.
        int time = hour * 60 + minute;
        bbase.log("aaa", "bbasePollingAction");
        // 820 * 3 / 2 is 1230 minutes, which is 20:30. An earlier pass skips the daily step, and a
        // later pass on the same date can still run it, because the date is not yet saved.
        if (time >= 820 * 3 / 2) {
            pollingByDay();
        }
    }

    private static void configVipUrl() {
        if (bbase.isLockScreenSupported()) {
            if (CApplication.lastDisplayTime >= 0) {
                long firstOpenDay = PreferenceHelper.getInstance().getLong("FIRST_OPEN_DAY", 0L);

                // Needs more than lastDisplayTime whole days since FIRST_OPEN_DAY; with 2, more
                // than 172800000 ms must have passed.
                if (System.currentTimeMillis() - firstOpenDay > CApplication.lastDisplayTime * ONE_DAY) {
                    // The lock screen is enabled only while LOCKSCREEN_ENABLE reads false.
                    if (!PreferenceHelper.getInstance().getBoolean("LOCKSCREEN_ENABLE", false)) {
                        bbase.getLockScreen().enable(true);
                    }
                }
            }
        }
    }

    /**
     * Only posts the main notification with the given title, text and id; it checks nothing.
     */
    public static void isDayNotAliveToday(String title, String msg, String id) {
        NotificationHelper.showMainNotification(bbase.getApplication(), title, msg, id);
    }

    /**
     * Whole days since LAST_ACTIVE_TIME, rounded down, so 36 hours gives 1. Returns 0 when the
     * preference is unset or holds a time later than now.
     */
    public static int isDaysNoAlive() {
        long lastActiveTime = PreferenceHelper.getInstance().getLong("LAST_ACTIVE_TIME", 0L);
        if (lastActiveTime != 0 && System.currentTimeMillis() - lastActiveTime >= 0) {
            return (int) ((System.currentTimeMillis() - lastActiveTime) / ONE_DAY);
        } else {
            return 0;
        }
    }

    /**
     * Evaluation stops at the first milestone check that returns true.
     */
    public static boolean isGoingNewBadge() {
        return RecordStats.isNearTotalMilestone() || RecordStats.isNearComboMilestone() || RecordStats.isComboMilestoneReached();
    }

    public static void isNewAchievementNotAliveToday() {
        String text = bbase.getApplication().getResources().getString(R.string.notification_new_achievement_title) + "  \uD83C\uDFC6";
        String subtext = bbase.getApplication().getResources().getString(R.string.notification_new_achievement);
        NotificationHelper.showMainNotification(bbase.getApplication(), text, subtext, "newAch");
    }

    private static void pollingByDay() {
        // A yyyyMMdd key in the default time zone; the default 00000000 never equals a real date,
        // so the first run always passes.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String history = PreferenceHelper.getInstance().getString("polling_everyday", "00000000");
        if (!history.equals(today)) {
            // The date is saved before any notification is posted, so a failure while posting
            // still uses up today's turn.
            PreferenceHelper.getInstance().putString("polling_everyday", today);
            // A milestone notice takes priority, and no inactivity reminder is shown that day.
            if (isGoingNewBadge()) {
                String text = bbase.getApplication().getResources().getString(R.string.notification_new_achievement_title) + "  \uD83C\uDFC6";
                String subtext = bbase.getApplication().getResources().getString(R.string.notification_new_achievement);
                NotificationHelper.showMainNotification(bbase.getApplication(), text, subtext, "newAch");
            } else {
                int daysNoAlive = isDaysNoAlive();
                // Tiers are checked from the highest down, so only one reminder fires: 8 days
                // matches the 7 tier, and 0 days shows nothing.
                if (daysNoAlive >= 10) {
                    String text = bbase.getApplication().getResources().getString(R.string.notification_ten_day_not_alive_title) + " \u2764";
                    // The day count fills the format string's placeholder; for example, 12 days
                    // inserts "12".
                    String subtext = String.format(bbase.getApplication().getResources().getString(R.string.notification_ten_day_not_alive), "" + daysNoAlive);
                    isDayNotAliveToday(text, subtext, "10");
                } else if (daysNoAlive >= 7) {
                    String text = bbase.getApplication().getResources().getString(R.string.notification_seven_day_not_alive_title) + " \u26A1";
                    String subtext = bbase.getApplication().getResources().getString(R.string.notification_seven_day_not_alive);
                    isDayNotAliveToday(text, subtext, "7");
                } else if (daysNoAlive >= 5) {
                    String text = bbase.getApplication().getResources().getString(R.string.notification_five_day_not_alive_title) + " \uD83D\uDE1C";
                    String subtext = bbase.getApplication().getResources().getString(R.string.notification_five_day_not_alive);
                    isDayNotAliveToday(text, subtext, "5");
                } else if (daysNoAlive >= 3) {
                    String text = bbase.getApplication().getResources().getString(R.string.notification_three_day_not_alive_title) + " \uD83D\uDC4A";
                    String subtext = bbase.getApplication().getResources().getString(R.string.notification_three_day_not_alive);
                    isDayNotAliveToday(text, subtext, "3");
                } else if (daysNoAlive >= 1) {
                    String text = bbase.getApplication().getResources().getString(R.string.notification_one_day_not_alive_title) + " \uD83D\uDEA9";
                    String subtext = bbase.getApplication().getResources().getString(R.string.notification_one_day_not_alive);
                    isDayNotAliveToday(text, subtext, "1");
                }
            }
        }
    }
}
