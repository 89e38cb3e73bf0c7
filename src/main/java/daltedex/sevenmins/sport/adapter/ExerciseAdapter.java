/*
 * Shows a list of exercise actions in a RecyclerView, with one extra slot at the end for an
 * optional footer view. For each action, the bind step looks up its name, description, drawable
 * and video through SMDataHelper using the action id. A tap records a usage event and opens
 * ExerciseDetailActivity with those values as intent extras. The item count and view type both
 * treat position actions.size() as the footer.
 */
package daltedex.sevenmins.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.ExerciseDetailActivity;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;

import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AbstractModels.ActionBean> actions;
    private Context context;
    /**
     * Must be set before the footer slot is created. If it is null, that slot falls back to the
     * regular item layout.
     */
    private View footerView = null;

    public ExerciseAdapter(Context context, List<AbstractModels.ActionBean> actions){
        this.context = context;
        this.actions=actions;
    }

    public void setFooterView(View view) {
        footerView = view;
    }

    @Override
    public int getItemCount() {
        // The extra count is always added, whether or not a footer view was set. Three actions
        // give four positions, with position 3 being the footer.
        return actions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other position returns the default type, which is 0, so type 1 marks only the
        // footer.
        if (position == actions.size()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The footer holds no action data, so binding it does nothing.
        if (i == actions.size()) {
            return;
        }

        ExerciseViewHolder holder = (ExerciseViewHolder) viewHolder;
        holder.time.setText(actions.get(i).getTotalTime() + "");

        String name = "";
        Drawable drawable = null;
        String desc = "";
        String video = "";
        String id = actions.get(i).get_id();
        // If any lookup throws, the values not yet assigned keep their defaults: empty strings and
        // a null drawable. The row then shows an empty name, and the detail screen receives empty
        // extras.
        try {
            name = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.ACTION_NAME);
            desc = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.ACTION_DESC);
            drawable = SMDataHelper.getSMDrawable(id, SMDataHelper.SM_NAME_TYPE.ACTION_DRAWABLE);
            video = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.ACTION_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.name.setText(name);
        // When no drawable is found, the image view is left as it was, so a recycled row can keep
        // the image from its previous action.
        if (drawable != null) {
            holder.image.setImageDrawable(drawable);
        }
        // The lookups happen at bind time and are captured in final copies, so the click sends the
        // values from the most recent bind.
        final String finalName = name;
        final String finalDesc = desc;
        final String finalVideo = video;
        final String finalId = id;
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExerciseDetailActivity.class);
                intent.putExtra("EXERCISE_NAME", finalName);
                intent.putExtra("EXERCISE_DESC", finalDesc);
                intent.putExtra("EXERCISE_VIDEO", finalVideo);
                intent.putExtra("EXERCISE_ID", finalId);
                bbase.getUsageTracker().record(UsageCommon.Action_Item_Click(finalId), AppInfo.getCurrentName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With no footer view, the footer position gets an exercise item layout. onBindViewHolder
        // returns early for that position, so the item is shown without data.
        if (viewType == 1) {
            if (footerView != null) {
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.exercise_item_view, viewGroup, false);
        return new ExerciseViewHolder(view);
    }

    class ExerciseViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView image;
        TextView name;
        TextView time;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.item_container);
            image = (ImageView) itemView.findViewById(R.id.item_img);
            name = (TextView) itemView.findViewById(R.id.item_tv1);
            time = (TextView) itemView.findViewById(R.id.action_time);
        }
    }
}
