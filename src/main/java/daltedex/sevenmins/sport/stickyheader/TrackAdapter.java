package daltedex.sevenmins.sport.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.utils.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Workout records grouped by day: a header row with the date, then one row per record (program
 * name, start time, kcal). Records are shown in the order given, a new section starting whenever
 * the day changes.
 */
public class TrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderLayoutManager.SectionAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORD = 1;

    /** A String is a section header (its day), an SMRecord a row. */
    private final List<Object> items = new ArrayList<>();
    private final List<Integer> headerOf = new ArrayList<>();

    public void setRecords(List<SMRecord> records) {
        items.clear();
        headerOf.clear();
        String day = null;
        int header = RecyclerView.NO_POSITION;
        for (SMRecord record : records) {
            if (day == null || !day.equals(record.getCurrentDay())) {
                day = record.getCurrentDay();
                header = items.size();
                items.add(day);
                headerOf.add(header);
            }
            items.add(record);
            headerOf.add(header);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderPosition(int position) {
        return position >= 0 && position < headerOf.size() ? headerOf.get(position) : RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_RECORD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.track_header_item, parent, false));
        }
        return new RecordHolder(inflater.inflate(R.layout.track_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).date.setText(DateUtils2.formatLocalizedDate((String) item));
            return;
        }
        SMRecord record = (SMRecord) item;
        RecordHolder row = (RecordHolder) holder;
        String id = record.getP_id() != null && record.getP_id().contains("stage") ? "seven_day_challenge" : record.getP_id();
        String name = "";
        try {
            name = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        row.name.setText(name);
        row.time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(record.getCreateTime())));
        row.kcal.setText(row.kcal.getResources().getString(R.string.track_record_kcal, record.getKcal()));
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView date;

        HeaderHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.header_date);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView kcal;

        RecordHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.record_name);
            time = (TextView) view.findViewById(R.id.record_time);
            kcal = (TextView) view.findViewById(R.id.record_kcal);
        }
    }
}
