/*
 * Lists workout programs in a RecyclerView as cards with a single-choice radio button, for use
 * inside GuideActivity. Binding looks up each program's name and guide drawable by id. A tap
 * records which position is selected, rebinds every row so that only that radio stays checked,
 * logs a usage event, and after 500 ms calls GuideActivity.showReminderSetup with the program id.
 */
package daltedex.sevenmins.sport.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.GuideActivity;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ProgrameModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is a copy of the list passed in, so later changes to the caller's list are not shown
     * here.
     */
    private CopyOnWriteArrayList<ProgrameModel> programs;
    private Context context;
    /**
     * A value of -1 means nothing is selected, so no radio starts checked.
     */
    private int selectedPosition = -1;

    public ProgramAdapter(Context context, List<ProgrameModel> programs){
        this.context = context;
        this.programs = new CopyOnWriteArrayList<ProgrameModel>(programs);
    }

    @Override
    public int getItemCount() {
        return this.programs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
        final String id = programs.get(i).get_id();

        String name = "";
        Drawable drawable = null;
        try {
            name = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
            drawable = SMDataHelper.getSMDrawable(id, SMDataHelper.SM_NAME_TYPE.PROGRAM_GUIDE_DRAWABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If a lookup failed, the drawable is null and the name is empty, and both are still
        // applied, which clears the row.
        holder.image.setImageDrawable(drawable);
        holder.title.setText(name);
        holder.radio.setChecked(i == selectedPosition);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is read when the card is tapped rather than captured at
                // bind time, so it stays correct after rows move.
                selectedPosition = holder.getAdapterPosition();
                // Every row is rebound so the previously checked radio is cleared and only the new
                // selection shows as checked.
                notifyItemRangeChanged(0, programs.size());

                bbase.getUsageTracker().record(UsageCommon.Guide_List_Program_Click(id), AppInfo.getCurrentName());
                // The short delay lets the radio change show before the reminder setup appears.
                // The cast requires the adapter's context to be a GuideActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((GuideActivity)context).showReminderSetup(id);
                    }
                }, 500);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProgramViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_program_item, viewGroup, false));
    }

    class ProgramViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView image;
        TextView title;
        RadioButton radio;

        public ProgramViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_img);
            title = (TextView) view.findViewById(R.id.item_tv1);
            card = (CardView) view.findViewById(R.id.guide_card);
            radio = (RadioButton) view.findViewById(R.id.item_button);
        }

    }
}
