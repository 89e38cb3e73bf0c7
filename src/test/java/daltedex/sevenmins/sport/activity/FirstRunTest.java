package daltedex.sevenmins.sport.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.daltedex.business.utils.PreferenceHelper;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.TestServer;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.model.SMReminder;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Splash → onboarding (programme, reminder time) → home; a returning user; the home workout list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunTest {

    /** Runs the main looper while the splash's init thread finishes; returns what the activity started. */
    static Intent waitForNext(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        return a;
    }

    @Test
    public void firstRunPicksProgrammeAndReminderThenShowsHome() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = open(GuideActivity.class, waitForNext(splash));
        assertTrue(splash.isFinishing());

        // step 1: the list holds every programme but the first; tapping a card moves to the reminder step
        List<ProgrameModel> programs = SMDataHelper.getInstance().getProgrameDatas();
        RecyclerView list = guide.findViewById(R.id.guide_program_recyclerview);
        assertEquals(programs.size() - 1, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.guide_card).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_reminder).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_list).getVisibility());

        // step 2: the clock opens a time picker whose choice fills the four digits
        guide.findViewById(R.id.clock_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07:05", text(guide, R.id.tv_hour0) + text(guide, R.id.tv_hour1) + ":" + text(guide, R.id.tv_min0) + text(guide, R.id.tv_min1));

        guide.findViewById(R.id.btn_ok).performClick();
        MainActivity main = open(MainActivity.class, shadowOf(guide).getNextStartedActivity());

        // a daily, open reminder for the chosen programme at the next 07:05, and its alarm set
        List<SMReminder> reminders = SMDataHelper.getInstance().getDb().query(SMReminder.class);
        assertEquals(1, reminders.size());
        SMReminder r = reminders.get(0);
        assertEquals(programs.get(2).get_id(), r.p_id);
        assertTrue(r.isRepeat() && r.isOpen());
        assertTrue(r.sun && r.mon && r.tues && r.wed && r.thur && r.fri && r.sat);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(r.getNoticeTime());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertTrue(r.getNoticeTime() > System.currentTimeMillis() && r.getNoticeTime() - System.currentTimeMillis() <= 86_400_000L);
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
            if (a.operation != null && "daltedex.sevenmins.alarm_alert".equals(shadowOf(a.operation).getSavedIntent().getAction())) alarm = a;
        assertNotNull("reminder alarm scheduled", alarm);
        assertEquals(r.getNextalarm(), alarm.getTriggerAtMs());
        assertEquals(r.getNextalarm(), SMDataHelper.getInstance().getDb().query(SMReminder.class).get(0).getNextalarm());
        assertFalse(PreferenceHelper.getInstance().getBoolean("NEED_SHOW_GUIDE", true));
        assertNotNull(main.findViewById(R.id.program_recyclerview));
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        for (int i = 0; i < 700; i++) {   // past the init thread and the splash's longest wait
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void returningUserGoesStraightHome() throws Exception {
        PreferenceHelper.getInstance().putBoolean("NEED_SHOW_GUIDE", false);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = open(MainActivity.class, waitForNext(splash));
        assertTrue(main.findViewById(R.id.program_recyclerview).isShown());
    }

    @Test
    public void homeListsProgrammesAndOpensPreview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        RecyclerView list = main.findViewById(R.id.program_recyclerview);
        ProgrameModel legs = null;
        for (ProgrameModel p : SMDataHelper.getInstance().getProgrameDatas())
            if (p.isIsUnlock() && !p.get_id().equals("health_report")) legs = p;
        String name = main.getString(main.getResources().getIdentifier("programe_name_" + legs.get_id(), "string", main.getPackageName()));
        View row = null;
        for (int pos = 0; pos < list.getAdapter().getItemCount() && row == null; pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1000);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.program_name);
            if (t != null && name.contentEquals(t.getText())) row = h.itemView;
        }
        assertNotNull("row for " + name, row);
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(recycled, 1);   // the health row (CALCULATE), then recycled for the programme
        list.getAdapter().bindViewHolder(recycled, list.getChildAdapterPosition(row));
        assertEquals("START", ((TextView) recycled.itemView.findViewById(R.id.tvStart)).getText().toString());
        assertEquals(legs.getKcal() + "", ((TextView) row.findViewById(R.id.program_kcal)).getText().toString().replaceAll("\\D", ""));
        row.findViewById(R.id.btn_start).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkoutPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(legs.get_id(), ((AbstractModels) preview.getSerializableExtra("CURRENT_PROGRAM")).get_id());
    }

    @Test
    public void clockSetBeforeFirstUseIsBlocked() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        PreferenceHelper.getInstance().putLong("app_first_use_time", tomorrow.getTimeInMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.track_time_crash_message), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertTrue(d != null && d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
