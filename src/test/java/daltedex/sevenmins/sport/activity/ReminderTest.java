package daltedex.sevenmins.sport.activity;

import static daltedex.sevenmins.sport.activity.WorkoutFlowTest.idle;
import static daltedex.sevenmins.sport.activity.WorkoutFlowTest.open;
import static daltedex.sevenmins.sport.activity.WorkoutFlowTest.takeAlarm;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.Screens;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMReminder;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReminderTest {
    static final String ALARM = "daltedex.sevenmins.alarm_alert";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SMReminder saved(String pId, Calendar at) {
        SMReminder r = new SMReminder();
        r.p_id = pId;
        r.isOpen = true;
        r.repeat = true;
        r.noticeTime = at.getTimeInMillis();
        SMDataHelper.getInstance().getDb().save(r);
        return r;
    }

    /** Clicks the view a RemoteViews binds to id (the notification's button) - sends its PendingIntent. */
    static void clickIn(Notification n, int id) {
        FrameLayout parent = new FrameLayout(app());
        View v = n.contentView.apply(app(), parent);
        v.findViewById(id).performClick();
        idle(100);
    }

    /** Settings → add → only today's weekday at the current minute (already gone) → save: alarm exactly one week on. */
    @Test
    public void reminderAddedInSettingsIsScheduledForItsNextOccurrence() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(500);
        settings.findViewById(R.id.add_tag).performClick();
        AddReminderActivity add = open(AddReminderActivity.class, shadowOf(settings).getNextStartedActivity());
        ListView days = add.findViewById(R.id.list);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;      // rows Sun..Sat
        for (int i = 0; i < 7; i++)
            if (i != today) days.getChildAt(i).findViewById(R.id.day_check).performClick();
        int next = (today + 1) % 7;
        View row = days.getChildAt(next);   // a row handed back for another day, as a scrolling list does
        assertTrue(((CheckBox) days.getAdapter().getView(today, row, days).findViewById(R.id.day_box)).isChecked());
        assertFalse(((CheckBox) days.getAdapter().getView(next, row, days).findViewById(R.id.day_box)).isChecked());
        add.findViewById(R.id.btnRight).performClick();
        assertTrue(add.isFinishing());

        List<SMReminder> all = SMDataHelper.getInstance().getDb().query(SMReminder.class);
        assertEquals(1, all.size());
        SMReminder r = all.get(0);
        assertEquals("seven_day_challenge", r.p_id);       // the first programme is the default
        ShadowAlarmManager.ScheduledAlarm a = takeAlarm(ALARM);
        assertNotNull("alarm set", a);
        Calendar want = Calendar.getInstance();
        want.setTimeInMillis(r.noticeTime);
        want.set(Calendar.SECOND, 0);
        want.set(Calendar.MILLISECOND, 0);
        want.add(Calendar.DAY_OF_YEAR, 7);
        assertEquals(want.getTimeInMillis(), a.getTriggerAtMs());
        assertEquals(a.getTriggerAtMs(), r.nextalarm);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, a.getWindowLengthMs());
        assertEquals(String.valueOf(r._id), shadowOf(a.operation).getSavedIntent().getStringExtra("id"));

        Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(500);
        Screens.save(settings, "settings");
    }

    /** The alarm fires → reminder notification; start opens the preview (a stage reminder: the challenge map); snooze → repeat in 30 min → snooze notification. */
    @Test
    public void alarmNotifiesAndItsButtonsStartOrSnooze() throws Exception {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 1);
        SMReminder r = saved("abs_workout", at);
        daltedex.sevenmins.sport.alarm.AlarmScheduler.scheduleAlarm(app(), r);
        ShadowAlarmManager.ScheduledAlarm a = takeAlarm(ALARM);
        long early = a.getTriggerAtMs() - 29_000 - System.currentTimeMillis();   // the receiver reads the real clock:
        if (early > 0) Thread.sleep(early);                                      // it ignores a fire > 30 s early
        a.operation.send();
        idle(100);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(r._id);
        assertNotNull("reminder notification", n);
        assertNotNull("re-armed for the next day", takeAlarm(ALARM));

        clickIn(n, R.id.btnStart);
        assertNull(shadowOf(nm).getNotification(r._id));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(WorkoutPreviewActivity.class.getName(), started.getComponent().getClassName());
        daltedex.sevenmins.sport.model.AbstractModels m =
                (daltedex.sevenmins.sport.model.AbstractModels) started.getSerializableExtra("CURRENT_PROGRAM");
        assertEquals("abs_workout", m.get_id());

        SMReminder stage = saved("stage1_day_first", at);
        daltedex.sevenmins.sport.notification.NotificationHelper.showOngoingNotification(app(), "7x4", stage._id, stage.p_id, "_Noti");
        clickIn(shadowOf(nm).getNotification(stage._id), R.id.btnStart);
        assertEquals(ThirtyDaysActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        a = null;
        daltedex.sevenmins.sport.notification.NotificationHelper.showOngoingNotification(app(), "Abs", r._id, r.p_id, "_Noti");
        long now = System.currentTimeMillis();
        clickIn(shadowOf(nm).getNotification(r._id), R.id.btnSnooze);
        assertNull(shadowOf(nm).getNotification(r._id));
        a = takeAlarm(WorkoutFlowTest.REPEAT);
        assertEquals(now + 30 * 60_000, a.getTriggerAtMs(), 1000);
        a.operation.send();
        idle(100);
        Notification snooze = shadowOf(nm).getNotification(r._id);
        assertNotNull("snooze notification", snooze);
    }

    /** Done screen → back → "set a reminder?" yes → the reminder screen names the programme and saves it for that programme. */
    @Test
    public void reminderFromTheDoneScreenIsForThatProgramme() throws Exception {
        ExerciseDoneActivity done = open(ExerciseDoneActivity.class, new Intent(app(), ExerciseDoneActivity.class)
                .putExtra("CURRENT_PROGRAM", WorkoutFlowTest.previewIntent("leg_workout").getSerializableExtra("CURRENT_PROGRAM")));
        done.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        AddReminderActivity add = open(AddReminderActivity.class, WorkoutFlowTest.started(done, AddReminderActivity.class));
        assertEquals(SMDataHelper.getSMName("leg_workout", SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME),
                ((TextView) add.findViewById(R.id.reminder_program)).getText().toString());
        add.findViewById(R.id.btnRight).performClick();
        assertEquals("leg_workout", SMDataHelper.getInstance().getDb().query(SMReminder.class).get(0).p_id);
        assertNotNull(takeAlarm(ALARM));
    }

    /** Switching a reminder off in the settings list cancels its alarm; on again re-arms it. */
    @Test
    public void disabledReminderCancelsItsAlarm() {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        SMReminder r = saved("leg_workout", at);
        daltedex.sevenmins.sport.alarm.AlarmScheduler.scheduleAlarm(app(), r);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(500);
        ListView list = settings.findViewById(R.id.reminder_container);
        SwitchCompat sw = null;
        for (int i = 0; i < list.getChildCount() && sw == null; i++) sw = list.getChildAt(i).findViewById(R.id.switch_btn);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertNull(takeAlarm(ALARM));
        assertFalse(SMDataHelper.getInstance().getDb().query(SMReminder.class).get(0).isOpen);
        sw.performClick();
        assertNotNull(takeAlarm(ALARM));
    }

    static void installMailApp(String pkg) {
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Compose";
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), ri);
    }

    /** Settings → rate us: rate opens the Play Store page, later opens the mail chooser. */
    @Test
    public void rateDialogRateOpensStoreAndLaterMail() throws Exception {
        installMailApp("org.example.mail");
        installMailApp("org.example.mail2");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(500);
        settings.findViewById(R.id.rate_us).performClick();
        idle(2000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        Screens.save(d.getWindow().getDecorView(), "rate-dialog");
        android.view.ViewGroup stars = d.findViewById(R.id.guiding_rate_stars_panel);
        stars.getChildAt(4).findViewById(R.id.guiding_rate_btn).performClick();     // 5 stars: rate
        Intent store = shadowOf(settings).getNextStartedActivity();
        if (store == null) store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("id=daltedex.sevenmins.sport"));
        assertFalse(d.isShowing());

        settings.findViewById(R.id.rate_us).performClick();
        idle(2000);
        d = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) d.findViewById(R.id.guiding_rate_stars_panel)).getChildAt(1).performClick();  // 2 stars
        assertEquals(View.VISIBLE, d.findViewById(R.id.guiding_rate_later_btn).getVisibility());
        d.findViewById(R.id.guiding_rate_later_btn).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();                       // the app list of mail apps
        assertTrue(chooser.isShowing());
        android.support.v7.widget.RecyclerView apps = chooser.findViewById(R.id.recycler_view);
        idle(100);
        assertEquals(2, apps.getAdapter().getItemCount());
        apps.getChildAt(1).performClick();
        Intent send = shadowOf(settings).getNextStartedActivity();
        if (send == null) send = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("org.example.mail2", send.getPackage());
        assertEquals("feedback@app.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
