/*
 * First-run guide with two panels in one layout: a program list and a reminder setup, and only one
 * is visible at a time. onCreate shows the list, built from SMDataHelper's program data minus its
 * first entry. showReminderSetup is public and is not called inside this class; it switches to the
 * reminder panel for a given program id. In that panel a TimePickerDialog fills four digit views,
 * and OK saves a repeating reminder, schedules its alarm, sets two preference flags and opens
 * MainActivity. Back from the reminder panel returns to the list, and back from the list leaves
 * the guide.
 */
package daltedex.sevenmins.sport.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.adapter.ProgramAdapter;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.model.SMReminder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GuideActivity extends BaseActivity {
    private LinearLayout contentLayout;
    private LinearLayout listLayout;
    private LinearLayout reminderLayout;
    /**
     * Kept between list displays so that returning from the reminder panel reuses the same
     * adapter.
     */
    private ProgramAdapter programAdapter;

    /**
     * Parses an "HH:mm" string into today's hour and minute, moves it to tomorrow if that moment
     * has passed, saves an open, repeating SMReminder for the program and schedules its alarm.
     */
    private void saveReminder(String time, String pId) {
        String[] mhm = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (mhm == null || mhm.length != 2) {
            mhm[0] = "20";
            mhm[1] = "00";
        }
        // Integer.valueOf accepts leading zeros, so "07" becomes 7; seconds and milliseconds stay
        // as the current time's.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(mhm[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(mhm[1]));
        // A time already passed today is scheduled for tomorrow
        if (currentTime > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        SMReminder reminder = new SMReminder();
        reminder.setRepeat(true);
        reminder.setOpen(true);
        reminder.setUpdateTime(System.currentTimeMillis());
        reminder.setNoticeTime(calendar.getTimeInMillis());
        reminder.setCreateTime(System.currentTimeMillis());
        reminder.setP_id(pId);
        // The reminder is saved first, then its alarm is cancelled and scheduled again with the
        // same object.
        SMDataHelper.getInstance().getDb().save(reminder);
        AlarmScheduler.cancelAlarm(getActivityContext(), reminder);
        AlarmScheduler.scheduleAlarm(getActivityContext(), reminder);
    }

    /**
     * Shows the list panel and hides the reminder panel; the adapter is rebuilt only on refresh or
     * when none exists yet.
     */
    private void showProgramList(boolean refresh) {
        listLayout.setVisibility(View.VISIBLE);
        reminderLayout.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.guide_program_recyclerview);
        ArrayList<ProgrameModel> datas = SMDataHelper.getInstance().getProgrameDatas();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // A zero change duration makes item updates redraw without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        if (refresh || programAdapter == null)
            programAdapter = new ProgramAdapter(this, datas.subList(1, datas.size()));
        recyclerView.setAdapter(programAdapter);

    }

    /**
     * Records page-view and once-per-day events, switches panels, and wires the clock and OK
     * buttons for program pID.
     */
    public void showReminderSetup(final String pID) {
        bbase.getUsageTracker().record("Guide_Reminder_Show_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Guide_Reminder_Show_UV");
        reminderLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        SimpleDateFormat smf = new SimpleDateFormat("HH:mm",
                Locale.getDefault());
        LinearLayout ok = (LinearLayout) findViewById(R.id.btn_ok);
        LinearLayout clockTime = (LinearLayout) findViewById(R.id.clock_time);
        final TextView hour0 = (TextView) findViewById(R.id.tv_hour0);
        final TextView hour1 = (TextView) findViewById(R.id.tv_hour1);
        final TextView min0 = (TextView) findViewById(R.id.tv_min0);
        final TextView min1 = (TextView) findViewById(R.id.tv_min1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The picker opens at the time captured when the panel was shown, not at the digits
        // currently displayed.
        final int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int mMinute = calendar.get(Calendar.MINUTE);
        clockTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Guide_Clock_Time_Click", AppInfo.getCurrentName());
                new TimePickerDialog(getActivityContext(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int
                            hourOfDay, int minute) {
                        // Each value is split into tens and units digits, e.g. 9:05 sets "0", "9",
                        // "0", "5".
                        hour0.setText(hourOfDay / 10 + "");
                        hour1.setText(hourOfDay % 10 + "");
                        min0.setText(minute / 10 + "");
                        min1.setText(minute % 10 + "");
                    }
                }, mHour, mMinute, DateFormat.is24HourFormat(getActivityContext())).show();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Guide_OK_Click", AppInfo.getCurrentName());
                // Rebuilds the time from the four digit views, e.g. "09:05"; if the picker was
                // never used, the digits are whatever the layout shows.
                String time = hour0.getText().toString() + hour1.getText().toString() + ":" + min0.getText().toString() + min1.getText().toString();
                saveReminder(time, pID);
                // Marks the guide as done and asks for the guide card header, before leaving for
                // the main screen.
                PreferenceHelper.getInstance().putBoolean("GUIDE_CARD_HEADER_SHOW", true);
                PreferenceHelper.getInstance().putBoolean("NEED_SHOW_GUIDE", false);
                Intent it = new Intent();
                it.setClass(GuideActivity.this, MainActivity.class);
                startActivity(it);
                // Finishing after starting MainActivity takes the guide off the back stack.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.guide;
    }

    @Override
    protected SmToolbarType getToolbarType() {
        return SmToolbarType.FULL_PAGE;
    }

    @Override
    public void onBackPressed() {
        // Any state other than a visible list counts as the reminder panel.
        if (listLayout.getVisibility() != View.VISIBLE) {
            bbase.getUsageTracker().record("Guide_Reminder_Back_Click", AppInfo.getCurrentName());
            // false keeps the existing adapter instead of rebuilding it.
            showProgramList(false);
        } else {
            bbase.getUsageTracker().record("Guide_List_Back_Click", AppInfo.getCurrentName());
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = (LinearLayout) findViewById(R.id.guide_content);
        listLayout = (LinearLayout) findViewById(R.id.guide_list);
        reminderLayout = (LinearLayout) findViewById(R.id.guide_reminder);
        // true forces an adapter to be built on first display.
        showProgramList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume and a unique view at most once per day via
        // cRecordByDay.
        bbase.getUsageTracker().record("Guide_List_Show_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Guide_List_Show_UV");
    }
}
