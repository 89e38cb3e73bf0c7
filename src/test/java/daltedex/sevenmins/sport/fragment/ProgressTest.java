package daltedex.sevenmins.sport.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.daltedex.business.utils.PreferenceHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.litesuits.orm.LiteOrm;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.Screens;
import daltedex.sevenmins.sport.activity.ExerciseDoneActivity;
import daltedex.sevenmins.sport.activity.HealthReportActivity;
import daltedex.sevenmins.sport.activity.MainActivity;
import daltedex.sevenmins.sport.activity.ThirtyDaysActivity;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.model.SMBMI;
import daltedex.sevenmins.sport.model.SMChallenge;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.ui.shine.ShineButton;
import daltedex.sevenmins.sport.utils.DateUtils2;
import daltedex.sevenmins.sport.utils.ProgramRecommender;
import daltedex.sevenmins.sport.utils.SportUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Records saved through the app (past days as its own record writer does, today through the done
 * screen) → Track tab by day/week/month, achievement wall, weight/BMI + health report, 7x4 challenge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgressTest {
    static final int[] PAST = {-40, -9, -2, -1};
    final List<String> days = new ArrayList<>();   // yyyy/MM/dd of every record, today twice

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }

    @Before
    public void recordWorkouts() {
        LiteOrm db = SMDataHelper.getInstance().getDb();
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DATE, -45);
        PreferenceHelper.getInstance().putLong("app_first_use_time", first.getTimeInMillis());

        List<ProgrameModel> programs = SMDataHelper.getInstance().getProgrameDatas();
        for (int i = 0; i < PAST.length; i++) {   // past days: the shape the app's own record writer saves
            SMRecord r = new SMRecord();
            r.setP_id(programs.get(2 + i).get_id());
            r.setCircuits("1");
            r.setDuringTime(7);
            r.setKcal(programs.get(2 + i).getKcal() + "");
            r.setCurrentDay(day(PAST[i]));
            db.save(r);
            days.add(day(PAST[i]));
        }
        for (int d = 0; d < 2; d++) {   // today: challenge days 1 and 2 finished through the done screen
            Intent done = new Intent().putExtra("CURRENT_PROGRAM", SMDataHelper.getInstance().getChallengeDatas().get(d));
            Robolectric.buildActivity(ExerciseDoneActivity.class, done).setup();
            idle(500);
            days.add(day(0));
        }
    }

    /** Minutes (7 per record) of the records whose day satisfies the test. */
    int minutes(java.util.function.Predicate<String> in) {
        return (int) days.stream().filter(in).count() * 7;
    }

    @Test
    public void trackTabShowsDaysWeeksAndMonths() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        idle(1000);
        BarChart chart = main.findViewById(R.id.chart);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout1).getVisibility());

        // day: one bar per day since first use, today's (last) bar = both of today's workouts
        main.findViewById(R.id.day_button).performClick();
        idle(500);
        List<BarEntry> bars = bars(chart);
        assertEquals(46, bars.size());
        assertEquals(14f, bars.get(45).getVal(), 0f);
        assertEquals(7f, bars.get(44).getVal(), 0f);
        assertEquals(0f, bars.get(43 - 7 + 1).getVal() + bars.get(42).getVal(), 0f);
        assertEquals("14", text(main, R.id.param1));
        assertEquals("2", text(main, R.id.param2));
        assertEquals(2, records(list));
        Screens.save(main, "track");
        tapBar(chart, bars.size() - 2);   // yesterday's bar → yesterday's one record
        assertEquals("7", text(main, R.id.param1));
        assertEquals(1, records(list));

        // week: the last bar is this Sunday–Saturday week
        main.findViewById(R.id.week_button).performClick();
        idle(500);
        String start = DateUtils2.getWeekStartDate(day(0));
        int thisWeek = minutes(d -> DateUtils2.isSameWeek(d, day(0)));
        bars = bars(chart);
        assertEquals(thisWeek, (int) bars.get(bars.size() - 1).getVal());
        assertEquals(thisWeek / 7, records(list));
        Calendar sat = Calendar.getInstance();
        sat.add(Calendar.DATE, Calendar.SATURDAY - sat.get(Calendar.DAY_OF_WEEK));
        assertEquals(DateUtils2.formatDashedRange(start + "-" + DateUtils2.normalizeDate(new SimpleDateFormat("yyyy/MM/dd").format(sat.getTime()))),
                text(main, R.id.overall_textview));
        // a past week's end is that week's Saturday (2024/1/3 is a Wednesday)
        assertEquals("2024/1/6", DateUtils2.getWeekEndDate("2024/01/03"));

        // month: the last bar is this month
        main.findViewById(R.id.month_button).performClick();
        idle(500);
        int thisMonth = minutes(d -> d.startsWith(day(0).substring(0, 8)));
        bars = bars(chart);
        assertEquals(thisMonth, (int) bars.get(bars.size() - 1).getVal());
        assertEquals(thisMonth / 7, records(list));
        assertTrue(bars.size() >= 2);

        // total, unfolded: every record row is laid out in the page's scroll, none cut off
        main.findViewById(R.id.total_button).performClick();
        main.findViewById(R.id.expand_layout).performClick();
        idle(1000);
        assertEquals(days.size(), records(list));
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }

    @Test
    public void achievementWallShowsUnlockedBadges() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.achievement_redpoint).getVisibility());
        main.selectTab(2);
        idle(2000);
        // 6 workouts on 5 days, the last 3 in a row
        for (String id : new String[]{"COMBO3", "DAYS1", "WORKOUTS3", "WORKOUTS5"}) {
            ShineButton b = main.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()));
            assertTrue(id, b.hasOnClickListeners());
            assertEquals(View.VISIBLE, main.findViewById(main.getResources().getIdentifier(id.toLowerCase() + "_tag", "id", main.getPackageName())).getVisibility());
        }
        assertFalse(((ShineButton) main.findViewById(R.id.COMBO5)).hasOnClickListeners());
        assertFalse(((ShineButton) main.findViewById(R.id.WORKOUTS7)).hasOnClickListeners());
        // each badge has its own art, and a locked badge differs from its unlocked art
        assertFalse(badgeArt(main, R.id.COMBO3).sameAs(badgeArt(main, R.id.WORKOUTS3)));
        assertFalse(badgeArt(main, R.id.COMBO5).sameAs(badgeArt(main, R.id.WORKOUTS7)));
        assertFalse(badgeArt(main, R.id.COMBO5).sameAs(
                ((BitmapDrawable) SportUtils.getAchievementDrawable(true, "COMBO5")).getBitmap()));
        assertEquals(main.getString(R.string.badge_finished, "1/9"), text(main, R.id.combo_tv));
        assertEquals(main.getString(R.string.badge_finished, "2/9"), text(main, R.id.workouts_tv));
        Screens.save(main, "achievements");
    }

    @Test
    public void weightEntryGivesBmiAndHealthReport() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        idle(1000);
        main.findViewById(R.id.setting_weight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(100);
        assertTrue(dialog.findViewById(R.id.edit_weight).getWidth() > 0);
        assertTrue(dialog.findViewById(R.id.edit_height).getWidth() > 0);
        ((EditText) dialog.findViewById(R.id.edit_weight)).setText(".");   // a lone point, then the units switched
        dialog.findViewById(R.id.btnLB).performClick();
        dialog.findViewById(R.id.btnKG).performClick();
        ((EditText) dialog.findViewById(R.id.edit_weight)).setText("72");
        ((EditText) dialog.findViewById(R.id.edit_height)).setText("180");
        dialog.findViewById(R.id.btnSave).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        SMBMI bmi = SportUtils.getLatestBmi();
        assertEquals(22.2f, bmi.getBmi(), 0.001f);
        assertEquals("22.2", text(main, R.id.currentBMI));
        assertEquals(ProgramRecommender.getBmiCategory(22.2f), text(main, R.id.currentStatus));

        main.findViewById(R.id.generate_report).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        HealthReportActivity health = Robolectric.buildActivity(HealthReportActivity.class, report).setup().get();
        idle(500);
        assertEquals("22.2", text(health, R.id.currentBMI));
        RecyclerView suggest = health.findViewById(R.id.suggest_program);
        List<ProgrameModel> expected = ProgramRecommender.getRecommendedPrograms(22.2f);
        assertEquals(expected.size() + 1, suggest.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            String name = health.getString(health.getResources().getIdentifier("programe_name_" + expected.get(i).get_id(), "string", health.getPackageName()));
            assertEquals(name, ((TextView) suggest.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.program_name)).getText().toString());
        }
        Screens.save(health, "health-report");
    }

    @Test
    public void challengeShowsDaysDone() throws Exception {
        ThirtyDaysActivity map = Robolectric.buildActivity(ThirtyDaysActivity.class).setup().get();
        idle(500);
        assertEquals("26", text(map, R.id.remain_day));
        assertEquals((float) (2 * 100 / 28) + "%", text(map, R.id.remain_progress));
        map.findViewById(R.id.btn_start).performClick();
        Intent preview = shadowOf(map).getNextStartedActivity();
        assertEquals(2, ((daltedex.sevenmins.sport.model.ChallengeModel) preview.getSerializableExtra("CURRENT_PROGRAM")).getCurPos());
        Screens.save(map, "challenge");
    }

    static List<BarEntry> bars(BarChart chart) {
        return chart.getData().getDataSetByIndex(0).getEntries();
    }

    static int records(RecyclerView list) {
        int n = 0;
        RecyclerView.Adapter<?> a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) if (a.getItemViewType(i) == 1) n++;   // rows, not day headers
        return n;
    }

    /** Taps the chart where it drew the bar (the chart must have been drawn). */
    static void tapBar(BarChart chart, int index) throws Exception {
        java.lang.reflect.Method px = com.github.mikephil.charting.charts.BarLineChartBase.class.getDeclaredMethod("px", float.class);
        px.setAccessible(true);
        float x = (Float) px.invoke(chart, (float) index), y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    static Bitmap badgeArt(Activity activity, int id) {
        return ((BitmapDrawable) ((ShineButton) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
