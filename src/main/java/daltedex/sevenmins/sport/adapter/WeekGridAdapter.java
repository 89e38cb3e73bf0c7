/*
 * Fills a seven-cell weekly grid, Sunday to Saturday, from an array of minutes per day. Each cell
 * shows its day label and minute count. A cell with more than zero minutes gets highlight colours
 * and a selected ring background, and other cells get a grey ring. The cell for the current
 * weekday shows the "today" string in place of its label. Tapping any cell records a usage event
 * and switches the MainActivity tab to index 1, so the context must be a MainActivity.
 */
package daltedex.sevenmins.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.MainActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;

import java.util.Calendar;
import java.util.Date;

public class WeekGridAdapter extends BaseAdapter{
    private Context context;
    String[] dayLabels;
    /**
     * Indexed 0 for Sunday through 6 for Saturday. The array needs at least seven entries, because
     * getCount always returns 7.
     */
    private int[] minutes;

    public WeekGridAdapter(Context context, int[] minutes) {
        this.context = context;
        dayLabels = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        this.minutes = minutes;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_item, viewGroup, false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bbase.getUsageTracker().record("Weekly_Card_Click",AppInfo.getCurrentName());
                ((MainActivity)context).selectTab(1);
            }
        });

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one lines
        // it up with the labels. For example, Wednesday is 4, which becomes index 3, and cell 3
        // then shows the "today" text instead of "WED".
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        calendar.setTime(today);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        day--;
        if (day < 0) {
            day = 0;
        }

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.gridView_background);
        TextView min = (TextView) view.findViewById(R.id.mins);
        TextView week = (TextView) view.findViewById(R.id.week);
        week.setText(dayLabels[i]);
        min.setText(minutes[i] + "");
        // Text colours are set only in this branch. The grey branch changes only the background.
        if (minutes[i] > 0) {
            min.setTextColor(context.getResources().getColor(R.color.weekly_tv));
            week.setTextColor(context.getResources().getColor(R.color.weekly_tv));
            relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.ring_background_selected));
        } else {
            relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.ring_background_grey));
        }
        if (i == day) {
            week.setText(context.getResources().getString(R.string.today));
        }
        return view;
    }
}
