/*
 * Runs the settings screen: a list of stored reminders with a header and a footer holding
 * feedback, rate, share and a hidden test entry. onCreate sets the title and toolbar back
 * handling, inflates the header and footer, loads the reminders, and wires the buttons and list
 * gestures. Every onResume reloads the reminders from the database, so changes made in
 * AddReminderActivity appear on return. A tap opens a reminder for editing, and a long press
 * offers to delete it. When started with NEED_REFRESH, it broadcasts the refresh action that
 * MainActivity's receiver handles.
 */
package daltedex.sevenmins.sport.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.rate.RateDialogApi;
import com.daltedex.business.utils.PreferenceHelper;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.adapter.ReminderAdapter;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMReminder;
import daltedex.sevenmins.sport.utils.FeedbackMailer;
import daltedex.sevenmins.sport.utils.ShareUtils;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

    private LinearLayout rateUsButton;
    private LinearLayout testButton;
    private LinearLayout feedbackButton;
    private LinearLayout shareButton;
    private ListView reminderList;
    private ReminderAdapter reminderAdapter;
    private TextView versionText;

    /**
     * Ordered like the adapter rows, but offset by one because the list header occupies position
     * 0.
     */
    private ArrayList<SMReminder> reminders;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me_layout;
    }

    @Override
    protected SmToolbarType getToolbarType() {
        return SmToolbarType.NORMAL_BACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        if(null != toolbar) {
            // If there are back-stack entries, all of them are popped (the inclusive pop with a
            // null name). Otherwise the activity finishes.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbase.getUsageTracker().record("Setting_Back_Click", AppInfo.getCurrentName());
                    FragmentManager fm = getSupportFragmentManager();
                    if(fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }else {
                        SettingActivity.this.finish();
                    }
                }
            });
        }
        // The order matters: initViews finds reminderList and the footer buttons, which
        // setupAdapter and setupListeners then use.
        initViews();
        setupAdapter();
        setupListeners();
        getStatusBarHeight();

        // Asks MainActivity to refresh its workout tab, which may also trigger its daily rate
        // prompt.
        if (getIntent().getBooleanExtra("NEED_REFRESH", false)) {
            Intent refreshIntent = new Intent();
            refreshIntent.setAction(MainActivity.RefreshReceiver.REFRESH_FRAGMENT_ACTION);
            getActivityContext().sendBroadcast(refreshIntent);
        }
    }

    /**
     * The position is already an index into reminders, with the header offset removed. Delete
     * cancels the reminder's alarm before removing its database row, then drops it from the list
     * and refreshes the adapter.
     */
    private void showDeleteReminderDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.dialog_cancel_reminder_title));
        builder.setPositiveButton(getResources().getString(R.string.dialog_cancel_reminder_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                bbase.getUsageTracker().record("Dialog_DelR_Delete_Click", AppInfo.getCurrentName());
                SMReminder deletedReminder = reminders.get(position);
                AlarmScheduler.cancelAlarm(SettingActivity.this, deletedReminder);
                SMDataHelper.getInstance().getDb().delete(deletedReminder);
                reminders.remove(position);
                reminderAdapter.notifyDataSetChanged();
            }
        })
        .setNegativeButton(R.string.dialog_cancel_reminder_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                bbase.getUsageTracker().record("Dialog_DelR_Cancel_Click", AppInfo.getCurrentName());
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The buttons are fetched only after show(), because AlertDialog creates them when the
        // dialog is shown.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.color_text));
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.color_text));
        bbase.getUsageTracker().record("Dialog_DelR_Show", AppInfo.getCurrentName());
    }

    /**
     * Only sets the toolbar title.
     */
    private void setTransparentStatusBar() {
        String title = getResources().getString(R.string.settings);
        setTitleText(title);
    }

    /**
     * Re-queries all reminders and hands the new list to the adapter. The field is replaced too,
     * so later click positions index the fresh list.
     */
    private void setTranslucentStatusBar() {
        reminders = SMDataHelper.getInstance().getDb().query(SMReminder.class);
        reminderAdapter.setReminders(reminders);
    }

    /**
     * Wires the add button, which opens AddReminderActivity with no reminder extra.
     */
    private void getStatusBarHeight() {
        View addReminderButton = findViewById(R.id.add_tag);
        addReminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bbase.getUsageTracker().record("Setting_Reminder_Add_Click", AppInfo.getCurrentName());
                Intent intent = new Intent(getActivityContext(), AddReminderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // The footer is inflated without a parent. Its feedback, rate and test entries are
        // therefore looked up on the inflated view itself rather than through the activity.
        View rootView = LayoutInflater.from(this).inflate(R.layout.fragment_me_bottom, null);
        View headerView = LayoutInflater.from(this).inflate(R.layout.fragment_me_header, null);
        reminderList = (ListView) findViewById(R.id.reminder_container);
        reminderList.addFooterView(rootView);
        // The header and footer are added before setupAdapter calls setAdapter, which older
        // ListView versions require.
        reminderList.addHeaderView(headerView);
        shareButton = (LinearLayout)findViewById(R.id.share);

        versionText = (TextView) findViewById(R.id.version);
        versionText.setText("3.0.2");

        feedbackButton = (LinearLayout) rootView.findViewById(R.id.feedback);
        rateUsButton = (LinearLayout) rootView.findViewById(R.id.rate_us);
        testButton = (LinearLayout) rootView.findViewById(R.id.test);
        // The test entry is always hidden here, so its listener can only be triggered if something
        // else makes the view visible.
        testButton.setVisibility(View.GONE);
    }

    private void setupListeners() {
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bbase.getUsageTracker().record("Base_Feedback_Click", AppInfo.getCurrentName());
                FeedbackMailer.sendFeedbackEmail(v.getContext());
            }
        });

        // Stamping LAST_SHOW_RATE_US here also suppresses MainActivity's touch-triggered prompt
        // for the rest of the day. Any rate action sets NEED_TO_RATE.
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bbase.getUsageTracker().record("Base_Rate_Click", AppInfo.getCurrentName());
                bbase.rate().setFeatureTitle(SettingActivity.this.getString(R.string.app_name));
                bbase.rate().setRateActionListener(new RateDialogApi.OnRateActionListener() {
                    @Override
                    public void onAction(int currentAction) {
                        PreferenceHelper.getInstance().putBoolean("NEED_TO_RATE", true);
                    }
                });
                bbase.rate().showDialog(SettingActivity.this.getActivityContext(), "feedback@app.example");
                PreferenceHelper.getInstance().putLong("LAST_SHOW_RATE_US", System.currentTimeMillis());
            }
        });

        testButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, TestActivity.class);
                intent.setAction("action_seven_fit_test");
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Setting_Share_Click", AppInfo.getCurrentName());
                shareApp();
            }
        });
        reminderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                bbase.getUsageTracker().record("Setting_Reminder_Item_Click", AppInfo.getCurrentName());
                // position 0 is the list header
                if (position > 0 && reminders.size() >= position) {
                    // With 3 reminders, rows 1 to 3 map to indexes 0 to 2. The footer at position
                    // 4 fails the size check (3 >= 4 is false) and is ignored.
                    SMReminder selected = reminders.get(position - 1);
                    Intent intent = new Intent(getActivityContext(), AddReminderActivity.class);
                    intent.putExtra("reminder", selected);
                    startActivity(intent);
                }
            }
        });
        reminderList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                bbase.getUsageTracker().record("Setting_Reminder_Long_Click", AppInfo.getCurrentName());
                if (position > 0 && reminders.size() >= position) {
                    showDeleteReminderDialog(position - 1);
                }
                // Returning true consumes the long press, so a normal click is not also delivered
                // for the same gesture.
                return true;
            }
        });
    }

    /**
     * Builds the adapter over the initial reminder query. onResume replaces the list each time the
     * screen returns.
     */
    private void setupAdapter() {
        reminders = SMDataHelper.getInstance().getDb().query(SMReminder.class);
        reminderAdapter = new ReminderAdapter(this, R.layout.reminder_item, reminders);
        reminderList.setAdapter(reminderAdapter);
    }


    private void shareApp() {
        ShareUtils.shareText(getResources().getString(R.string.app_share));
    }

    /**
     * Records a page view on every resume and a once-per-day view through
     * UsageCommon.cRecordByDay, then reloads the reminders.
     */
    @Override
    public void onResume() {
        super.onResume();

        bbase.getUsageTracker().record("Setting_Activity_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Setting_Activity_UV");

        setTranslucentStatusBar();
    }

}
