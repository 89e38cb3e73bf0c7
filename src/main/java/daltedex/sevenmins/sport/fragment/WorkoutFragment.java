/*
 * Builds the workout home list. A RecyclerView shows the program data through HomeAdapter, with a
 * header and a footer. The header is a welcome card when no workout records exist, and a lifetime
 * stats summary with a weekly activity grid otherwise. loadContent rebuilds all of this on first
 * view creation, whenever the fragment becomes visible with a view, and on refresh. The
 * initialized flag tells onCreateView whether a visibility callback already did the load.
 */
package daltedex.sevenmins.sport.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.adapter.HomeAdapter;
import daltedex.sevenmins.sport.adapter.WeekGridAdapter;
import daltedex.sevenmins.sport.activity.MainActivity;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.utils.RecordStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkoutFragment extends BaseFragment {


    /**
     * Inflated once and reused across view recreations, so loadContent always works on the same
     * view tree.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;

    /**
     * True once a visibility callback has loaded content with a view present; onCreateView loads
     * only while it is false.
     */
    private boolean initialized = false;


    /**
     * Totals every SMRecord: each record adds a fixed 7 minutes plus its kcal string parsed as a
     * long, and days counts distinct non-empty current-day values. Three records with kcal "50",
     * "60" and "40", two of them on the same day, show 21 minutes, 150 kcal and 2 days. A kcal
     * that is not a number throws NumberFormatException.
     */
    private void bindStats(View item){
        long minutes = 0;
        long kcal = 0;
        Set<String> set = new HashSet<>();
        TextView tvMins = (TextView)item.findViewById(R.id.minutes);
        TextView tvCircuitsNum = (TextView)item.findViewById(R.id.circuits);
        TextView tvDaysNum = (TextView)item.findViewById(R.id.days);
        TextView tvKcal = (TextView)item.findViewById(R.id.kcal);

        List<SMRecord> records = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if(records!=null&&records.size()>0){
            for(int i=0;i<records.size();i++){
                SMRecord record = records.get(i);
                minutes+=7;
                kcal+=Long.parseLong(record.kcal);
                if(!TextUtils.isEmpty(record.getCurrentDay()))
                    set.add(record.getCurrentDay());
            }
        }


        // The circuit count comes from RecordStats, not from the records counted above.
        int circuits = RecordStats.getTotalRecordCount();

        tvMins.setText(minutes+"");
        tvCircuitsNum.setText(circuits+"");
        tvDaysNum.setText(set.size()+"");
        tvKcal.setText(kcal+"");
    }

    private void loadContent(){
        bbase.getUsageTracker().record("Workout_Fragment_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Workout_Fragment_UV");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.program_recyclerview);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);

        recyclerView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ArrayList<ProgrameModel> datas = SMDataHelper.getInstance().getProgrameDatas();
        boolean showEntry = PreferenceHelper.getInstance().getBoolean("APP_DISPLAY_HEALTH", false);

        List<String> newTags = collectNewAchievementTags();

        HomeAdapter homeAdapter;
        // Unless the APP_DISPLAY_HEALTH preference is true, the first program is dropped.
        // subList(1, size) throws IndexOutOfBoundsException if datas is empty.
        if(showEntry) {
            homeAdapter = new HomeAdapter(getActivity(), datas,newTags);

        }else{
            homeAdapter = new HomeAdapter(getActivity(), datas.subList( 1, datas.size() ),newTags);

        }
        recyclerView.setAdapter(homeAdapter);

        //header view
        View headerView;
        ArrayList<SMRecord> records = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        // No records at all selects the welcome header; one or more selects the stats header,
        // whose click switches to tab 1.
        boolean isNew = true;
        if(records!=null&&records.size()>0)
            isNew=false;

        if(isNew){
            bbase.getUsageTracker().record("New_Badge_Show", AppInfo.getCurrentName());
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_blank_welcome,recyclerView,false);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbase.getUsageTracker().record("New_Badge_Click", AppInfo.getCurrentName());
                }
            });
        }else{
            bbase.getUsageTracker().record("Workout_Overall_Show", AppInfo.getCurrentName());
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_total_header,recyclerView,false);
            bindStats(headerView);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbase.getUsageTracker().record("Workout_Overall_Click", AppInfo.getCurrentName());
                    MainActivity ma = (MainActivity) getActivity();
                    ma.selectTab(1);
                }
            });
        }

        //footer
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.workout_bottom, recyclerView,false);


        // These views are looked up in whichever header was inflated, so both header layouts need
        // gridview, finished_times, horizonView and week_content, or the calls below throw
        // NullPointerException.
        GridView gridView = (GridView)headerView.findViewById(R.id.gridview);
        TextView finishedTimes = (TextView)headerView.findViewById(R.id.finished_times);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView)headerView.findViewById(R.id.horizonView);

        horizontalScrollView.smoothScrollTo(0,20);

        LinearLayout wkContent = (LinearLayout)headerView.findViewById(R.id.week_content);

        // finished_times counts the positive entries of the weekly counts, so {0,2,1,0,0,3,0}
        // shows 3.
        int[] data = RecordStats.getWeeklyRecordCounts();
        int count = 0;
        for(int i=0;i<data.length;i++){
            if(data[i]>0)
                count++;
        }
        finishedTimes.setText(count+"");
        wkContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity ma = (MainActivity) getActivity();
                ma.selectTab(1);
            }
        });


        WeekGridAdapter adapter = new WeekGridAdapter(getActivity(),data);

        // The grid gets seven columns of 75 dp each; at density 2 that is 7 × 150 = 1050 px.
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r.getDisplayMetrics());

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = (int) (7*px);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(7);

        gridView.setAdapter(adapter);

        // Header and footer are attached after setAdapter, on the adapter the RecyclerView now
        // holds.
        homeAdapter.setHeaderView(headerView);
        homeAdapter.setFooterView(footerView);
    }



    /**
     * Reads the stored achievement id for each category, in combos, days, workouts order. An id is
     * kept only if its "has" flag is set and the matching achievement's isAnim is still false.
     */
    private List<String> collectNewAchievementTags(){
        List<String> list = new ArrayList<>();
        boolean hasCombos = PreferenceHelper.getInstance().getBoolean("NEW_ACHIEVEMENT_HASCOMBOS", false);
        boolean hasDays = PreferenceHelper.getInstance().getBoolean("NEW_ACHIEVEMENT_HASDAYS", false);
        boolean hasWorkouts = PreferenceHelper.getInstance().getBoolean("NEW_ACHIEVEMENT_HASWORKOUTS", false);

        String combos = PreferenceHelper.getInstance().getString("NEW_ACHIEVEMENT_COMBOS", "");
        String days = PreferenceHelper.getInstance().getString("NEW_ACHIEVEMENT_DAYS", "");
        String workouts = PreferenceHelper.getInstance().getString("NEW_ACHIEVEMENT_WORKOUTS", "");

        if(hasCombos && !RecordStats.findAchievement(combos).isAnim)
            list.add(combos);
        if(hasDays && !RecordStats.findAchievement(days).isAnim)
            list.add(days);
        if(hasWorkouts && !RecordStats.findAchievement(workouts).isAnim)
            list.add(workouts);

        return list;

    }



    /**
     * Rebuilds the adapter, header and footer from current data; rootView must already exist.
     */
    public void refresh(){
        loadContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_workout_layout, container, false);
            if(!initialized)
                loadContent();
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null)
            parent.removeView(rootView);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * If the view exists, content loads now and the flag records it; otherwise the flag is cleared
     * so the first onCreateView does the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(getView()!=null){
                initialized = true;
                loadContent();
            }else{
                initialized = false;
            }
        }
    }

}
