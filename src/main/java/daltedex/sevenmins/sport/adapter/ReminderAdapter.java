/*
 * Shows each stored reminder as a row with its time, program name and selected weekdays, plus a
 * switch that turns the reminder on or off. getView reuses rows through a holder kept on the
 * view's tag. Toggling the switch updates the reminder, schedules or cancels its alarm through
 * AlarmScheduler and saves it to the database.
 */
package daltedex.sevenmins.sport.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMReminder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReminderAdapter extends ArrayAdapter {

    private List<SMReminder> reminders;
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * objects is expected to hold SMReminder items; it becomes the list behind getCount, getItem
     * and getView.
     */
    public ReminderAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        reminders = objects;
        this.context = context;
    }

    /**
     * Replaces the list read by getCount, getItem and getView, then redraws the rows.
     */
    public void setReminders(ArrayList<SMReminder> reminders) {
        this.reminders = reminders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reminders.size();
    }

    @Override
    public Object getItem(int position) {
        return reminders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the reminder.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ReminderViewHolder mHolder = null;
        // A row's first use inflates the layout and caches its three child views in a holder on
        // the view's tag; recycled rows read the holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reminder_item, null);
            mHolder = new ReminderViewHolder();
            mHolder.timeView = (TextView) convertView.findViewById(R.id.time_info);
            mHolder.programView = (TextView) convertView.findViewById(R.id.program_info);
            mHolder.switchBtn = (SwitchCompat) convertView.findViewById(R.id.switch_btn);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ReminderViewHolder) convertView.getTag();
        }
        final SMReminder reminder = reminders.get(position);
        // The old listener is removed before setChecked. Otherwise a recycled row's listener would
        // fire for the previous reminder during binding and schedule, cancel and save it.
        mHolder.switchBtn.setOnCheckedChangeListener(null);
        if (reminder.isOpen()) {
            mHolder.switchBtn.setChecked(true);
        } else {
            mHolder.switchBtn.setChecked(false);
        }
        mHolder.switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bbase.getUsageTracker().record("Setting_Reminder_Switch_Click", AppInfo.getCurrentName());

                // Checking schedules the alarm and unchecking cancels it. In both cases the open
                // flag is updated first and the reminder is saved, so the stored state matches the
                // switch.
                if (isChecked) {
                    reminder.setOpen(true);
                    AlarmScheduler.scheduleAlarm(ReminderAdapter.this.getContext(), reminder);
                } else {
                    reminder.setOpen(false);
                    AlarmScheduler.cancelAlarm(ReminderAdapter.this.getContext(), reminder);
                }
                SMDataHelper.getInstance().getDb().save(reminder);

            }
        });

        // Times show as 24-hour HH:mm, e.g. 07:30.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        mHolder.timeView.setText(df.format(reminder.getNoticeTime()));

        // Weekday labels are appended Sunday to Saturday, each followed by a space except
        // Saturday; with no day selected the list is empty.
        StringBuilder sb = new StringBuilder();

        if (reminder.isSun()) {
            sb.append(context.getResources().getString(R.string.sun) + " ");
        }

        if (reminder.isMon()) {
            sb.append(context.getResources().getString(R.string.mon) + " ");
        }

        if (reminder.isTues()) {
            sb.append(context.getResources().getString(R.string.tue) + " ");
        }

        if (reminder.isWed()) {
            sb.append(context.getResources().getString(R.string.wed) + " ");
        }

        if (reminder.isThur()) {
            sb.append(context.getResources().getString(R.string.thu) + " ");
        }

        if (reminder.isFri()) {
            sb.append(context.getResources().getString(R.string.fri) + " ");
        }

        if (reminder.isSat()) {
            sb.append(context.getResources().getString(R.string.sat));
        }

        String programName = "";

        try {
            // Reminders whose program id contains "stage" show the seven-day challenge name;
            // others look up the program name, and a failed lookup leaves it empty.
            String id = reminder.getP_id();
            // 当前运动名称
            if (id.contains("stage")) {
                programName = context.getResources().getString(R.string.programe_name_seven_day_challenge);
            } else {
                programName = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row text is the program name, a comma, then the weekday list, e.g. a name followed
        // by ", Mon Wed " when Monday and Wednesday are set.
        mHolder.programView.setText(programName + ", " + sb.toString());

        return convertView;
    }

    private static class ReminderViewHolder {
        private TextView timeView;
        private TextView programView;
        private SwitchCompat switchBtn;
    }
}
