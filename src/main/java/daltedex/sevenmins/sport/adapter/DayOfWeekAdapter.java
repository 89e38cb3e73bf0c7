/*
 * Backs a seven-row day picker whose checkboxes read from and write to a shared SMReminder.
 * getView binds each row from the reminder's per-day flags and installs a click listener on the
 * row container. The listener toggles the checkbox and writes the new state back to the same
 * reminder. Changes therefore land directly in the reminder object the caller passed in, with no
 * separate save step here.
 */
package daltedex.sevenmins.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.model.SMReminder;

public class DayOfWeekAdapter extends BaseAdapter{

    private Context context;
    private SMReminder reminder;
    /**
     * Names start on Sunday, so indices 0 to 6 map to the reminder's Sun to Sat flags in both the
     * binding chain and the click switch.
     */
    private String[] dayNames;

    public DayOfWeekAdapter(Context context, SMReminder reminder){
        this.context = context;
        this.reminder = reminder;
        dayNames = new String[]{context.getResources().getString(R.string.sunday), context.getResources().getString(R.string.monday),
                context.getResources().getString(R.string.tuesday), context.getResources().getString(R.string.wednesday),
                context.getResources().getString(R.string.thursday), context.getResources().getString(R.string.friday),
                context.getResources().getString(R.string.saturday)};
    }

    @Override
    public int getCount() {
        return dayNames.length;
    }

    @Override
    public Object getItem(int i) {
        return dayNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        final DayViewHolder holder;
        // Rows are recycled. The holder keeps the looked-up views so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            // Inflates with a null parent, so the layout's root layout parameters are not applied
            // from a parent.
            view = LayoutInflater.from(context).inflate(R.layout.date_item, null);
            holder = new DayViewHolder();
            holder.checkContainer = (LinearLayout) view.findViewById(R.id.day_check);
            holder.dayText = (TextView) view.findViewById(R.id.day);
            holder.checkBox = (CheckBox) view.findViewById(R.id.day_box);
            view.setTag(holder);
        } else {
            holder = (DayViewHolder) view.getTag();
        }

        // The reminder's flags are read for each row shown, so a recycled row takes its new day's
        // flag. A day shows checked unless its flag is off.
        if (index == 0 && !reminder.isSun()) {
            setDayChecked(holder, false);
        } else if (index == 1 && !reminder.isMon()) {
            setDayChecked(holder, false);
        } else if (index == 2 && !reminder.isTues()) {
            setDayChecked(holder, false);
        } else if (index == 3 && !reminder.isWed()) {
            setDayChecked(holder, false);
        } else if (index == 4 && !reminder.isThur()) {
            setDayChecked(holder, false);
        } else if (index == 5 && !reminder.isFri()) {
            setDayChecked(holder, false);
        } else if (index == 6 && !reminder.isSat()) {
            setDayChecked(holder, false);
        } else {
            setDayChecked(holder, true);
        }

        holder.dayText.setText(dayNames[index]);
        // The index is stored on the view so the click listener reads the day the row is bound to
        // now, even after the row is recycled for another day.
        holder.dayText.setTag(index);
        final DayViewHolder holderRef = holder;
        // A new listener replaces the old one on every bind, so a recycled row never writes to the
        // day it showed before.
        holder.checkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle runs first, so the value written to the reminder below is the new
                // checkbox state.
                if (holderRef.checkBox.isChecked()) {
                    setDayChecked(holderRef, false);
                } else {
                    setDayChecked(holderRef, true);
                }
                switch ((int) holderRef.dayText.getTag()) {
                    case 0:
                        reminder.setSun(holderRef.checkBox.isChecked());
                        break;
                    case 1:
                        reminder.setMon(holderRef.checkBox.isChecked());
                        break;
                    case 2:
                        reminder.setTues(holderRef.checkBox.isChecked());
                        break;
                    case 3:
                        reminder.setWed(holderRef.checkBox.isChecked());
                        break;
                    case 4:
                        reminder.setThur(holderRef.checkBox.isChecked());
                        break;
                    case 5:
                        reminder.setFri(holderRef.checkBox.isChecked());
                        break;
                    case 6:
                        reminder.setSat(holderRef.checkBox.isChecked());
                        break;
                }
            }
        });
        return view;
    }

    class DayViewHolder {
        TextView dayText;
        LinearLayout checkContainer;
        CheckBox checkBox;
    }

    /**
     * The text colour follows the checkbox: black when the day is selected, light gray when it is
     * not.
     */
    private void setDayChecked(DayViewHolder holder, boolean check) {
        if (check) {
            holder.dayText.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.checkBox.setChecked(check);
        } else {
            holder.dayText.setTextColor(context.getResources().getColor(R.color.color_light_gray));
            holder.checkBox.setChecked(check);
        }
    }
}
