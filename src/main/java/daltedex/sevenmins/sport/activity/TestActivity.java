/*
 * A debug screen that shows build, unlock-ad and channel details each time it resumes. It offers
 * public handlers that take the clicked View: they write preference flags, turn the lock screen on
 * or off, toggle debug mode, list remote switch states and insert workout records into the
 * database. onCreate closes the screen unless it was started with the "action_seven_fit_test"
 * intent action. The record dialog keeps the picked date in one-element arrays that the picker
 * listener updates and the confirm button reads. After saving, both write buttons send two refresh
 * broadcasts so other screens reload.
 */
package daltedex.sevenmins.sport.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.sdk.AdManager;

import daltedex.sevenmins.sport.MainPackageChecker;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class TestActivity extends AppCompatActivity {

    /**
     * Held only in memory by this instance, so a recreated activity starts again at false whatever
     * state bbase.Debug and AdManager were left in.
     */
    private boolean debugMode = false;

    /**
     * Formats epoch milliseconds as date plus time for the device's locale and time zone; a stored
     * default of 0 therefore shows as the epoch start in local time.
     */
    private String formatTime(long timestamp){
        return DateUtils.formatDateTime(this, timestamp, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * Maps the three-state Boolean to text: null means RemoteSwitchManager holds no value for the
     * name, and it is shown as "false(not config)" so an unset switch can be told apart from a
     * real false.
     */
    private String getRemoteSwitchState(String name){
        Boolean b = RemoteSwitchManager.getInstance().getSwitchState(name);
        return b == null ? "false(not config)" : b.toString();
    }

    /**
     * Run from onResume, so the three text views show fresh values each time the screen comes back
     * to the front.
     */
    private void refreshInfo(){
        showBuildInfo();
        showUnlockAdInfo();
        showChannelInfo();
    }

    private void showBuildInfo(){
        StringBuilder sb = new StringBuilder();
        // Version and build time are literals here, not read from the package; the current clock
        // reading is appended so it can be compared with the stored ad time shown below.
        sb.append("Version: ").append("3.0.2").append("\n")
                .append("BuildTime: ").append("201711141734").append("\n")
                .append("System.currentTimeMillis： ").append(formatTime(System.currentTimeMillis()));
        TextView info = (TextView) findViewById(R.id.info);
        info.setText(sb);
    }

    private void showUnlockAdInfo(){
        StringBuilder sb = new StringBuilder();
        // Both values come from PreferenceHelper with defaults 0L and 0, so before any ad has been
        // shown the screen shows the epoch date and a count of 0.
        sb.append("解锁插屏广告信息:").append("\n")
                .append("上次展示时间：").append(formatTime(PreferenceHelper.getInstance().getLong("LAST_SHOW_USER_PRESENT_AD_TIME", 0L))).append("\n")
                .append("上次展示时间当天的展示次数：").append(PreferenceHelper.getInstance().getInt("TODAY_SHOW_USER_PRESENT_AD_COUNT", 0)).append("\n");
        TextView info = (TextView) findViewById(R.id.user_present_ad);
        info.setText(sb);
    }

    private void showChannelInfo(){
        TextView referrer = (TextView) findViewById(R.id.referrer);
        StringBuilder sb = new StringBuilder();
        sb.append("渠道信息：").append(bbase.getAppInfo().getChannel()).append("\n");
        referrer.setText(sb);
    }

    public void ResetAB(View view) {

        // The index the dialog passes as which points straight into this array, so the order here
        // decides which value each row stores.
        final String []ABS = {"AB_A","AB_B","AB_C","AB_D"};
        new AlertDialog.Builder(view.getContext()).setTitle("请选择，强制关闭app后生效").setItems(ABS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Stores the chosen group under "abtest_user"; the dialog title tells the user the
                // app must be force-closed before the choice takes effect.
                PreferenceHelper.getInstance(bbase.getApplication()).putString("abtest_user", ABS[which]);
            }
        }).create().show();

    }

    public void checkPriority(View view){

        // Reads the clock before and after the lock-screen check, so the toast shows the elapsed
        // milliseconds followed by a can-show or cannot-show label, for example 12 then the
        // can-show text.
        long time = System.currentTimeMillis();
        boolean canShow = MainPackageChecker.canShowLockScreen(this);
        StringBuilder sb = new StringBuilder();
        sb.append("共耗时:")
                .append(System.currentTimeMillis() - time)
                .append(canShow ? " 可以展示" : " 无法展示");

        Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT).show();
    }

    public void closeLS(View view) {

        // Turns the lock screen off in two places, the LOCKSCREEN_ENABLE preference and bbase's
        // lock screen object; openLS mirrors this with true and enable.
        PreferenceHelper.getInstance().putBoolean("LOCKSCREEN_ENABLE",false);
        String adConifg = bbase.useGbjs() ? bbase.getAccountConfig().getAds().getGbjs().getSourceName() : bbase.getAccountConfig().getAds().getOthers().get(8).getSourceName();
        bbase.getLockScreen().disable(true);

    }

    public void firebaseRemoteClick(View view) {
    }


    public void getRemoteConfig(View view) {

        // Only asks RemoteSwitchManager for a forced refresh and shows nothing; showRemoteConfig
        // reads every state again each time it is pressed.
        RemoteSwitchManager.getInstance().forceRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Log.i("TestActivity", "onCreate: " + System.currentTimeMillis());
        String action = this.getIntent().getAction();
        // Calling equals on the literal handles a null action too. Calling finish inside onCreate
        // makes Android skip onStart and onResume, so refreshInfo never runs for such a launch.
        if (!"action_seven_fit_test".equals(action)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshInfo();

    }

    public void openLS(View view) {

        PreferenceHelper.getInstance().putBoolean("LOCKSCREEN_ENABLE", true);
        String adConifg = bbase.useGbjs() ? bbase.getAccountConfig().getAds().getGbjs().getSourceName() : bbase.getAccountConfig().getAds().getOthers().get(8).getSourceName();
        bbase.getLockScreen().enable(true);

    }

    public void showRemoteConfig(View v){

        // One label per switch in the order listed, with sw39 placed after sw43, each followed by
        // the text from getRemoteSwitchState.
        String [] items = new String[]{
                "sw35:  " + getRemoteSwitchState("sw35"),
                "sw36:  " + getRemoteSwitchState("sw36"),
                "sw37:  " + getRemoteSwitchState("sw37"),
                "sw38:  " + getRemoteSwitchState("sw38"),
                "sw40:  " + getRemoteSwitchState("sw40"),
                "sw41:  " + getRemoteSwitchState("sw41"),
                "sw42:  " + getRemoteSwitchState("sw42"),
                "sw43:  " + getRemoteSwitchState("sw43"),
                "sw39:  " + getRemoteSwitchState("sw39"),
                "sw44:  " + getRemoteSwitchState("sw44"),
                "sw45:  " + getRemoteSwitchState("sw45"),
                "sw46:  " + getRemoteSwitchState("sw46")
        };
        // With a null item listener the rows are display only; tapping one just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("当前开关配置")
                .setItems(items, null)
                .show();
    }

    public void switchDebugMode(View v){
        Button btn = (Button) v;
        // Each press flips the flag and pushes it to bbase.Debug, the button label and
        // AdManager.sDebugMode, while bbase.setMode receives "debug" whether debug is being turned
        // on or off.
        debugMode = !debugMode;
        bbase.Debug.setEnabled(debugMode);
        Log.i("TestActivity", "switchDebugMode: " + debugMode);
        bbase.setMode("debug");
        btn.setText(debugMode ? "Debug模式开启" : "Debug模式关闭");
        AdManager.sDebugMode = debugMode;
    }

    public void writeDataToDb(View view) {

        // Loaded once when the dialog opens; the popup menu and both write buttons all read this
        // same list.
        final List<ProgrameModel> programs = SMDataHelper.getInstance().getProgrameDatas();

        View v = View.inflate(this, R.layout.dialog_test_write_db, null);

        final DatePicker datePicker = (DatePicker) v.findViewById(R.id.date_picker);
        final EditText programInput = (EditText) v.findViewById(R.id.program);
        programInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(TestActivity.this, programInput);
                Menu menu = popupMenu.getMenu();
                // Each item's id and order are its index in programs and its title is the program
                // id, so item.toString() yields the id text that goes into the field.
                int i = 0;
                for(ProgrameModel pm : programs){
                    menu.add(0, i, i, pm.get_id());
                    i++;
                }
                // The reminder_action menu entries are appended after the program entries in the
                // same popup.
                getMenuInflater().inflate(R.menu.reminder_action, menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bbase.log(item.toString());
                        programInput.setText(item.toString());
                        // Returning false reports the click as not consumed; the field text has
                        // already been set by then.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        final Calendar calendar = Calendar.getInstance();
        // One-element arrays let the anonymous listener change values that these final locals
        // could not otherwise change. They start at today, and DatePicker months are zero-based
        // like Calendar.MONTH, so they can be set back directly.
        final int[] year = {calendar.get(Calendar.YEAR)};
        final int[] month = {calendar.get(Calendar.MONTH)};
        final int[] day = {calendar.get(Calendar.DAY_OF_MONTH)};
        datePicker.init(year[0], month[0], day[0], new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int _year, int _month, int _day) {
                year[0] = _year;
                month[0] = _month;
                day[0] = _day;
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(v);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "自动写入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Auto-write starts at local midnight six days ago and saves one record per
                // program, moving one day forward after each. With 7 programs the dates run from
                // six days ago through today, and with more programs they run past today. Each
                // record uses a random program drawn from indices 0 to 5, not the program at i.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.add(Calendar.DAY_OF_YEAR, -6);
                for(int i = 0; i < programs.size(); i++){
                    SMRecord r = new SMRecord();
                AbstractModels pm = programs.get((new Random()).nextInt(6));
                    String p_id = pm.get_id();
                    // The date text is formatted yyyy/MM/dd in the default time zone from the same
                    // milliseconds as createTime, so both fields describe the same day.
                    String currentDay = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTimeInMillis());
                    String kcal = pm.getKcal() + "";
                    r.setP_id(p_id);
                    r.setCircuits("1");
                    r.setCreateTime(calendar.getTimeInMillis());
                    // Fixed values for generated records: circuits "1", duration 7 and end time 0,
                    // while kcal is the program's kcal turned into text.
                    r.setDuringTime(7);
                    r.setEndTime(0);
                    r.setKcal(kcal);
                    r.setCurrentDay(currentDay);
                    SMDataHelper.getInstance().getDb().save(r);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                // Sent once after all records are saved; "CHALLENGE_NEED_REFRESH" is the action
                // ThirtyDaysActivity's receiver listens for.
                Intent intent = new Intent();
                intent.setAction("REFRESH_FRAGMENT_BROADCAST");
                sendBroadcast(intent);
                Intent intent1 = new Intent();
                intent1.setAction("CHALLENGE_NEED_REFRESH");
                sendBroadcast(intent1);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds midnight of the picked date from the arrays, then saves a single record
                // with the same fixed fields and a random program, and sends the same two
                // broadcasts.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year[0]);
                calendar.set(Calendar.MONTH, month[0]);
                calendar.set(Calendar.DAY_OF_MONTH, day[0]);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                SMRecord r = new SMRecord();
                AbstractModels pm = programs.get((new Random()).nextInt(6));
                String p_id = pm.get_id();
                String currentDay = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTimeInMillis());
                String kcal = pm.getKcal() + "";
                r.setP_id(p_id);
                r.setCircuits("1");
                r.setCreateTime(calendar.getTimeInMillis());
                r.setDuringTime(7);
                r.setEndTime(0);
                r.setKcal(kcal);
                r.setCurrentDay(currentDay);
                SMDataHelper.getInstance().getDb().save(r);
                Intent intent = new Intent();
                intent.setAction("REFRESH_FRAGMENT_BROADCAST");
                sendBroadcast(intent);
                Intent intent1 = new Intent();
                intent1.setAction("CHALLENGE_NEED_REFRESH");
                sendBroadcast(intent1);
            }
        });
        dialog.show();
    }
}
