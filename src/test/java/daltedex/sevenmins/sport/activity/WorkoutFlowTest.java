package daltedex.sevenmins.sport.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.SMReminder;
import daltedex.sevenmins.sport.notification.NotificationReceiver;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.litesuits.orm.db.assit.QueryBuilder;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.Screens;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.model.SMChallenge;
import daltedex.sevenmins.sport.model.SMRecord;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkoutFlowTest {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return a;
    }

    /** The first activity of this class that a started since the last call (ads may open their own). */
    static Intent started(Activity a, Class<?> cls) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    static int secs(String mmss) {
        return Integer.parseInt(mmss.split(":")[0]) * 60 + Integer.parseInt(mmss.split(":")[1]);
    }

    /** Home → 7x4 challenge row → challenge map → start → preview → GO → play → pause → resume → done. */
    @Test
    public void challengeWorkoutFromHomeIsRecorded() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        RecyclerView list = main.findViewById(R.id.program_recyclerview);
        View challengeRow = null;
        for (int i = 0; i < list.getChildCount() && challengeRow == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.program_name);
            if (name != null && name.getText().toString().equals(main.getString(R.string.programe_name_seven_day_challenge)))
                challengeRow = list.getChildAt(i);
        }
        assertNotNull("challenge row on home", challengeRow);
        challengeRow.findViewById(R.id.btn_start).performClick();
        ThirtyDaysActivity map = open(ThirtyDaysActivity.class, shadowOf(main).getNextStartedActivity());
        map.findViewById(R.id.btn_start).performClick();
        WorkoutPreviewActivity preview = open(WorkoutPreviewActivity.class, shadowOf(map).getNextStartedActivity());
        Screens.save(preview, "workout-preview");
        preview.findViewById(R.id.btn_go).performClick();
        Intent playIntent = shadowOf(preview).getNextStartedActivity();
        ActivityController<ProgramPlayActivity> play = Robolectric.buildActivity(ProgramPlayActivity.class, playIntent).setup();
        ProgramPlayActivity p = play.get();
        TextView percent = p.findViewById(R.id.exercise_percent);
        TextView time = p.findViewById(R.id.exercise_time);
        idle(10_500);                               // prepare
        idle(30_000);                               // action 1
        assertEquals("2/6", percent.getText().toString());
        idle(10_000 + 15_000);                      // prepare + half of action 2
        assertEquals("2/6", percent.getText().toString());
        String left = time.getText().toString();
        TextView total = p.findViewById(R.id.exercise_totaltime);
        String totalLeft = total.getText().toString();
        Screens.save(p, "workout-play");
        p.findViewById(R.id.exercise_play).performClick();
        Intent pauseIntent = shadowOf(p).getNextStartedActivity();
        play.pause().stop();
        ExercisePauseActivity pause = open(ExercisePauseActivity.class, pauseIntent);
        Screens.save(pause, "workout-pause");
        idle(20_000);                               // paused: nothing moves
        assertEquals(left, time.getText().toString());
        assertFalse("pause screen stays until resumed", pause.isFinishing());
        pause.findViewById(R.id.btnResume).performClick();
        idle(100);
        assertTrue(pause.isFinishing());
        play.restart().resume();
        idle(1_000);
        assertEquals(Integer.parseInt(left) - 1, Integer.parseInt(time.getText().toString()));
        assertEquals("total time goes on from where it paused", secs(totalLeft) - 1, secs(total.getText().toString()));
        idle(15_000);                               // rest of action 2
        assertEquals("3/6", percent.getText().toString());
        for (int i = 0; i < 3; i++) p.findViewById(R.id.btn_next_area).performClick();
        assertEquals("6/6", percent.getText().toString());
        idle(10_000 + 31_000);                      // last action
        Intent doneIntent = shadowOf(p).getNextStartedActivity();
        assertTrue(p.isFinishing());
        assertTrue(preview.isFinishing());          // close_beginning_broadcast
        ExerciseDoneActivity done = open(ExerciseDoneActivity.class, doneIntent);
        Screens.save(done, "workout-done");

        List<SMRecord> records = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        assertEquals(1, records.size());
        assertEquals("stage1_day_first", records.get(0).getP_id());
        List<SMChallenge> day = SMDataHelper.getInstance().getDb()
                .query(new QueryBuilder(SMChallenge.class).whereEquals("p_id", "stage1_day_first"));
        assertTrue(day.get(0).isComplete());
        List<SMAchievement> days1 = SMDataHelper.getInstance().getDb()
                .query(new QueryBuilder(SMAchievement.class).whereEquals("p_id", "DAYS1"));
        assertTrue(days1.get(0).isComplete());
        assertNotNull(started(done, ShareAchievementActivity.class));
    }

    static Intent previewIntent(String programId) {
        for (AbstractModels m : SMDataHelper.getInstance().getProgrameDatas())
            if (m.get_id().equals(programId))
                return new Intent(RuntimeEnvironment.getApplication(), WorkoutPreviewActivity.class).putExtra("CURRENT_PROGRAM", m);
        throw new AssertionError(programId);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The one alarm scheduled for the given action (removed from the AlarmManager), or null. */
    static ShadowAlarmManager.ScheduledAlarm takeAlarm(String action) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms())
            if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                assertNull("two alarms for " + action, found);
                found = a;
            }
        if (found != null)
            ((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).cancel(found.operation);
        return found;
    }

    static final String REPEAT = "daltedex.sevenmins.sport.notification.repeat";

    /** The quit dialog (player, and preview when the program has a reminder): quit leaves, snooze re-notifies in 30 min. */
    @Test
    public void quitAndSnoozeFromPlayerAndPreview() {
        SMReminder r = new SMReminder();
        r.p_id = "abs_workout";
        r.isOpen = true;
        SMDataHelper.getInstance().getDb().save(r);
        WorkoutPreviewActivity preview = open(WorkoutPreviewActivity.class, previewIntent("abs_workout"));
        preview.findViewById(R.id.btn_go).performClick();
        ProgramPlayActivity play = open(ProgramPlayActivity.class, shadowOf(preview).getNextStartedActivity());
        play.findViewById(R.id.btn_close).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnSnooze).performClick();
        idle(100);
        assertTrue(play.isFinishing());
        ShadowAlarmManager.ScheduledAlarm a = takeAlarm(REPEAT);
        assertNotNull(a);
        long in = a.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(in > 29 * 60_000 && in <= 30 * 60_000);
        Intent fire = shadowOf(a.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fire.getComponent().getClassName());
        assertEquals("_Play", fire.getStringExtra("FROM_WHERE"));
        assertEquals("abs_workout", fire.getStringExtra("PROGRAM_ID"));

        // after the player's dialog the preview lets go once without asking
        preview.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(preview.isFinishing());
        preview = open(WorkoutPreviewActivity.class, previewIntent("abs_workout"));
        preview.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btnSnooze).performClick();
        assertTrue(preview.isFinishing());
        fire = shadowOf(takeAlarm(REPEAT).operation).getSavedIntent();
        assertEquals("_Pre", fire.getStringExtra("FROM_WHERE"));

        play = open(ProgramPlayActivity.class, new Intent(preview, ProgramPlayActivity.class)
                .putExtra("CURRENT_PROGRAM", previewIntent("abs_workout").getSerializableExtra("CURRENT_PROGRAM")));
        play.findViewById(R.id.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnQuit).performClick();
        assertTrue(play.isFinishing());
        assertNull(takeAlarm(REPEAT));

        // quit in the last second of an action: the end whistle, due a second later, finds the player gone
        ActivityController<ProgramPlayActivity> last = Robolectric.buildActivity(ProgramPlayActivity.class, new Intent(preview, ProgramPlayActivity.class)
                .putExtra("CURRENT_PROGRAM", previewIntent("abs_workout").getSerializableExtra("CURRENT_PROGRAM"))).setup();
        idle(10_000 + 28_500);                      // prepare, then the tick that shows 1
        last.get().findViewById(R.id.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnQuit).performClick();
        last.pause().stop().destroy();
        idle(1_000);
    }

    @Test
    public void exerciseDetailOpensFromPreviewList() {
        WorkoutPreviewActivity preview = open(WorkoutPreviewActivity.class, previewIntent("classic_full_body"));
        RecyclerView list = preview.findViewById(R.id.exercise_recyclerview);
        list.getChildAt(1).findViewById(R.id.item_container).performClick();
        ExerciseDetailActivity detail = open(ExerciseDetailActivity.class, shadowOf(preview).getNextStartedActivity());
        TextView title = detail.findViewById(R.id.descrip_title);
        TextView row = list.getChildAt(1).findViewById(R.id.item_tv1);
        assertEquals(row.getText().toString(), title.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.descrip_content)).getText().length() > 0);
        android.widget.VideoView video = detail.findViewById(R.id.mPreviewVideo);
        assertTrue(video.isPlaying());
    }
}
