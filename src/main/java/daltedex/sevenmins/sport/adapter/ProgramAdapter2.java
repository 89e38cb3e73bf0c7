/*
 * Lists program cards on a health report screen, with an optional footer as the last row.
 * getItemCount and getItemViewType reserve the final position for the footer only when one is set,
 * so every position below it maps directly onto programs. onBindViewHolder sizes each card from
 * the screen width and fills its text and picture. It also wires the start button to
 * ThirtyDaysActivity or WorkoutPreviewActivity, depending on isIsUnlock().
 */
package daltedex.sevenmins.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.HealthReportActivity;
import daltedex.sevenmins.sport.activity.ThirtyDaysActivity;
import daltedex.sevenmins.sport.activity.WorkoutPreviewActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.ProgrameModel;

import java.util.List;

public class ProgramAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PROGRAM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private List<ProgrameModel> programs;
    private View footerView = null;

    public ProgramAdapter2(Context context, List<ProgrameModel> programs) {
        this.context = context;
        this.programs = programs;
    }

    /**
     * Changes the item count by one; this method sends no change notification itself.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public int getItemCount() {
        // +1 reserves the last slot for the footer when one is set.
        return programs.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && footerView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_PROGRAM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer view is caller-supplied and needs no binding.
        if (position == getItemCount() - 1 && footerView != null) {
            return;
        }
        // Every non-footer row was created as a ProgramViewHolder, so this cast holds, and
        // position indexes programs directly.
        ProgramViewHolder viewHolder = (ProgramViewHolder) holder;
        final AbstractModels model = programs.get(position);
        if (model != null) {
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Height is 0.373 of the screen width; a 720-pixel-wide screen gives 268 (720 × 0.373
            // = 268.56, truncated).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.373f));
            viewHolder.displayFrame.setLayoutParams(params);

            // When isIsUnlock() is false, the button opens ThirtyDaysActivity and shows the
            // challenge icon. Otherwise it opens WorkoutPreviewActivity with the model under
            // CURRENT_PROGRAM and shows the challenge content. Both clicks record a
            // Program_Item_Click usage event and cast context to HealthReportActivity for the
            // transition animation, so the adapter must be hosted by that activity.
            if (!model.isIsUnlock()) {
                viewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ThirtyDaysActivity.class);
                        bbase.getUsageTracker().record(UsageCommon.Program_Item_Click(model.get_id()), AppInfo.getCurrentName());
                        context.startActivity(intent);
                        ((HealthReportActivity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                    }
                });
                viewHolder.challengeIcon.setVisibility(View.VISIBLE);
                viewHolder.challengeContainer.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WorkoutPreviewActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings an existing WorkoutPreviewActivity to
                        // the front, clearing the activities above it, instead of stacking
                        // another.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("CURRENT_PROGRAM", model);
                        bbase.getUsageTracker().record(UsageCommon.Program_Item_Click(model.get_id()), AppInfo.getCurrentName());
                        context.startActivity(intent);
                        ((HealthReportActivity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                    }
                });
                viewHolder.challengeIcon.setVisibility(View.GONE);
                viewHolder.challengeContainer.setVisibility(View.VISIBLE);
            }

            String id = model.get_id();
            String name = "";
            String desc = "";
            Drawable picture = null;
            String kcal = "";
            String count = "";
            // A lookup failure leaves name and description empty and picture null; with no
            // picture, the frame keeps its existing background.
            try {
                name = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                desc = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_DESC);
                picture = SMDataHelper.getSMDrawable(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_DRAWABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            kcal = model.getKcal() + "";

            count = model.getAction().size() + "";

            viewHolder.nameView.setText(name);
            viewHolder.kcalView.setText(kcal);
            viewHolder.descView.setText(desc);
            if (picture != null) {
                viewHolder.displayFrame.setBackgroundDrawable(picture);
            }
            viewHolder.countView.setText(count);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type gets the supplied view; every other type inflates a program card.
        if (viewType == TYPE_FOOTER && footerView != null) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        return new ProgramViewHolder(LayoutInflater.from(context).inflate(R.layout.program_item_view, parent, false));
    }

    /**
     * Holds the program_item_view children that onBindViewHolder fills.
     */
    class ProgramViewHolder extends RecyclerView.ViewHolder {
        FrameLayout displayFrame;
        TextView nameView;
        TextView kcalView;
        TextView descView;
        ImageView tagView;
        TextView countView;
        LinearLayout startButton;
        LinearLayout challengeContainer;
        ImageView challengeIcon;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            displayFrame = (FrameLayout) itemView.findViewById(R.id.program_display);
            nameView = (TextView) itemView.findViewById(R.id.program_name);
            kcalView = (TextView) itemView.findViewById(R.id.program_kcal);
            descView = (TextView) itemView.findViewById(R.id.program_desc);
            tagView = (ImageView) itemView.findViewById(R.id.program_tag);
            countView = (TextView) itemView.findViewById(R.id.exercise_count);
            startButton = (LinearLayout) itemView.findViewById(R.id.btn_start);
            challengeContainer = (LinearLayout) itemView.findViewById(R.id.challenge_content);
            challengeIcon = (ImageView) itemView.findViewById(R.id.challenge_icon);
        }
    }
}
