/*
 * Shows the user's workout history as a bar chart and their weight and BMI history as a line
 * chart. All stored SMRecord rows are merged into one entry per day and padded with zero-valued
 * days across the date range since first use. The result is grouped by day, week or month, or
 * shown per day for the total view. A binder then fills five summary text fields and the record
 * list adapter for the newest bucket, and re-fills them when a bar is tapped. The whole screen is
 * rebuilt by the same sequence of bindViews, loadPeriod(1) and bindClicks from onCreateView, from
 * onResume after a pause, and after the weight dialog closes.
 */
package daltedex.sevenmins.sport.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.BannerAds;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import daltedex.sevenmins.sport.CApplication;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.HealthReportActivity;
import daltedex.sevenmins.sport.activity.ShareDetailActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMBMI;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.stickyheader.StickyHeaderLayoutManager;
import daltedex.sevenmins.sport.stickyheader.TrackAdapter;
import daltedex.sevenmins.sport.ui.BmiDetailDialog;
import daltedex.sevenmins.sport.ui.ExpandableLayout;
import daltedex.sevenmins.sport.ui.RippleBackground;
import daltedex.sevenmins.sport.ui.WeightSettingDialog;
import daltedex.sevenmins.sport.utils.DateUtils2;
import daltedex.sevenmins.sport.utils.ProgramRecommender;
import daltedex.sevenmins.sport.utils.RecordQuery;
import daltedex.sevenmins.sport.utils.SportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The class-level onValueSelected serves only the BMI line chart. Each period binder gives the bar
 * chart its own anonymous selection listener. The seek bar and chart gesture callbacks are empty.
 */
public class TrackFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnChartGestureListener, OnChartValueSelectedListener {


    /**
     * Inflated once and kept for the fragment's lifetime, so later onCreateView calls reuse the
     * same views and bound data.
     */
    private View rootView;

    private ImageView shareButton;

    private Button dayButton;
    private Button weekButton;
    private Button monthButton;
    private Button totalButton;

    private TextView overallText;

    /**
     * What each field shows depends on the period. For day: floored minutes, circuits, blank,
     * kcal, blank. For week and month: minutes, circuits, active-day count, kcal and the days
     * unit. For total: minutes, summed circuits, days with activity, kcal and the days unit.
     * shareReport reads these texts back.
     */
    private TextView param1Text;
    private TextView param2Text;
    private TextView param3Text;
    private TextView param4Text;
    private TextView param5Text;

    /**
     * chartContent and welcomePage are toggled against each other at the end of bindViews,
     * depending on whether any record exists.
     */
    private LinearLayout chartContent;
    private LinearLayout welcomePage;

    private LinearLayout weekContent;

    private RelativeLayout generateReport;

    private RelativeLayout settingWeight;

    /**
     * The ripple starts in every bindViews call and stops once the user shares.
     */
    private RippleBackground shareRipple;
    private BarChart barChart;

    private LineChart bmiChart;

    /**
     * Holds the last banner delivered by the ad callbacks; when it is null or expired,
     * setUserVisibleHint triggers a fresh load.
     */
    private BannerAds bannerAds;
    private ExpandableLayout expandLayout;
    private ImageView expandButton;
    private FrameLayout adContainer;
    /**
     * Built once on the first loadBannerAd call and re-registered with the ad manager on every
     * later call.
     */
    private AdController.AdStateListener adListener;
    /**
     * Set in onPause and consumed in onResume, so returning to the fragment rebuilds everything
     * from the database; the first resume after creation skips the rebuild because the flag starts
     * false.
     */
    private boolean resumeNeeded = false;
    /**
     * Null means no weight has been recorded yet; this switches the BMI card to its placeholder
     * and makes the report and share actions show a toast instead.
     */
    private SMBMI latestBmi;
    /**
     * A single adapter shared by the RecyclerView; loadPeriod and every bar-selection listener
     * replace its records rather than creating a new adapter.
     */
    private TrackAdapter adapter = new TrackAdapter();
    private RecyclerView recyclerView;
    /**
     * Clears the container, drops any cached ad for the fourth configured source (index 3), then
     * registers a state listener; the banner itself is requested only inside onLoaded and attached
     * inside onBannerLoaded. A missing fourth entry throws, which the caller in setUserVisibleHint
     * catches.
     */
    private void loadBannerAd() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        final String sourceName = bbase.getAccountConfig().getAds().getOthers().get(3).getSourceName();
        bbase.getAdManager().removeAd(sourceName);
        // Because the listener is created only once, its callbacks keep using the sourceName
        // captured on that first call.
        if(adListener == null) {
            adListener = new AdController.AdStateListener() {
                @Override
                public void onLoaded() {
                    try {
                        bbase.getAdManager().loadBannerAd(sourceName, new AdController.BannerListener() {
                            @Override
                            public void onBannerShown() {
                            }

                            @Override
                            public void onBannerLoaded(BannerAds bannerAds) {
                                try {
                                    // Stored on the fragment so that setUserVisibleHint can later
                                    // check whether it has expired.
                                    TrackFragment.this.bannerAds = bannerAds;
                                    TrackFragment.this.bannerAds.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                                        @Override
                                        public void onAdsClick() {
                                            // A click records the event and immediately starts a
                                            // new load, replacing the clicked banner.
                                            bbase.getUsageTracker().record(NoahEvents.click(sourceName), AppInfo.getCurrentName());
                                            loadBannerAd();
                                        }
                                    });
                                    TrackFragment.this.bannerAds.addBanner(adContainer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } , 60);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onClosed() {

                }
            };
        }
        bbase.getAdManager().setListener(adListener);
    }


    /**
     * Builds two line data sets from the per-day BMI history, sharing one x-label list. Each label
     * drops the first five characters of the day string, so a value shaped like yyyy/MM/dd keeps
     * its MM/dd part.
     */
    private void loadBmiData() {
        ArrayList<SMBMI> resultList = SportUtils.getBmiHistoryByDay();

        ArrayList<String> xVals = new ArrayList<String>();
        int length = resultList.size();
        for (int i = 0; i < length; i++) {
            xVals.add(resultList.get(i).getCurrentDay().substring(5));
        }

        ArrayList<Entry> lb_yVals = new ArrayList<Entry>();

        for (int i = 0; i < length; i++) {
            SMBMI smbmi = resultList.get(i);
            // Days with a zero BMI are skipped in both sets but their index i is still used, so
            // labels stay aligned and the line simply has no point on those days.
            if (smbmi.getBmi() == 0)
                continue;
            // Pound entries are converted so that the whole weight line, and the right axis range
            // computed in setupBmiChart, are in kilograms.
            if (smbmi.isKG())
                lb_yVals.add(new Entry(smbmi.weight_kg, i));
            else
                lb_yVals.add(new Entry(SportUtils.poundsToKilograms(smbmi.getWeight_lb()), i));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(lb_yVals, "Weight Set");
        // Weight goes on the right axis and BMI on the left; setupBmiChart sizes each axis from
        // the matching values.
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setColor(getActivity().getResources().getColor(R.color.weight_color));
        set1.setCircleColor(getActivity().getResources().getColor(R.color.weight_color));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setFillColor(getActivity().getResources().getColor(R.color.weight_color));
        // A transparent highlight means tapping draws nothing visible, but the tap still reaches
        // onValueSelected, which centers the view on the point.
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setDrawCircleHole(false);

        ArrayList<Entry> bmi_yVals = new ArrayList<Entry>();
        for (int i = 0; i < length; i++) {
            SMBMI smbmi = resultList.get(i);
            if (smbmi.getBmi() == 0)
                continue;
            bmi_yVals.add(new Entry(smbmi.getBmi(), i));
        }

        LineDataSet set2 = new LineDataSet(bmi_yVals, "BMI Set");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setFillAlpha(65);
        set2.setFillColor(getActivity().getResources().getColor(R.color.bmi_color));
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.TRANSPARENT);


        set2.setColor(getActivity().getResources().getColor(R.color.bmi_color));
        set2.setCircleColor(getActivity().getResources().getColor(R.color.bmi_color));


        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // BMI is data set index 0 and weight is index 1; onValueSelected looks up the axis through
        // this index.
        dataSets.add(set2);
        dataSets.add(set1);

        LineData data = new LineData(xVals, dataSets);
        // Transparent value text hides the number printed beside each point.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);

        bmiChart.setData(data);
    }

    /**
     * The last period requested from loadPeriod. shareReport reads it to tell the share screen
     * whether the totals or the single-day layout applies.
     */
    private int period = 1;

    /*
     1.Day
     2.Week
     3.Month
     4.Total
    */

    private void loadPeriod(int index) {

        // Twelve parallel lists are filled so that the same index always refers to the same bar:
        // label, raw date, bar entry, circuits, active-day count, kcal and header title. Which of
        // them are used depends on the period chosen below.
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        ArrayList<String> xTitleVals = new ArrayList<>();

        ArrayList<String> minVals = new ArrayList<String>();
        ArrayList<Integer> dayVals = new ArrayList<Integer>();

        ArrayList<String> calorieVals = new ArrayList<>();
        ArrayList<String> dateVals = new ArrayList<>();

        List<SMRecord> originalRecords = new ArrayList<>();
        List<String> datelist = new ArrayList<String>();

        // Fills originalRecords with one merged record per distinct day, and datelist with those
        // days in the same order, so the two lists share indexes.
        consolidateRecords(originalRecords, datelist);

        period = index;

        String[] aloneDay = DateUtils2.getDateRangeSinceFirstUse();
        // Without a date range there is nothing to pad, so the method returns before touching the
        // chart, the texts or the adapter; the period field has already been updated.
        if (aloneDay == null || 0 == aloneDay.length) {
            PreferenceHelper.getInstance().getInt("TRACK_TIME_CRASH_NUMS", 0);
            return;
        }
        PreferenceHelper.getInstance().putInt("TRACK_TIME_CRASH_NUMS", 0);
        List<SMRecord> aloneRecords = new ArrayList<>();
        // aloneRecords receives one record per day of the range, carrying zeros unless the
        // database had data for that day.
        fillRecords(aloneDay, aloneRecords, originalRecords, datelist);


        // The adapter is loaded first with the default record set for the period, and the
        // collector then turns the padded days into buckets. An index outside 1–4 falls back to
        // the daily buckets with all records listed.
        if (index == 1) {
            String currentDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
            adapter.setRecords(RecordQuery.getRecordsOnDay(currentDate));
            collectDaysWithToday(aloneRecords, xVals, dateVals, yVals, minVals, calorieVals, xTitleVals);

        } else if (index == 2) {
            adapter.setRecords(RecordQuery.getRecordsOfWeek(""));
            collectWeeks(aloneRecords, xVals, dateVals, yVals, minVals, dayVals, calorieVals, xTitleVals);
        } else if (index == 3) {
            adapter.setRecords(RecordQuery.getRecordsOfMonth(""));
            collectMonths(aloneRecords, xVals, dateVals, yVals, minVals, dayVals, calorieVals, xTitleVals);

        } else if (index == 4) {
            adapter.setRecords(RecordQuery.getAllRecords());
            collectDays(aloneRecords, xVals, dateVals, yVals, minVals, calorieVals);
        } else {
            adapter.setRecords(RecordQuery.getAllRecords());
            collectDaysWithToday(aloneRecords, xVals, dateVals, yVals, minVals, calorieVals, xTitleVals);
        }



        // Each binder shows the newest (last) bucket in the header and text fields and installs
        // the tap listener for that period. Each relies on the early return above having left at
        // least one bucket.
        if (index == 1) {
            bindSelectedDay(barChart, xVals, dateVals, yVals, minVals, calorieVals, xTitleVals);
        } else if (index == 2) {
            bindSelectedWeek(barChart, xVals, dateVals, yVals, minVals, dayVals, calorieVals, xTitleVals);
        } else if (index == 3) {
            bindSelectedMonth(barChart, xVals, dateVals, yVals, minVals, dayVals, calorieVals, xTitleVals);
        } else if (index == 4) {
            bindTotals(barChart, xVals, dateVals, yVals, minVals, calorieVals);
        } else {
            bindSelectedDay(barChart, xVals, dateVals, yVals, minVals, calorieVals, xTitleVals);
        }

        // The label is empty because the legend is disabled in setupBarChart.
        BarDataSet set1 = new BarDataSet(yVals, "");

        set1.setColor(getResources().getColor(R.color.color_text));
        set1.setBarSpacePercent(50f);

        set1.setHighlightEnabled(true);
        set1.setHighLightColor(getResources().getColor(R.color.color_text));
        set1.setHighLightAlpha(255);
        int xLength = xVals.size();


        // Scaling the x axis by xLength / 5 makes about five bars fill the width. For example, 30
        // daily buckets give a scale of 6 and 3 buckets give 0.6.
        Matrix m = new Matrix();
        m.postScale(xLength / 5f, 1f);
        barChart.getViewPortHandler().refresh(m, barChart, false);

        BarData data = new BarData(xVals, set1);
        data.setValueTextSize(0f);

        barChart.animateXY(300, 300);
        // Scrolls to the last bar so the newest bucket is in view.
        barChart.moveViewToX(xVals.size() - 1);
        barChart.setData(data);
        // With fewer than five buckets, the visible range equals the bucket count and the bar gap
        // shrinks by ten percent per bucket. For example, 3 buckets give 70 percent spacing and 1
        // bucket gives 90 percent.
        if (xLength < 5) {
            set1.setBarSpacePercent(100f - xLength * 10);
            barChart.setVisibleXRange(xLength, xLength);
        } else {
            barChart.setVisibleXRange(5, 5);
        }
        barChart.invalidate();
        barChart.notifyDataSetChanged();
    }

    /**
     * Used for the total period only. It sums every daily bucket into the header fields and shows
     * the overall label in place of a date.
     */
    private void bindTotals(BarChart barChart, ArrayList<String> xVals, ArrayList<String> datelist, ArrayList<BarEntry> yVals, ArrayList<String> minVals, ArrayList<String> calorieVals) {

        int length = xVals.size();

        int count = 0;
        // Counts the buckets with a positive duration, which becomes the number of days with
        // activity shown in param3.
        for (int i = 0; i < yVals.size(); i++) {
            if (yVals.get(i).getVal() > 0)
                count++;
        }

        long min = 0, days = 0, calories = 0;
        for (int i = 0; i < length; i++) {
            // The compound assignment converts each float bar value to long as it is added, so any
            // fraction is dropped per day. For example, 0 + 2.5f stores 2.
            min += yVals.get(i).getVal();
            // minVals holds the circuits strings here, and they are parsed and summed; a
            // non-numeric value throws NumberFormatException.
            days += Long.parseLong(minVals.get(i));
            calories += Long.parseLong(calorieVals.get(i));
        }

        int roundedMin = (int) Math.floor(min);
        param1Text.setText(String.valueOf(roundedMin));
        param2Text.setText(String.valueOf(days));
        param3Text.setText(String.valueOf(count));
        param4Text.setText(String.valueOf(calories));
        param5Text.setText(getResources().getString(R.string.track_unit_days));


        overallText.setText(getResources().getString(R.string.track_overall));

        // In the total view, tapping a bar leaves the summary texts as they are and lists all
        // records in the adapter.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                param1Text.setText(param1Text.getText());
                param2Text.setText(param2Text.getText());
                param3Text.setText(param3Text.getText());
                param4Text.setText(param4Text.getText());
                adapter.setRecords(RecordQuery.getAllRecords());
                param5Text.setText(getResources().getString(R.string.track_unit_days));
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Called with the circuits list as minVals and the kcal list as dayVals. Datelist holds the
     * raw day strings and xTitleVals holds the formatted dates used for the header.
     */
    private void bindSelectedDay(BarChart barChart, ArrayList<String> xVals, ArrayList<String> datelist,
                                 ArrayList<BarEntry> yVals, ArrayList<String> minVals, ArrayList<String> dayVals, ArrayList<String> xTitleVals) {

        int length = xVals.size();

        // The bar value is duration; flooring and casting turns, for example, 12.0 into the text
        // "12".
        String lastXVal = String.valueOf((int) Math.floor(yVals.get(length - 1).getVal()));
        String lastMinVal = minVals.get(length - 1);
        String longDate = xTitleVals.get(length - 1);
        String lastSubTitleVal = dayVals.get(length - 1);

        param1Text.setText(lastXVal);
        param2Text.setText(lastMinVal);
        param3Text.setText("");
        param5Text.setText("");
        param4Text.setText(lastSubTitleVal);

        overallText.setText(DateUtils2.formatLocalizedDate(longDate));

        // Each map is keyed by a BarEntry, so the entry passed to the tap listener leads back to
        // the values at its column.
        final HashMap<BarEntry, String> minValMap = new HashMap<>();
        final HashMap<BarEntry, String> dayValMap = new HashMap<>();
        final HashMap<BarEntry, String> xTitleValMap = new HashMap<>();
        final HashMap<BarEntry, String> longValMap = new HashMap<>();
        final HashMap<BarEntry, String> dateValMap = new HashMap<>();

        // The map names do not match their contents. minValMap holds circuits, dayValMap holds
        // kcal, xTitleValMap holds the axis label, longValMap holds the raw day used for the
        // record query, and dateValMap holds the formatted header date.
        for (int i = 0; i < yVals.size(); i++) {
            minValMap.put(yVals.get(i), minVals.get(i));
            dayValMap.put(yVals.get(i), dayVals.get(i));
            xTitleValMap.put(yVals.get(i), xVals.get(i));
            longValMap.put(yVals.get(i), datelist.get(i));
            dateValMap.put(yVals.get(i), xTitleVals.get(i));
        }

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String minVal = String.valueOf((int) Math.floor(e.getVal()));
                String dayVal = minValMap.get(e);
                String xVal = dayValMap.get(e);
                String xTitleVal = dateValMap.get(e);
                param1Text.setText(minVal);
                param2Text.setText(dayVal);
                param3Text.setText("");
                param4Text.setText(xVal);
                param5Text.setText("");
                // The adapter then lists only the records of the tapped day, looked up through its
                // raw day string.
                adapter.setRecords(RecordQuery.getRecordsOnDay(longValMap.get(e)));
                overallText.setText(DateUtils2.formatLocalizedDate(xTitleVal));
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }


    /**
     * Datelist holds the raw "start-end" week strings used for queries, minVals holds circuit
     * sums, dayVals holds the active-day counts from collectWeeks, and xTitleVals holds the
     * formatted ranges shown in the header.
     */
    private void bindSelectedWeek(BarChart barChart, ArrayList<String> xVals, ArrayList<String> datelist,
                                  ArrayList<BarEntry> yVals, ArrayList<String> minVals, ArrayList<Integer> dayVals, ArrayList<String> calorieVals, ArrayList<String> xTitleVals) {

        int length = xVals.size();

        String lastXVal = String.valueOf((int) Math.floor(yVals.get(length - 1).getVal()));
        String lastMinVal = minVals.get(length - 1);
        String longDate = xTitleVals.get(length - 1);
        String lastSubTitleVal = String.valueOf(dayVals.get(length - 1));
        String calorieVal = calorieVals.get(length - 1);

        param1Text.setText(lastXVal);
        param2Text.setText(lastMinVal);
        param3Text.setText(lastSubTitleVal);
        param4Text.setText(calorieVal);
        param5Text.setText(getResources().getString(R.string.track_unit_days));

        overallText.setText(longDate);

        final HashMap<BarEntry, String> minValMap = new HashMap<>();
        final HashMap<BarEntry, String> xTitleValMap = new HashMap<>();
        final HashMap<BarEntry, String> dayValMap = new HashMap<>();
        final HashMap<BarEntry, Integer> xValMap = new HashMap<>();
        final HashMap<BarEntry, String> longValMap = new HashMap<>();
        final HashMap<BarEntry, String> kcalValMap = new HashMap<>();

        // Contents per map: minValMap holds the axis label, xTitleValMap holds the raw "start-end"
        // range, dayValMap holds circuits, xValMap holds active days, longValMap holds kcal, and
        // kcalValMap holds the formatted range for the header.
        for (int i = 0; i < yVals.size(); i++) {
            minValMap.put(yVals.get(i), xVals.get(i));
            xTitleValMap.put(yVals.get(i), datelist.get(i));
            dayValMap.put(yVals.get(i), minVals.get(i));
            xValMap.put(yVals.get(i), dayVals.get(i));
            longValMap.put(yVals.get(i), calorieVals.get(i));
            kcalValMap.put(yVals.get(i), xTitleVals.get(i));
        }

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String minVal = String.valueOf((int) Math.floor(e.getVal()));
                String dayVal = dayValMap.get(e);
                String xVal = String.valueOf(xValMap.get(e));
                String kcalVal = longValMap.get(e);

                param1Text.setText(minVal);
                param2Text.setText(dayVal);
                param3Text.setText(xVal);
                param4Text.setText(kcalVal);
                overallText.setText(kcalValMap.get(e));

                // The raw "start-end" string of the tapped week selects the records listed below
                // the chart.
                adapter.setRecords(RecordQuery.getRecordsOfWeek(xTitleValMap.get(e)));
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Datelist holds the raw month keys built by collectMonths. xTitleVals holds month labels that
     * are passed through formatShortDate again before they are shown.
     */
    private void bindSelectedMonth(BarChart barChart, ArrayList<String> xVals, ArrayList<String> datelist,
                                   ArrayList<BarEntry> yVals, ArrayList<String> minVals, ArrayList<Integer> dayVals, ArrayList<String> calorieVals, ArrayList<String> xTitleVals) {

        int length = xVals.size();

        int lastXVal = (int) Math.floor(yVals.get(length - 1).getVal());
        String lastMinVal = minVals.get(length - 1);
        String lastSubTitleVal = String.valueOf(dayVals.get(length - 1));
        String longDate = xTitleVals.get(length - 1);

        param1Text.setText(String.valueOf(lastXVal));
        param2Text.setText(lastMinVal);
        param3Text.setText(lastSubTitleVal);
        param4Text.setText(calorieVals.get(length - 1));
        param5Text.setText(getResources().getString(R.string.track_unit_days));
        overallText.setText(DateUtils2.formatShortDate(longDate));

        final HashMap<BarEntry, String> minValMap = new HashMap<>();
        final HashMap<BarEntry, String> xValMap = new HashMap<>();
        final HashMap<BarEntry, String> xTitleValMap = new HashMap<>();
        final HashMap<BarEntry, Integer> dayValMap = new HashMap<>();
        final HashMap<BarEntry, String> kcalValMap = new HashMap<>();
        final HashMap<BarEntry, String> longValMap = new HashMap<>();


        // Contents per map: minValMap holds circuits, xValMap holds axis labels, xTitleValMap
        // holds the raw month key used for the query, dayValMap holds active days, kcalValMap
        // holds kcal, and longValMap holds the month label for the header.
        for (int i = 0; i < yVals.size(); i++) {
            minValMap.put(yVals.get(i), minVals.get(i));
            xValMap.put(yVals.get(i), xVals.get(i));
            xTitleValMap.put(yVals.get(i), datelist.get(i));
            dayValMap.put(yVals.get(i), dayVals.get(i));
            kcalValMap.put(yVals.get(i), calorieVals.get(i));
            longValMap.put(yVals.get(i), xTitleVals.get(i));
        }

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String minVal = String.valueOf((int) Math.floor(e.getVal()));
                String xVal = minValMap.get(e);
                String dayVal = String.valueOf(dayValMap.get(e));
                String kcalVal = kcalValMap.get(e);
                String longDateVal = DateUtils2.formatShortDate(longValMap.get(e));
                param1Text.setText(minVal);
                param2Text.setText(xVal);
                param3Text.setText(dayVal);
                param4Text.setText(kcalVal);
                overallText.setText(longDateVal);
                adapter.setRecords(RecordQuery.getRecordsOfMonth(xTitleValMap.get(e)));
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Builds one bucket per padded day, with the bar x index equal to the day's position. Every
     * axis label is a formatted date, because the total view never relabels the last bar.
     */
    private void collectDays(List<SMRecord> originalRecords, ArrayList<String> xVals, ArrayList<String> datelist, ArrayList<BarEntry> yVals, ArrayList<String> minVals, ArrayList<String> dayValue) {
        int length = originalRecords.size();
        for (int i = 0; i < length; i++) {
            xVals.add(DateUtils2.formatYearDay(originalRecords.get(i).getCurrentDay()));
            datelist.add(originalRecords.get(i).getCurrentDay());
            yVals.add(new BarEntry(originalRecords.get(i).getDuringTime(), i));
            minVals.add(originalRecords.get(i).getCircuits());
            dayValue.add(originalRecords.get(i).getKcal());
        }
    }

    /**
     * Same per-day buckets as collectDays, plus a title list. The last bucket's axis label is
     * replaced by the localized "this day" string, while the title list keeps its real date for
     * the header.
     */
    private void collectDaysWithToday(List<SMRecord> originalRecords, ArrayList<String> xVals, ArrayList<String> datelist, ArrayList<BarEntry> yVals, ArrayList<String> minVals, ArrayList<String> dayValue, ArrayList<String> xTitleVals) {
        int length = originalRecords.size();
        for (int i = 0; i < length; i++) {
            xVals.add(DateUtils2.formatYearDay(originalRecords.get(i).getCurrentDay()));
            datelist.add(originalRecords.get(i).getCurrentDay());
            yVals.add(new BarEntry(originalRecords.get(i).getDuringTime(), i));
            minVals.add(originalRecords.get(i).getCircuits());
            dayValue.add(originalRecords.get(i).getKcal());
            xTitleVals.add(DateUtils2.formatYearDay(originalRecords.get(i).getCurrentDay()));
        }
        // On an empty list this index would be -1; loadPeriod's early return keeps the list from
        // being empty.
        xVals.set(xVals.size() - 1, getResources().getString(R.string.track_this_day));
    }

    /**
     * Groups the padded days into calendar-month buckets in first-seen order. Minutes, circuits
     * and kcal are summed, and days with a positive duration are counted. For example, three days
     * in one month with durations 0, 7 and 14 give a bar of 21 and an active-day count of 2.
     */
    private void collectMonths(List<SMRecord> originalRecords, ArrayList<String> xVals, ArrayList<String> datelist, ArrayList<BarEntry> yVals,
                               ArrayList<String> minVals, ArrayList<Integer> dayVals, ArrayList<String> calorieVals, ArrayList<String> xTitleVals) {

        List<String> xList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        List<Long> yList = new ArrayList<>();
        List<String> minList = new ArrayList<>();
        List<Integer> dayList = new ArrayList<>();
        List<String> calorieList = new ArrayList<>();

        for (int i = 0; i < originalRecords.size(); i++) {
            // The first seven characters form the month key. When the month has a single digit, as
            // in yyyy/M/d, the seventh character is a slash and is cut off, leaving yyyy/M.
            String currentMonth = originalRecords.get(i).getCurrentDay().substring(0, 7);
            if (currentMonth.charAt(currentMonth.length() - 1) == '/') {
                currentMonth = currentMonth.substring(0, 6);
            }
            // The linear lookup keeps months in the order they first appear. The output is
            // chronological only if the padded days are.
            if (!xList.contains(currentMonth)) {
                xList.add(currentMonth);
                labelList.add(currentMonth);
                yList.add(originalRecords.get(i).getDuringTime());
                minList.add(originalRecords.get(i).getCircuits());
                if (originalRecords.get(i).getDuringTime() > 0) {
                    dayList.add(1);
                } else {
                    dayList.add(0);
                }
                calorieList.add(originalRecords.get(i).getKcal());
            } else {
                int currentIndex = xList.indexOf(currentMonth);

                // Circuits and kcal are stored as strings, so they are parsed, summed as int and
                // written back as text.
                yList.set(currentIndex, yList.get(currentIndex) + originalRecords.get(i).getDuringTime());
                String min = String.valueOf(Integer.parseInt(minList.get(currentIndex)) + Integer.parseInt(originalRecords.get(i).getCircuits()));
                minList.set(currentIndex, min);
                if (originalRecords.get(i).getDuringTime() > 0) {
                    dayList.set(currentIndex, dayList.get(currentIndex) + 1);
                }
                String calorie = String.valueOf(Integer.parseInt(calorieList.get(currentIndex)) + Integer.parseInt(originalRecords.get(i).getKcal()));
                calorieList.set(currentIndex, calorie);
            }
        }

        int xLength = xList.size();
        for (int i = 0; i < xLength; i++) {
            xVals.add(DateUtils2.formatMonthLabel(xList.get(i)));
            datelist.add(labelList.get(i));
            yVals.add(new BarEntry(yList.get(i), i));
            minVals.add(minList.get(i));
            dayVals.add(dayList.get(i));
            calorieVals.add(calorieList.get(i));
            xTitleVals.add(DateUtils2.formatMonthLabel(xList.get(i)));
        }

        // The newest month's axis label becomes the localized "this month" string; the title list
        // keeps the formatted month.
        xVals.set(xVals.size() - 1, getResources().getString(R.string.track_this_month));


        xList.clear();
        labelList.clear();
        yList.clear();
        minList.clear();
        dayList.clear();
        dayList.clear();
    }

    /**
     * Splits the padded days into week buckets in two passes. The first measures how many
     * consecutive days fall in each week. The second walks the days with a shared index to sum
     * each week and build its "start-end" label. The first day is read directly, so the list must
     * not be empty.
     */
    private void collectWeeks(List<SMRecord> originalRecords, ArrayList<String> xVals, ArrayList<String> datelist, ArrayList<BarEntry> yVals,
                              ArrayList<String> minVals, ArrayList<Integer> dayVals, ArrayList<String> calorieVals, ArrayList<String> xTitleVals) {

        List<String> xList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        List<Long> yList = new ArrayList<>();
        List<String> minList = new ArrayList<>();
        List<Integer> dayList = new ArrayList<>();
        List<String> calorieList = new ArrayList<>();
        List<Integer> dayRage = new ArrayList<>();

        String currentDate = originalRecords.get(0).getCurrentDay();
        int counts = 0;

        // count the consecutive records that fall into each week
        for (int i = 0; i < originalRecords.size(); i++) {
            // Each day is compared with the first day of the current run. For example, seven days
            // of one week followed by two of the next give run sizes [7, 2]. The first iteration
            // always counts as the same week, so the runs add up to the number of days.
            boolean inSameWeek = DateUtils2.isSameWeek(currentDate, originalRecords.get(i).getCurrentDay());
            if (!inSameWeek) {
                dayRage.add(counts);
                currentDate = originalRecords.get(i).getCurrentDay();
                counts = 1;
            } else {
                counts++;
            }
            // The final run has no following week to close it, so it is appended on the last
            // iteration.
            if (i == originalRecords.size() - 1) {
                dayRage.add(counts);
            }
        }

        int index = 0;
        String startDate = "";
        String endDate = "";
        int recordCounts = 0;

        for (int i = 0; i < dayRage.size(); i++) {
            long min = 0;
            int day = 0;
            int calorie = 0;
            recordCounts = 0;
            for (int j = 0; j < dayRage.get(i); j++) {
                // The first week starts at its calendar week start even if use began mid-week.
                // Later weeks start at their first padded day.
                if (j == 0) {
                    if (i != 0) {
                        startDate = originalRecords.get(index).getCurrentDay();
                    } else {
                        startDate = DateUtils2.getWeekStartDate(originalRecords.get(index).getCurrentDay());
                    }
                }

                // The last week ends at its calendar week end, while earlier weeks end at their
                // last padded day. The label therefore covers the whole current week.
                if (j == dayRage.get(i) - 1) {
                    if (i != dayRage.size() - 1) {
                        endDate = originalRecords.get(index).getCurrentDay();
                    } else {
                        endDate = DateUtils2.getWeekEndDate(originalRecords.get(index).getCurrentDay());
                    }
                }
                // index is never reset between weeks, so it walks the padded days exactly once in
                // total across both loops.
                min += originalRecords.get(index).getDuringTime();
                day += Integer.parseInt(originalRecords.get(index).getCircuits());
                if (originalRecords.get(index).getDuringTime() > 0) {
                    recordCounts++;
                }
                calorie += Integer.parseInt(originalRecords.get(index).getKcal());
                index++;
            }
            // The raw "start-end" string goes to labelList for record queries, and its formatted
            // form becomes both the axis label and the header title.
            String formatedDate = DateUtils2.formatDashedRange(startDate + "-" + endDate);
            xList.add(formatedDate);
            labelList.add(startDate + "-" + endDate);
            yList.add(min);
            minList.add(String.valueOf(day));
            dayList.add(recordCounts);
            calorieList.add(String.valueOf(calorie));
        }

        int xLength = dayRage.size();
        for (int i = 0; i < xLength; i++) {
            xVals.add(xList.get(i));
            datelist.add(labelList.get(i));
            yVals.add(new BarEntry(yList.get(i), i));
            minVals.add(minList.get(i));
            dayVals.add(dayList.get(i));
            calorieVals.add(calorieList.get(i));
            xTitleVals.add(xList.get(i));
        }

        // The newest week's axis label becomes the localized "this week" string.
        xVals.set(xVals.size() - 1, getResources().getString(R.string.track_this_week));
        labelList.clear();
        xList.clear();
        yList.clear();
        minList.clear();
        dayList.clear();
        dayList.clear();
    }

    /**
     * Reads every stored record, normalizes each day string, and collapses the records into one
     * per day. datelist receives the distinct normalized days in first-occurrence order, the same
     * order as originalRecords, and fillRecords relies on those matching indexes.
     */
    private void consolidateRecords(List<SMRecord> originalRecords, List<String> datelist) {
        ArrayList<SMRecord> records = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        bbase.log(records.size() + "<<<consolidateDatas()>>>");
        Set<String> set = new HashSet<>();
        for (int i = 0; i < records.size(); i++) {
            String currentDay = records.get(i).getCurrentDay();
            currentDay = DateUtils2.normalizeDate(currentDay);
            if (!set.contains(currentDay)) {
                set.add(currentDay);

                SMRecord record = records.get(i);
                // The queried record object itself is rewritten with the normalized day before it
                // is kept.
                record.setCurrentDay(DateUtils2.normalizeDate(records.get(i).getCurrentDay()));
                originalRecords.add(record);
            } else {
                // A repeated day is merged into the most recently added entry, so records of one
                // day must come back from the query next to each other. Duration, circuits and
                // kcal are summed.
                SMRecord record = originalRecords.get(originalRecords.size() - 1);
                record.setDuringTime(record.getDuringTime() + records.get(i).getDuringTime());
                // Circuits and kcal are numeric strings, and they are added as long values; a
                // non-numeric value throws NumberFormatException out of loadPeriod.
                long circuits = Long.parseLong(record.getCircuits()) + Long.parseLong(records.get(i).getCircuits());
                record.setCircuits(String.valueOf(circuits));

                long kcal = Long.parseLong(record.getKcal()) + Long.parseLong(records.get(i).getKcal());
                record.setKcal(String.valueOf(kcal));

                originalRecords.set(originalRecords.size() - 1, record);
            }
        }

        for (int i = 0; i < records.size(); i++) {
            if (!datelist.contains(DateUtils2.normalizeDate(records.get(i).getCurrentDay()))) {
                datelist.add(DateUtils2.normalizeDate(records.get(i).getCurrentDay()));
            }
        }
    }

    /**
     * Turns the date range into one zero-valued record per day, with p_id set to the position,
     * then copies the duration, circuits and kcal of any day found in datelist. For example, a
     * 3-day range with data only on the middle day yields [0, data, 0]. Stored days outside the
     * range, or written in another format, are left out.
     */
    private void fillRecords(String[] aloneDay, List<SMRecord> aloneRecords, List<SMRecord> originalRecords, List<String> datelist) {
        for (int i = 0; i < aloneDay.length; i++) {

            SMRecord record = new SMRecord();
            record.setP_id(String.valueOf(i));
            record.setDuringTime(0);
            record.setCurrentDay(aloneDay[i]);
            record.setCircuits(String.valueOf(0));
            record.setKcal(String.valueOf(0));
            aloneRecords.add(record);
        }

        for (int i = 0; i < aloneRecords.size(); i++) {
            if (datelist.contains(aloneRecords.get(i).getCurrentDay())) {
                // The index in datelist is also valid in originalRecords because
                // consolidateRecords builds both lists in the same order.
                int index = datelist.indexOf(aloneRecords.get(i).getCurrentDay());
                SMRecord record = aloneRecords.get(i);
                record.setDuringTime(originalRecords.get(index).getDuringTime());
                record.setCircuits(originalRecords.get(index).getCircuits());
                record.setKcal(originalRecords.get(index).getKcal());
                aloneRecords.set(i, record);
            }
        }
    }

    /**
     * Finds every view, fills the BMI card, wires the card and dialog listeners, configures both
     * charts and loads the day view. It runs again on each rebuild, so listeners and chart
     * settings are replaced rather than added.
     */
    private void bindViews() {
        shareButton = (ImageView) rootView.findViewById(R.id.share_imagebutton);
        setupBmiChart();

        new SimpleDateFormat("yyyy/MM/dd").format(new Date());

        // Re-read on every bind, so a weight entered in the dialog appears after the rebuild.
        latestBmi = SportUtils.getLatestBmi();


        dayButton = (Button) rootView.findViewById(R.id.day_button);
        weekButton = (Button) rootView.findViewById(R.id.week_button);
        monthButton = (Button) rootView.findViewById(R.id.month_button);
        totalButton = (Button) rootView.findViewById(R.id.total_button);

        final ImageView shareBmi = (ImageView) rootView.findViewById(R.id.shareBMI);
        final ImageView arrow = (ImageView) rootView.findViewById(R.id.arrow);

        ImageView bmiInfo = (ImageView) rootView.findViewById(R.id.bmiInfo);
        final TextView currentWeight = (TextView) rootView.findViewById(R.id.currentWeight);
        final TextView currrentBMI = (TextView) rootView.findViewById(R.id.currentBMI);
        final TextView currrentStatus = (TextView) rootView.findViewById(R.id.currentStatus);

        TextView BMITitle = (TextView) rootView.findViewById(R.id.BMITitle);
        LinearLayout bmiPic = (LinearLayout) rootView.findViewById(R.id.bmiPic);

        final LinearLayout notAvailableLayout = (LinearLayout) rootView.findViewById(R.id.not_available_layout);


        // With a measurement, the placeholder hides and the chart, BMI value, category and weight
        // with its unit appear.
        if (latestBmi != null) {


            notAvailableLayout.setVisibility(View.GONE);
            bmiChart.setVisibility(View.VISIBLE);
            currrentStatus.setVisibility(View.VISIBLE);
            currentWeight.setVisibility(View.VISIBLE);
            currrentBMI.setVisibility(View.VISIBLE);
            currrentBMI.setText("" + latestBmi.getBmi());
            currrentStatus.setText("" + ProgramRecommender.getBmiCategory(latestBmi.getBmi()));

            if (latestBmi.isKG())
                currentWeight.setText(latestBmi.getWeight_kg() + "KG");
            else
                currentWeight.setText(latestBmi.getWeight_lb() + "LB");

            WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The usable width is the screen width minus 64dp. The arrow's left margin is that
            // width times BMI / 40. For example, 1000 px and a BMI of 22 give 550 px, and a BMI of
            // 40 or more reaches the full width.
            int w = (int) (width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.leftMargin = (int) (w * latestBmi.getBmi() / 40f);
            arrow.setLayoutParams(lp);

        } else {

            // With no measurement, tapping the placeholder opens the weight dialog. Closing it
            // rebuilds the screen in the same order as onCreateView, so the new BMI and chart
            // appear.
            notAvailableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeightSettingDialog weightDialog = new WeightSettingDialog(getActivity());

                    weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            bindViews();
                            loadPeriod(1);
                            bindClicks();
                        }
                    });
                    weightDialog.show();
                }
            });

            notAvailableLayout.setVisibility(View.VISIBLE);
            bmiChart.setVisibility(View.GONE);
            currentWeight.setVisibility(View.GONE);
            currrentBMI.setVisibility(View.GONE);
            currrentStatus.setVisibility(View.GONE);

        }

        shareBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // latestBmi is checked at click time, so a rebuild after entering a weight changes
                // what this button does.
                if (latestBmi == null) {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.current_data_not_available), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Intent intent = new Intent(getActivity(), HealthReportActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The title, the picture and the info icon all open the same BMI detail dialog.
        BMITitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BmiDetailDialog(getActivity()).show();
            }
        });

        bmiPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BmiDetailDialog(getActivity()).show();
            }
        });

        bmiInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BmiDetailDialog(getActivity()).show();
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The shared adapter is attached again on each bind, so the list keeps whatever records
        // loadPeriod last set.
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        recyclerView.setAdapter(adapter);

        expandLayout = (ExpandableLayout) rootView.findViewById(R.id.layout);
        RelativeLayout expandLayoutView = (RelativeLayout) rootView.findViewById(R.id.expand_layout);
        expandButton = (ImageView) rootView.findViewById(R.id.expand_button);
        expandLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // The arrow turns with the expansion fraction, so a half-open panel shows the icon
                // at 90 degrees and a fully open one at 180.
                expandButton.setRotation(expansionFraction * 180);
            }
        });
        expandLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandLayout.toggle();
                // The usage event is recorded only when the toggle leaves the panel expanded, not
                // when it collapses.
                if(expandLayout.isExpanded()) {
                    bbase.getUsageTracker().record("Daily_Workout_Track_Click", AppInfo.getCurrentName());
                }
            }
        });


        chartContent = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
        welcomePage = (LinearLayout) rootView.findViewById(R.id.welcome_page);

        generateReport = (RelativeLayout) rootView.findViewById(R.id.generate_report);

        settingWeight = (RelativeLayout) rootView.findViewById(R.id.setting_weight);
        // The weight setting entry uses the same dialog and rebuild sequence as the BMI
        // placeholder.
        settingWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeightSettingDialog weightDialog = new WeightSettingDialog(getActivity());

                weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bindViews();
                        loadPeriod(1);
                        bindClicks();
                    }
                });
                weightDialog.show();
            }
        });

        weekContent = (LinearLayout) rootView.findViewById(R.id.week_content);
        weekContent.setVisibility(View.GONE);


        shareRipple = (RippleBackground) rootView.findViewById(R.id.rippleShare);

        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);

        // The buttons were found above, so all four can be grayed here; the day button is
        // highlighted after loadPeriod below.
        resetPeriodButtons();
        shareRipple.startRippleAnimation();
        overallText = (TextView) rootView.findViewById(R.id.overall_textview);

        generateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (latestBmi == null) {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.current_data_not_available), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Intent intent = new Intent(getActivity(), HealthReportActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The header starts as today's month and day, and the day binder in loadPeriod overwrites
        // it whenever a date range exists.
        overallText.setText(getTodayLabel());

        param1Text = (TextView) rootView.findViewById(R.id.param1);
        param2Text = (TextView) rootView.findViewById(R.id.param2);
        param3Text = (TextView) rootView.findViewById(R.id.param3);
        param4Text = (TextView) rootView.findViewById(R.id.param4);
        param5Text = (TextView) rootView.findViewById(R.id.param5);
        param5Text.setText("");


        // The chart must be found and configured before loadPeriod, which writes data and
        // listeners into it.
        barChart = (BarChart) rootView.findViewById(R.id.chart);
        setupBarChart();

        loadPeriod(1);

        dayButton.setTextColor(Color.WHITE);
        dayButton.setBackgroundResource(R.drawable.button_2radius_selected);


        // A second full query decides whether the welcome card or the charts are shown.
        ArrayList<SMRecord> rs1 = SMDataHelper.getInstance().getDb().query(SMRecord.class);

        if (rs1 != null && rs1.size() > 0) {
            welcomePage.setVisibility(View.GONE);
            chartContent.setVisibility(View.VISIBLE);
        } else {
            welcomePage.setVisibility(View.VISIBLE);
            chartContent.setVisibility(View.GONE);
            // The empty-card event is recorded on every bind that finds no records, not only the
            // first.
            bbase.getUsageTracker().record("Track_Empty_Card_Show", AppInfo.getCurrentName());
            welcomePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bbase.getUsageTracker().record("Track_Empty_Card_Click", AppInfo.getCurrentName());
                }
            });
        }
    }

    /**
     * Finds and configures the weight and BMI line chart, loads its data, then sizes each y axis
     * from the history. The class itself is the selection listener, used to center the view on a
     * tapped point.
     */
    private void setupBmiChart() {
        bmiChart = (LineChart) rootView.findViewById(R.id.bmiChart);
        bmiChart.setOnChartValueSelectedListener(this);

        // no description text
        bmiChart.setDescription("");
        bmiChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        bmiChart.setTouchEnabled(true);

        // enable scaling and dragging
        bmiChart.setScaleMinima(SportUtils.getBmiHistoryByDay().size() / 6.0f, 1f);
        bmiChart.setDragDecelerationFrictionCoef(0.9f);
        bmiChart.setDragEnabled(true);
        bmiChart.setScaleEnabled(false);
        bmiChart.setDrawGridBackground(false);
        bmiChart.setHighlightPerDragEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        bmiChart.setPinchZoom(true);

        // set an alternative background color
        bmiChart.setBackgroundColor(Color.WHITE);

        // Data is loaded before the legend and axes are styled so that the chart has its data sets
        // in place first.
        loadBmiData();

        Legend l = bmiChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(10f);
        l.setTextColor(getActivity().getResources().getColor(R.color.legend_color));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        XAxis xAxis = bmiChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        float leftMax = Integer.MIN_VALUE;
        float leftMin = Integer.MAX_VALUE;
        float rightMax = Integer.MIN_VALUE;
        float rightMin = Integer.MAX_VALUE;
        for (SMBMI bmi : SportUtils.getBmiHistoryByDay()) {
            float bmiValue = bmi.getBmi();
            float weightValue;
            if (bmi.isKG())
                weightValue = bmi.getWeight_kg();
            else
                weightValue = SportUtils.poundsToKilograms(bmi.getWeight_lb());

            // Zeros are excluded from the minimums so that days without a measurement do not pull
            // the lower bound to 0.
            if (weightValue < rightMin && weightValue != 0)
                rightMin = weightValue;

            if (weightValue > rightMax)
                rightMax = weightValue;

            if (bmiValue < leftMin && bmiValue != 0)
                leftMin = bmiValue;

            if (bmiValue > leftMax)
                leftMax = bmiValue;
        }

        YAxis leftAxis = bmiChart.getAxisLeft();
        leftAxis.setTextColor(getActivity().getResources().getColor(R.color.bmi_color));
        // Each axis max is rounded up to the next ten above the largest value, and each min down
        // to the ten at or below the smallest nonzero value. For example, BMI values from 18.5 to
        // 24.3 give an axis of 10 to 30, and weights from 72.4 to 80.1 kg give 70 to 90.
        leftAxis.setAxisMaxValue(((int) (leftMax / 10) + 1) * 10);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setAxisMinValue((((int) (leftMin / 10)) * 10));
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = bmiChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setTextColor(getActivity().getResources().getColor(R.color.weight_color));
        rightAxis.setAxisMaxValue(((int) (rightMax / 10) + 1) * 10);
        rightAxis.setAxisMinValue(((int) (rightMin / 10)) * 10);
        rightAxis.setDrawGridLines(false);

        // Scrolls to the newest day so the latest measurement is visible first.
        bmiChart.moveViewToX(SportUtils.getBmiHistoryByDay().size() - 1);

        bmiChart.invalidate();
        bmiChart.notifyDataSetChanged();
    }

    /**
     * Gets today label.
     *
     * @return the today label
     */
    public String getTodayLabel() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to give the 1–12 value passed to
        // getMonthName.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String monthText = DateUtils2.getMonthName(month);
        String dayText = "" + day;

        return monthText + " " + dayText;
    }

    /**
     * Routes the share and period buttons to onClick. It must run after bindViews has assigned
     * those buttons, which is why every rebuild calls it last.
     */
    private void bindClicks() {
        shareButton.setOnClickListener(this);
        dayButton.setOnClickListener(this);
        weekButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        totalButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each case records a usage event for the button before switching the view.
        switch (v.getId()) {
            case R.id.share_imagebutton:
                bbase.getUsageTracker().record("Track_Share_Click", AppInfo.getCurrentName());
                shareReport();
                break;
            case R.id.day_button:
                bbase.getUsageTracker().record("Track_State_Day_Click", AppInfo.getCurrentName());
                showDay();
                break;
            case R.id.week_button:
                bbase.getUsageTracker().record("Track_State_Week_Click", AppInfo.getCurrentName());
                showWeek();
                break;
            case R.id.month_button:
                bbase.getUsageTracker().record("Track_State_Month_Click", AppInfo.getCurrentName());
                showMonth();
                break;
            case R.id.total_button:
                bbase.getUsageTracker().record("Track_State_Total_Click", AppInfo.getCurrentName());
                showTotal();
                break;
            default:
                break;
        }
    }

    /**
     * Grays all four period buttons. Each show method then highlights only its own button, so
     * exactly one looks selected.
     */
    private void resetPeriodButtons() {

        dayButton.setTextColor(Color.rgb(215, 215, 215));
        dayButton.setBackgroundResource(R.drawable.button_2radius_not_selected);

        weekButton.setTextColor(Color.rgb(215, 215, 215));
        weekButton.setBackgroundResource(R.drawable.button_2radius_not_selected);

        monthButton.setTextColor(Color.rgb(215, 215, 215));
        monthButton.setBackgroundResource(R.drawable.button_2radius_not_selected);

        totalButton.setTextColor(Color.rgb(215, 215, 215));
        totalButton.setBackgroundResource(R.drawable.button_2radius_not_selected);
    }

    /**
     * Packs the header and summary texts currently on screen into the share screen's extras. The
     * shared numbers are those of the selected period and bar. param1 feeds both the count and the
     * time, and param2 feeds both exercises and circuits.
     */
    private void shareReport() {
        shareRipple.stopRippleAnimation();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(getActivity(), ShareDetailActivity.class);
        bundle.putString("PROGRAM_NAME", overallText.getText().toString());
        bundle.putString("PROGRAM_COUNTS", param1Text.getText().toString());
        bundle.putString("PROGRAM_TIMES", param1Text.getText().toString() + " " + getString(R.string.min));
        bundle.putString("PROGRAM_EXERCISES", param2Text.getText().toString());
        bundle.putString("PROGRAM_CIRCUITS", param2Text.getText().toString());
        bundle.putString("PROGRAM_KCAL", param4Text.getText().toString());
        bundle.putString("PROGRAM_DAY", param3Text.getText().toString());
        // These flags come from the period field, so they follow the last loadPeriod call even if
        // that call returned early.
        bundle.putBoolean("NEEDS_SHOW_TOTAL", period == 4);
        bundle.putBoolean("NEEDS_SHOW_DAY", period == 1);
        bundle.putInt("PROGRAM_SHARE_TYPE", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Each show method grays all buttons, highlights its own, then reloads the chart with its
     * period number (1 day, 2 week, 3 month, 4 total).
     */
    private void showDay() {
        resetPeriodButtons();
        dayButton.setTextColor(Color.WHITE);
        dayButton.setBackgroundResource(R.drawable.button_2radius_selected);

        loadPeriod(1);
    }

    private void showWeek() {

        resetPeriodButtons();

        weekButton.setTextColor(Color.WHITE);
        weekButton.setBackgroundResource(R.drawable.button_2radius_selected);

        loadPeriod(2);
    }

    private void showMonth() {

        resetPeriodButtons();

        monthButton.setTextColor(Color.WHITE);
        monthButton.setBackgroundResource(R.drawable.button_2radius_selected);

        loadPeriod(3);
    }

    private void showTotal() {

        resetPeriodButtons();

        totalButton.setTextColor(Color.WHITE);
        totalButton.setBackgroundResource(R.drawable.button_2radius_selected);

        loadPeriod(4);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Only the BMI chart uses this listener. It centers the tapped point over 500 ms on the
        // axis of the data set it belongs to, the left axis for BMI (index 0) and the right for
        // weight (index 1).
        bmiChart.centerViewToAnimated(e.getXIndex(), e.getVal(), bmiChart.getData().getDataSetByIndex(dataSetIndex)
                .getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only the first time; later calls return the cached view
        // with its data as it was.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_track_layout,
                    container, false);


            bindViews();

            loadPeriod(1);
            bindClicks();
        }
        // A cached view may still be attached to the container of an earlier view instance.
        // Android allows a view only one parent, so it is removed before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next resume should rebuild from the database.
        resumeNeeded = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only resumes that follow a pause rebuild the screen; page-view and daily unique-view
        // events are recorded on every resume.
        if(resumeNeeded) {
            bindViews();
            loadPeriod(1);
            bindClicks();
            resumeNeeded = false;
        }

        bbase.getUsageTracker().record("Track_Fragment_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Track_Fragment_UV");



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible and there is no banner or it has expired, the container is
        // cleared and a new load starts. Exceptions from the ad setup are printed and not
        // rethrown.
        if (isVisibleToUser && (bannerAds == null || bannerAds.isExpired())) {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An interstitial load starts only when none is already loading and a banner object is
            // present.
            if (!CApplication.adLoading && bannerAds != null)
                CApplication.loadInterstitialAds();
        }
    }

    /**
     * Configures the bar chart's fixed look. Both y axes are hidden, and the left axis starts at 0
     * so bars grow from the baseline. The offsets leave 80 px above and 120 px below for labels.
     * Every x label is drawn, and the legend is off. Touch stays enabled so taps reach the period
     * listeners.
     */
    private void setupBarChart() {
        barChart.setOnChartGestureListener(this);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setScaleEnabled(false);
        barChart.setNoDataText(null);

        barChart.setViewPortOffsets(5, 80, 5, 120);
        barChart.setDescription("");
        barChart.setTouchEnabled(true);
        barChart.setDrawValueAboveBar(false);
        barChart.setMaxVisibleValueCount(20);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setSpaceTop(0);

        rightAxis.setSpaceBottom(0);

        barChart.setDrawGridBackground(false);
        XAxis xLabels = barChart.getXAxis();
        xLabels.setTextSize(14f);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTextColor(Color.rgb(179, 179, 179));
        xLabels.setLabelsToSkip(0);
        xLabels.setTypeface(Typeface.SANS_SERIF);
        xLabels.setDrawAxisLine(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);
    }
}
