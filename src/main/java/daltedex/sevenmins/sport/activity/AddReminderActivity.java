/*
 * Creates or edits one reminder for a workout program. The user picks a program from a popup menu,
 * a time of day from a picker and weekdays from a list, then saves. Every control writes into the
 * single shared reminder field. The save handler stores it through the ORM database and, when the
 * reminder is open, hands it to AlarmScheduler to cancel and re-arm its alarm. onCreate fixes the
 * order: views are bound, initData loads or builds the reminder, and only then are the day list,
 * time picker and save button wired to it.
 */
package daltedex.sevenmins.sport.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daltedex.business.bbase;
import com.litesuits.orm.db.assit.QueryBuilder;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.adapter.DayOfWeekAdapter;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.model.SMReminder;
import daltedex.sevenmins.sport.ui.SMListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Receives an existing reminder as the serializable extra "reminder" for editing, or none to
 * create one. The extra "CURRENT_PROGRAM" preselects the program of a new reminder.
 */
public class AddReminderActivity extends BaseActivity {

    private TextView timeText;
    private TextView programText;
    private Button deleteButton;
    private LinearLayout labelLayout;
    private LinearLayout timeLayout;

    private SMListView listView;
    private DayOfWeekAdapter adapter;

    private SimpleDateFormat timeFormat;
    /**
     * Supplies only the picker's starting hour and minute, and is set to the moment
     * setupTimePicker runs rather than to the reminder's stored time.
     */
    private Calendar calendar;

    /**
     * The one reminder under edit. It is created or read in initData, handed to the day adapter,
     * and changed in place by the time picker, the program menu and the save and delete handlers.
     */
    private SMReminder reminder;
    private String currentProgram;

    private void setupTitle() {
        setTitleText(getResources().getString(R.string.reminder));
    }

    /**
     * Save refuses a reminder with no weekday set and shows an alert instead. Otherwise it records
     * one usage event per chosen day, stores the reminder, reschedules its alarm if open and
     * closes the screen.
     */
    private void setupSaveButton() {
        setRightButton(getResources().getString(R.string.save), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bbase.getUsageTracker().record("Reminder_OK_Click", AppInfo.getCurrentName());
                if (!reminder.isSun() && !reminder.isMon() && !reminder.isTues() && !reminder.isWed() && !reminder.isThur()
                        && !reminder.isFri() && !reminder.isSat()) {
                    showSelectDayAlert();
                } else {
                    if (reminder.isSun()) {
                        bbase.getUsageTracker().record("Reminder_Sun", AppInfo.getCurrentName());
                    }
                    if (reminder.isMon()) {
                        bbase.getUsageTracker().record("Reminder_Mon", AppInfo.getCurrentName());
                    }
                    if (reminder.isTues()) {
                        bbase.getUsageTracker().record("Reminder_Tues", AppInfo.getCurrentName());
                    }
                    if (reminder.isWed()) {
                        bbase.getUsageTracker().record("Reminder_Wed", AppInfo.getCurrentName());
                    }
                    if (reminder.isThur()) {
                        bbase.getUsageTracker().record("Reminder_Thur", AppInfo.getCurrentName());
                    }
                    if (reminder.isFri()) {
                        bbase.getUsageTracker().record("Reminder_Fri", AppInfo.getCurrentName());
                    }
                    if (reminder.isSat()) {
                        bbase.getUsageTracker().record("Reminder_Sat", AppInfo.getCurrentName());
                    }

                    SMReminder tempReminder = null;
                    // An update time and _id both at zero mark a reminder that has never been
                    // stored, so it takes the insert path. An edited reminder instead gets its
                    // update time stamped with the current clock before being saved again.
                    if (reminder.getUpdateTime() == 0 && reminder.get_id() == 0) {
                        SMDataHelper.getInstance().getDb().save(reminder);
                        // read back the newest reminder of this program to get its generated id
                        QueryBuilder<SMReminder> qb = new QueryBuilder<SMReminder>(SMReminder.class)
                                .whereEquals("p_id", reminder.getP_id())
                                .appendOrderDescBy("_id")
                                .limit(0, 1);
                        // Ordering by _id descending with limit(0, 1) returns the highest id for
                        // this program, which is the row just inserted when ids grow.
                        tempReminder = SMDataHelper.getInstance().getDb().query(qb).get(0);
                    } else {
                        reminder.setUpdateTime(System.currentTimeMillis());
                        SMDataHelper.getInstance().getDb().save(reminder);
                        tempReminder = reminder;
                    }
                    // Joins program id and row id with an underscore, e.g. program "abs" with id 7
                    // gives "abs_7"; the value is only logged.
                    String editId = tempReminder.getP_id() + "_" + tempReminder.get_id();
                    bbase.log(editId);
                    // The existing alarm is cancelled before scheduling, so a changed time or day
                    // set replaces the schedule. A reminder that is not open is stored but gets no
                    // alarm here.
                    if (tempReminder != null && tempReminder.isOpen()) {
                        AlarmScheduler.cancelAlarm(AddReminderActivity.this, tempReminder);
                        AlarmScheduler.scheduleAlarm(AddReminderActivity.this, tempReminder);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * The positive button's handler is empty: tapping it only dismisses the dialog, and the user
     * stays on the screen with nothing saved.
     */
    private void showSelectDayAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.alert_select_day));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    /**
     * Must run before initData, which writes the program name and time into these views and
     * attaches the label click listener.
     */
    private void bindViews() {
        timeText = (TextView) findViewById(R.id.reminder_time);
        programText = (TextView) findViewById(R.id.reminder_program);
        deleteButton = (Button) findViewById(R.id.reminder_delete_btn);
        timeLayout = (LinearLayout) findViewById(R.id.reminder_time_con);
        labelLayout = (LinearLayout) findViewById(R.id.reminder_label);
    }

    private void initData() {
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        currentProgram = getIntent().getStringExtra("CURRENT_PROGRAM");
        try {
            // A missing extra leaves reminder null, which is treated below as creating a new
            // reminder. So does a wrongly typed extra, whose cast failure is caught.
            reminder = (SMReminder) getIntent().getSerializableExtra("reminder");
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ProgrameModel> datas = SMDataHelper.getInstance().getProgrameDatas();
        // A leading "health_report" entry is dropped, e.g. [health_report, A, B] becomes [A, B].
        // It is then neither the default program nor a menu choice. When the remaining list is
        // empty, none of the setup below runs.
        if (datas.get(0).get_id().equals("health_report")) {
            datas = datas.subList(1, datas.size());
        }
        if (datas.size() >= 1) {
            // A new reminder takes its program from CURRENT_PROGRAM, or else the first listed
            // program. It starts open and repeating, with create and notice times at now, so the
            // label shows the current clock time.
            if (reminder == null) {
                reminder = new SMReminder();
                String programName = "";
                try {
                    if (currentProgram != null) {
                        if (currentProgram.equals("health_report")) {
                            // Returning here skips the rest of initData, so the program label gets
                            // no text and no menu listener, though the fresh reminder already
                            // exists for the later setup steps.
                            return;
                        }
                        // Any id containing "stage" is shown under the one seven-day-challenge
                        // name instead of being looked up with getSMName. The id itself is still
                        // stored as the program.
                        if (currentProgram.contains("stage")) {
                            programName = getResources().getString(R.string.programe_name_seven_day_challenge);
                            reminder.setP_id(currentProgram);
                        } else {
                            programName = SMDataHelper.getSMName(currentProgram,
                                    SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                            reminder.setP_id(currentProgram);
                        }
                    } else {
                        programName = SMDataHelper.getSMName(datas.get(0).get_id(), SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                        reminder.setP_id(datas.get(0).get_id());
                    }
                } catch (Exception e) {
                    // A failing name lookup leaves the label empty; the open, repeat and time
                    // defaults below are still applied.
                    e.printStackTrace();
                }
                programText.setText(programName);
                timeText.setText(timeFormat.format(System.currentTimeMillis()));
                reminder.setOpen(true);
                reminder.setCreateTime(System.currentTimeMillis());
                reminder.setNoticeTime(System.currentTimeMillis());
                reminder.setRepeat(true);
            } else {
                try {
                    if (reminder.getP_id().equals("health_report")) {
                        return;
                    }
                    if (reminder.getP_id().contains("stage")) {
                        programText.setText(getResources().getString(R.string.programe_name_seven_day_challenge));
                    } else {
                        String programName = "";
                        programName = SMDataHelper.getSMName(reminder.getP_id(), SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                        programText.setText(programName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                timeText.setText(timeFormat.format(reminder.getNoticeTime()));
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bbase.getUsageTracker().record("Reminder_Delete_Click", AppInfo.getCurrentName());
                        // Removes both the scheduled alarm and the stored row, then closes the
                        // screen without saving.
                        AlarmScheduler.cancelAlarm(AddReminderActivity.this, reminder);
                        SMDataHelper.getInstance().getDb().delete(reminder);
                        finish();
                    }
                });
            }
            // The menu is rebuilt from this list on every tap of the label.
            final List<ProgrameModel> programs = datas;
            labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbase.getUsageTracker().record("Reminder_Label_Click", AppInfo.getCurrentName());
                    PopupMenu menu = new PopupMenu(getActivityContext(), labelLayout);
                    Menu menuItems = menu.getMenu();
                    String programName = "";
                    int i = 0;
                    for (ProgrameModel p : programs) {
                        try {
                            programName = SMDataHelper.getSMName(p.get_id(), SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                        } catch (Exception e) {
                            e.printStackTrace();
                            programName = "";
                        }
                        // Each item's id and order equal its index in programs, which the click
                        // handler uses to map an item back, e.g. item id 1 selects
                        // programs.get(1).
                        menuItems.add(0, i, i, programName);
                        i++;
                    }

                    MenuInflater inflater = getMenuInflater();
                    // Items from the reminder_action menu resource are appended to the same menu
                    // after the program entries.
                    inflater.inflate(R.menu.reminder_action, menuItems);

                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            bbase.log(item.toString());
                            programText.setText(item.toString());
                            // The label takes the tapped item's title, and p_id takes the program
                            // at that index. Returning false leaves the click unconsumed.
                            reminder.setP_id(programs.get(item.getItemId()).get_id());
                            return false;
                        }
                    });
                    menu.show();
                }
            });
        }
    }

    private void setupTimePicker() {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bbase.getUsageTracker().record("Reminder_Time_Click", AppInfo.getCurrentName());
                new TimePickerDialog(view.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The chosen hour and minute are applied to today's date with seconds
                        // cleared, e.g. picking 07:30 stores today at 07:30:00 in milliseconds as
                        // the notice time.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.SECOND, 0);
                        timeText.setText(timeFormat.format(cal.getTime()));
                        reminder.setNoticeTime(cal.getTime().getTime());
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        });
    }

    private void setupList() {
        listView = (SMListView) findViewById(R.id.list);
        listView.setFocusable(false);
        // The adapter receives the same reminder instance whose day flags the save handler checks.
        adapter = new DayOfWeekAdapter(this, reminder);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.add_reminder_new;
    }

    @Override
    protected BaseActivity.SmToolbarType getToolbarType() {
        return BaseActivity.SmToolbarType.NORMAL_BACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the navigation listener that BaseActivity installed with one that also records
        // a usage event. The toolbar only exists after super.onCreate.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbase.getUsageTracker().record("Reminder_Back_Click", AppInfo.getCurrentName());
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        finish();
                    }
                }
            });
        }

        // initData needs the bound views, and setupList needs the reminder that initData creates.
        // The save button and title rely on toolbar views found in super.onCreate.
        bindViews();
        initData();
        setupList();
        setupTimePicker();
        setupSaveButton();
        setupTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume records a page-view event and passes the UV event name to cRecordByDay.
        bbase.getUsageTracker().record("Reminder_Activity_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Reminder_Activity_UV");
    }
}
