/*
 * Holds the event names used for usage tracking, plus a helper that records an event at most once
 * a day. Most names are fixed strings equal to their field names. The methods build names by
 * appending a caller-given suffix after an underscore. cRecordByDay keeps a day stamp for each
 * event in PreferenceHelper, using the event name itself as the key. It sends the event with
 * AppInfo's mode name as its value.
 */
package daltedex.sevenmins.sport.bbase;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All members are static, and nothing here is held in memory; the only state is the day stamps
 * written to preferences.
 */
public class UsageCommon {

    // Records the given event at most once per calendar day.
    public static void cRecordByDay(String action){
        // SimpleDateFormat uses the device's default time zone, so the day boundary follows local
        // time. Making a fresh formatter on each call means no instance is shared between threads.
        String todayTimeStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The stored stamp is compared as a whole eight-digit string, so any other day counts as
        // new, including the same day of another month or year. An event never stamped before gets
        // the zero default, which no formatted day can equal, so its first call always records.
        if (!PreferenceHelper.getInstance().getString(action, "00000000").equals(todayTimeStr)) {
            bbase.log("cRecordByDay -> key");
            // The value sent with the event is the current mode name, so the same action recorded
            // under different modes carries different values.
            bbase.getUsageTracker().record(action, AppInfo.getCurrentName());
            // The stamp is written only after record returns, so if recording throws, no stamp is
            // saved and a later call on the same day tries again.
            PreferenceHelper.getInstance().putString(action, todayTimeStr);
        }
    }

    /**
     * Each fixed constant's value repeats its field name exactly, and that string is the event
     * name passed on to the tracker. Editing a value changes what gets recorded; renaming only the
     * field does not.
     */
    public static final String Dialog_Unlock_Show = "Dialog_Unlock_Show";
    public static final String Dialog_Unlock_Invite_Click = "Dialog_Unlock_Invite_Click";
    public static final String Dialog_Unlock_Close_Click = "Dialog_Unlock_Close_Click";
    public static final String Dialog_Unlock_Back_Click = "Dialog_Unlock_Back_Click";

    /**
     * Follows the same show-then-clicks pattern as the unlock dialog, with two button clicks and
     * no back event.
     */
    public static final String Dialog_DelR_Show = "Dialog_DelR_Show";
    public static final String Dialog_DelR_Cancel_Click = "Dialog_DelR_Cancel_Click";
    public static final String Dialog_DelR_Delete_Click = "Dialog_DelR_Delete_Click";

    // ---------------- tabs ---------------------
    public static final String Tab_Workout_Click = "Tab_Workout_Click";
    /**
     * Each tab has its own click constant rather than a suffix built from one method.
     */
    public static final String Tab_Track_Click = "Tab_Track_Click";
    public static final String Tab_Achievement_Click = "Tab_Achievement_Click";

    // ---------------- workout ---------------------
    public static final String Workout_Fragment_UV = "Workout_Fragment_UV";
    /**
     * UV and PV names come in pairs that differ only in the last segment. Both are plain
     * constants, so how often each is sent depends on the caller, not on this class.
     */
    public static final String Workout_Fragment_PV = "Workout_Fragment_PV";
    public static final String Weekly_Card_Click = "Weekly_Card_Click";
    public static final String Daily_Workout_Track_Click = "Daily_Workout_Track_Click";
    public static final String Workout_Overall_Show = "Workout_Overall_Show";
    public static final String Workout_Overall_Click = "Workout_Overall_Click";


    public static final String Play_Activity_UV = "Play_Activity_UV";
    public static final String Play_Activity_PV = "Play_Activity_PV";

    /**
     * Builds a per-theme name by appending the theme after an underscore, e.g. theme "x" gives
     * "Action_Activity_UV_x". A null theme is concatenated as the text "null" rather than failing.
     */
    public static final String Action_Activity_UV(String theme) {
        return "Action_Activity_UV_" + theme;
    }

    /**
     * Uses the same scheme as the UV builder, so the two names for one theme differ only in the UV
     * or PV segment.
     */
    public static final String Action_Activity_PV(String theme) {
        return "Action_Activity_PV_" + theme;
    }

    public static final String Guide_List_Show_UV = "Guide_List_Show_UV";
    public static final String Guide_List_Show_PV = "Guide_List_Show_PV";

    /**
     * The theme is appended unchanged, so themes that differ only in case or spacing produce
     * distinct event names.
     */
    public static final String Guide_List_Program_Click(String theme) {
        return "Guide_List_Program_Click_" + theme;
    }

    public static final String Guide_List_Back_Click = "Guide_List_Back_Click";

    public static final String Weight_Dialog_Show_UV = "Weight_Dialog_Show_UV";
    public static final String Weight_Dialog_Show_PV = "Weight_Dialog_Show_PV";
    public static final String Weight_Dialog_Save_Click = "Weight_Dialog_Save_Click";

    public static final String Program_Activity_UV = "Program_Activity_UV";
    public static final String Program_Activity_PV = "Program_Activity_PV";
    public static final String Program_Back_Click = "Program_Back_Click";
    /**
     * The state_day text is appended as given, so the set of names this can produce is open-ended
     * rather than a fixed list.
     */
    public static final String Program_Item_Click(String state_day) {
        return "Program_Item_Click_" + state_day;
    }
    public static final String Program_Go_Click = "Program_Go_Click";

    // ---------------- track ---------------------
    public static final String Track_State_Day_Click = "Track_State_Day_Click";
    /**
     * The track period clicks are separate constants, one each for Day, Week, Month and Total.
     */
    public static final String Track_State_Week_Click = "Track_State_Week_Click";
    public static final String Track_State_Month_Click = "Track_State_Month_Click";
    public static final String Track_State_Total_Click = "Track_State_Total_Click";

    public static final String Track_Empty_Card_Show = "Track_Empty_Card_Show";
    public static final String Track_Empty_Card_Click = "Track_Empty_Card_Click";

    public static final String Track_Share_Click = "Track_Share_Click";

    public static final String Track_Fragment_UV = "Track_Fragment_UV";
    public static final String Track_Fragment_PV = "Track_Fragment_PV";

    /**
     * The returned name starts with the shortened Noti_ prefix, not the method name, e.g.
     * state_day "3" gives "Noti_New_Show_3". Anyone searching recorded events must use the Noti_
     * form.
     */
    public static final String Notification_New_Show(String state_day) {
        return "Noti_New_Show_" + state_day;
    }

    /**
     * Old notification names take a ping_id suffix where the new ones take state_day, and both
     * still share the Noti_ prefix.
     */
    public static final String Notification_Old_Show(String ping_id) {
        return "Noti_Old_Show_" + ping_id;
    }

    /**
     * The new family's second event is Start, whereas the old family's second event is Click.
     */
    public static final String Notification_New_Start(String state_day) {
        return "Noti_New_Start_" + state_day;
    }

    public static final String Notification_Old_Click(String ping_id) {
        return "Noti_Old_Click_" + ping_id;
    }

    /**
     * Snooze exists only in the new family and Dismiss only in the old one, so the two families do
     * not mirror each other.
     */
    public static final String Notification_New_Snooze(String state_day) {
        return "Noti_New_Snooze_" + state_day;
    }

    public static final String Notification_Old_Dismiss(String ping_id) {
        return "Noti_Old_Dismiss_" + ping_id;
    }

    // ---------------- achievement ---------------------
    public static final String Achi_Badge_Click(String state_day) {
        // Badge click names carry the state_day suffix, e.g. "5" gives "Achi_Badge_Click_5", which
        // is the same scheme Achi_Badge_OK uses.
        return "Achi_Badge_Click_" + state_day;
    }
    public static final String Achi_Badge_UV = "Achi_Badge_UV";
    public static final String Achi_Badge_PV = "Achi_Badge_PV";
    public static final String Achi_Badge_OK(String state_day) {
        return "Achi_Badge_OK_" + state_day;
    }
    public static final String Achi_Badge_Share_Click = "Achi_Badge_Share_Click";
    public static final String Achi_Badge_Cancel_Click = "Achi_Badge_Cancel_Click";
    public static final String Achi_Badge_Back_Click = "Achi_Badge_Back_Click";

    /**
     * Sharing a badge has its own show pair, kept separate from the general Share_Page names
     * further down.
     */
    public static final String Achi_Share_Badge_UV = "Achi_Share_Badge_UV";
    public static final String Achi_Share_Badge_PV = "Achi_Share_Badge_PV";
    // ---------------- setting ---------------------
    public static final String Setting_Click = "Setting_Click";
    public static final String Setting_Reminder_Switch_Click = "Setting_Reminder_Switch_Click";
    public static final String Setting_Reminder_Item_Click = "Setting_Reminder_Item_Click";
    public static final String Setting_Reminder_Long_Click = "Setting_Reminder_Long_Click";
    public static final String Setting_Reminder_Add_Click = "Setting_Reminder_Add_Click";
    public static final String Setting_Share_Click = "Setting_Share_Click";

    public static final String Setting_Activity_UV = "Setting_Activity_UV";
    public static final String Setting_Activity_PV = "Setting_Activity_PV";
    public static final String Setting_Back_Click = "Setting_Back_Click";

    // ----------------Complete ---------------------
    public static final String Complete_Activity_UV = "Complete_Activity_UV";
    public static final String Complete_Activity_PV = "Complete_Activity_PV";

    /**
     * Stage names are appended as given. A stage name that itself contains underscores yields a
     * name whose segments cannot be split back without ambiguity.
     */
    public static final String Complete_Stage_UV(String stage_name) {
        return "Complete_Stage_UV_" + stage_name;
    }

    public static final String Complete_Stage_PV(String stage_name) {
        return "Complete_Stage_PV_" + stage_name;
    }

    /**
     * Although it sits in the Complete group, this name starts with Challenge_ and takes a
     * stage_day suffix.
     */
    public static final String Challenge_Stage_Day(String stage_day) {
        return "Challenge_Stage_Day_" + stage_day;
    }

    public static final String Complete_Share_Click = "Complete_Share_Click";
    public static final String Complete_CheckBox_Click = "Complete_CheckBox_Click";
    public static final String Complete_Clock_Time_Click = "Complete_Clock_Time_Click";
    public static final String Complete_Repeat_Click = "Complete_Repeat_Click";
    public static final String Complete_Next_Click = "Complete_Next_Click";
    public static final String Complete_Back_Click = "Complete_Back_Click";

    // ---------------- Reminder --------------------
    public static final String Reminder_Activity_UV = "Reminder_Activity_UV";
    public static final String Reminder_Activity_PV = "Reminder_Activity_PV";
    public static final String Reminder_Time_Click = "Reminder_Time_Click";
    /**
     * The weekday names have no _Click suffix, unlike the other reminder clicks. Each day is its
     * own constant rather than a suffix on a single builder.
     */
    public static final String Reminder_Mon = "Reminder_Mon";
    public static final String Reminder_Tues = "Reminder_Tues";
    public static final String Reminder_Wed = "Reminder_Wed";
    public static final String Reminder_Thur = "Reminder_Thur";
    public static final String Reminder_Fri = "Reminder_Fri";
    public static final String Reminder_Sat = "Reminder_Sat";
    public static final String Reminder_Sun = "Reminder_Sun";
    public static final String Reminder_Label_Click = "Reminder_Label_Click";
    public static final String Reminder_OK_Click = "Reminder_OK_Click";
    public static final String Reminder_Delete_Click = "Reminder_Delete_Click";
    public static final String Reminder_Back_Click = "Reminder_Back_Click";

    // ---------------- Achievement --------------------
    public static final String New_Badge_Show = "New_Badge_Show";
    public static final String New_Badge_Click = "New_Badge_Click";

    // ---------------- Challenge Page--------------------
    public static final String Challenge_Page_Show_UV = "Challenge_Page_Show_UV";
    public static final String Challenge_Page_Show_PV = "Challenge_Page_Show_PV";
    public static final String Challenge_Page_Start_Click = "Challenge_Page_Start_Click";
    public static final String Challenge_Page_Back_Click = "Challenge_Page_Back_Click";

    // ---------------- Share Page--------------------
    public static final String Share_Page_Show_UV = "Share_Page_Show_UV";
    public static final String Share_Page_Show_PV = "Share_Page_Show_PV";
    /**
     * Each named share destination has its own fixed constant, with Share_Others_Click as a
     * separate fifth click alongside close.
     */
    public static final String Share_Twitter_Click = "Share_Twitter_Click";
    public static final String Share_Facebook_Click = "Share_Facebook_Click";
    public static final String Share_Instagram_Click = "Share_Instagram_Click";
    public static final String Share_Others_Click = "Share_Others_Click";
    public static final String Share_Close_Click = "Share_Close_Click";

    // ---------------- Play ping--------------------
    public static final String Noti_Play_Page_UV = "Noti_Play_Page_UV";
    /**
     * These names start with Noti_ like the notification builders above, but they are fixed
     * constants with no suffix.
     */
    public static final String Noti_Play_Page_PV = "Noti_Play_Page_PV";
    public static final String Noti_Play_Pause_Click = "Noti_Play_Pause_Click";
    public static final String Noti_Play_Resume_Click = "Noti_Play_Resume_Click";
    public static final String Noti_Play_Start_Click = "Noti_Play_Start_Click";

    // ----------------Health Report ---------------------
    public static final String Health_Report_Show_UV = "Health_Report_Show_UV";
    public static final String Health_Report_Show_PV = "Health_Report_Show_PV";

    // ----------------Action Page ---------------------
    public static final String Action_Back_Click = "Action_Back_Click";
    /**
     * The action name is appended unchanged, so a null name gives "Action_Item_Click_null".
     */
    public static final String Action_Item_Click(String action_name){
        return "Action_Item_Click_" + action_name;
    }

    // ----------------Dialogue Preview---------------
    public static final String Dialog_Preview_Show = "Dialog_Preview_Show";
    /**
     * The preview and workout dialogs use the same four click names after their prefixes, so each
     * click can be told apart only by the Preview or Workout segment.
     */
    public static final String Dialog_Preview_Quit_Click = "Dialog_Preview_Quit_Click";
    public static final String Dialog_Preview_Snooze_Click = "Dialog_Preview_Snooze_Click";
    public static final String Dialog_Preview_Close_Click = "Dialog_Preview_Close_Click";
    public static final String Dialog_Preview_Back_Click = "Dialog_Preview_Back_Click";

    // ----------------Dialogue Workout---------------
    public static final String Dialog_Workout_Show = "Dialog_Workout_Show";
    public static final String Dialog_Workout_Quit_Click = "Dialog_Workout_Quit_Click";
    public static final String Dialog_Workout_Snooze_Click = "Dialog_Workout_Snooze_Click";
    public static final String Dialog_Workout_Close_Click = "Dialog_Workout_Close_Click";
    public static final String Dialog_Workout_Back_Click = "Dialog_Workout_Back_Click";


    // ----------------Dialogue PtoR---------------
    public static final String Dialog_PtoR_Show = "Dialog_PtoR_Show";
    /**
     * This dialog has only cancel and later clicks; there is no close or back name for it.
     */
    public static final String Dialog_PtoR_Cancel_Click = "Dialog_PtoR_Cancel_Click";
    public static final String Dialog_PtoR_Later_Click = "Dialog_PtoR_Later_Click";

    // ---------------- Play Page--------------------
    public static final String Play_Previous_Click = "Play_Previous_Click";
    public static final String Play_Next_Click = "Play_Next_Click";
    public static final String Play_Pause_Click = "Play_Pause_Click";
    public static final String Play_Go_on_Click = "Play_Go_on_Click";
    public static final String Play_Video_Click = "Play_Video_Click";
    public static final String Play_Back_Click = "Play_Back_Click";
    public static final String Play_Bgm_Switch_Click = "Play_Bgm_Switch_Click";
    /**
     * Here "sound" is lower case while Bgm is capitalised. Event names are compared as
     * case-sensitive strings, so the value must be used exactly as written.
     */
    public static final String Play_sound_Switch_Click = "Play_sound_Switch_Click";

    // ----------------Guide --------------------
    public static final String Guide_Clock_Time_Click = "Guide_Clock_Time_Click";
    public static final String Guide_OK_Click = "Guide_OK_Click";
    public static final String Guide_Reminder_Show_UV = "Guide_Reminder_Show_UV";
    public static final String Guide_Reminder_Show_PV = "Guide_Reminder_Show_PV";
    public static final String Guide_Reminder_Back_Click = "Guide_Reminder_Back_Click";

    // ----------------Welcome Page--------------------
    public static final String Welcome_Page_Show_UV = "Welcome_Page_Show_UV";
    public static final String Welcome_Page_Show_PV = "Welcome_Page_Show_PV";

    /**
     * The rate and feedback names sit under the welcome header but carry a Base_ prefix.
     */
    public static final String Base_Rate_Click = "Base_Rate_Click";
    public static final String Base_Feedback_Click = "Base_Feedback_Click";

    // -------Gift Page-----
    public static final String Gift_Click = "Gift_Click";
    public static final String Gift_Ad_Close = "Gift_Ad_Close";
    public static final String Gift_Ad_Fail = "Gift_Ad_Fail";


    public static final String AppWall_Click = "AppWall_Click";

    /**
     * Challenge_Back_Click differs from Challenge_Page_Back_Click above, so the two record under
     * different names and must not be swapped.
     */
    public static final String Challenge_Preview_UV = "Challenge_Preview_UV";
    public static final String Challenge_Preview_PV = "Challenge_Preview_PV";
    public static final String Challenge_Go_Click = "Challenge_Go_Click";
    public static final String Challenge_Back_Click = "Challenge_Back_Click";
}
