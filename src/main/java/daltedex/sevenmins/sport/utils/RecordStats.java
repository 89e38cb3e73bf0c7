/*
 * Computes workout statistics straight from the database behind SMDataHelper: record and day
 * counts, day streaks, milestone checks, weekly points, achievement and reminder lookups. Each
 * method runs its own fresh query and keeps no state apart from the milestone tables. Records are
 * grouped by their currentDay string in yyyy/MM/dd form. Streak logic turns those strings into
 * epoch seconds with toEpochSeconds, sorts them, and counts neighbours whose gap rounds to exactly
 * one day.
 */
package daltedex.sevenmins.sport.utils;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;

import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.model.SMChallenge;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.model.SMReminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordStats {

    /**
     * Streak lengths, in days, that isComboMilestoneReached accepts.
     */
    private static int[] streakMilestones = {3, 5, 7, 10, 14, 21, 30, 50, 100};

    /**
     * Distinct-day totals that isNearTotalMilestone tests against.
     */
    private static int[] totalMilestones = {10, 30, 50, 100, 200, 365, 500, 1000};

    /**
     * Compared by isNearComboMilestone with the raw number of records, not with a streak length.
     */
    private static int[] comboMilestones = {3, 5, 7, 10, 14, 21, 30, 50, 100};

    /**
     * A null or empty query result gives 0.
     */
    public static int getTotalRecordCount() {
        ArrayList<SMRecord> recordList = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if (recordList != null && recordList.size() > 0) {
            return recordList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns true only when today has no record yet, the streak ending today (counting today)
     * exactly equals a streakMilestones entry, and the TYPE_COMBOS achievement for that number is
     * not complete.
     */
    public static boolean isComboMilestoneReached() {
        Set<String> daySet = new HashSet<>();
        ArrayList<SMRecord> recordList = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if (recordList != null && recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                SMRecord record = recordList.get(i);
                if (!TextUtils.isEmpty(record.getCurrentDay())) {
                    daySet.add(record.getCurrentDay());
                }
            }
        }
        int tempCount = daySet.size();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date curDate = new Date();
        // Adding today shows whether it already had a record. If the set does not grow, the method
        // returns false.
        daySet.add(simpleDateFormat.format(curDate));
        if (daySet.size() == tempCount) {
            return false;
        } else {
            // The values are boxed Longs because Collections.reverseOrder sorts the list view from
            // Arrays.asList. After sorting, today is at index 0.
            Long[] epochSeconds = new Long[daySet.size()];
            int i = 0;
            int size = daySet.size();
            for (String day : daySet) {
                epochSeconds[i] = (long) toEpochSeconds(day);
                i++;
            }
            List<Long> epochSecondsList = Arrays.asList(epochSeconds);
            Collections.sort(epochSecondsList, Collections.<Long>reverseOrder());
            int count = 1;
            // Walks back from today while neighbouring days are one calendar day apart. Example:
            // today, yesterday and three days ago give count 2.
            for (int k = daySet.size() - 1; k >= 0; k--) {
                if (k == 0) {
                    break;
                }
                // Rounding absorbs a one-hour clock change. A 23-hour gap is 82800/86400, about
                // 0.96, which still rounds to 1.
                if (Math.round((epochSecondsList.get(size - 1 - k) -
                        epochSecondsList.get(size - k)) / 86400.0) == 1L) {
                    count++;
                } else {
                    break;
                }
            }
            // Only an exact match counts. A streak of 8, for instance, matches no entry.
            for (int i1 : streakMilestones) {
                if (count == i1) {
                    if (!isAchievementCompleted("TYPE_COMBOS", i1)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the total number of records, not of days, is one below an entry. For example, 9
     * records is one short of the 10 milestone.
     */
    public static boolean isNearComboMilestone() {
        boolean isNear = false;
        int recordCount = SMDataHelper.getInstance().getDb().query(SMRecord.class).size();

        for (int i : comboMilestones) {
            if (recordCount == i - 1) {
                isNear = true;
                break;
            }
        }

        return isNear;
    }

    /**
     * Uses distinct days. For example, 29 days is one short of the 30 milestone.
     */
    public static boolean isNearTotalMilestone() {
        boolean isNear = false;
        int count = getDistinctDayCount();
        for (int i : totalMilestones) {
            if (count == i - 1) {
                isNear = true;
                break;
            }
        }
        return isNear;
    }

    /**
     * Counts records whose P_id equals pId exactly.
     */
    public static int countByPlanId(String pId) {
        int count = 0;
        ArrayList<SMRecord> recordList = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        for (SMRecord record : recordList) {
            if (record.getP_id().equals(pId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts achievements of the given type that are marked complete.
     */
    public static int countCompletedAchievements(String type) {
        int count = 0;
        ArrayList<SMAchievement> smAchievementList = SMDataHelper.getInstance().getDb().query(SMAchievement.class);
        for (SMAchievement smAchievement : smAchievementList) {
            if (smAchievement.type.equals(type) && smAchievement.isComplete) {
                count++;
            }

        }
        return count;
    }

    /**
     * Longest run of consecutive record days. Days 1, 2, 3, 5 and 6 give 3. With no records it
     * still returns 1, because maxStreak starts at 1.
     */
    public static int getMaxStreak() {
        Set<String> daySet = new HashSet<>();
        ArrayList<SMRecord> recordList = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if (recordList != null && recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                SMRecord record = recordList.get(i);
                if (!TextUtils.isEmpty(record.getCurrentDay())) {
                    daySet.add(record.getCurrentDay());
                }
            }
        }
        int dayCount = daySet.size();
        long[] epochSeconds = new long[dayCount];
        int i = 0;
        for (String day : daySet) {
            epochSeconds[i] = toEpochSeconds(day);
            i++;
        }
        Arrays.sort(epochSeconds);
        int maxStreak = 1;
        int temp = 1;
        for (int k = 1; k < dayCount; k++) {
            if (Math.round((epochSeconds[k] - epochSeconds[k - 1]) / 86400.0) == 1L) {
                temp++;
                maxStreak = Math.max(temp, maxStreak);
            } else {
                temp = 1;
            }
        }

        maxStreak = Math.max(temp, maxStreak);
        return maxStreak;
    }

    /**
     * Among achievements of the given type, takes the first whose number from
     * SportUtils.parseTypeNumber equals targetNumber and returns its isComplete. If none matches,
     * it returns false.
     */
    public static boolean isAchievementCompleted(String type, int targetNumber) {
        boolean found = false;
        ArrayList<SMAchievement> smAchievementList = SMDataHelper.getInstance().getDb().query(new QueryBuilder(SMAchievement.class)
                .whereEquals("type", type));
        for (SMAchievement smAchievement : smAchievementList) {
            int number = SportUtils.parseTypeNumber(smAchievement.p_id, type);
            if (number == targetNumber) {
                found = smAchievement.isComplete;
                break;
            }
        }
        return found;
    }

    /**
     * Counts distinct non-empty currentDay values, and gives 0 when there are no records.
     */
    public static int getDistinctDayCount() {
        int count = 0;
        Set<String> daySet = new HashSet<>();
        ArrayList<SMRecord> recordList = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if (recordList != null && recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                SMRecord record = recordList.get(i);
                if (!TextUtils.isEmpty(record.getCurrentDay()))
                    daySet.add(record.getCurrentDay());
            }

            count = daySet.size();
        }
        return count;
    }

    /**
     * True when a reminder's id equals pId. It is also true when both pId and a reminder's id
     * contain "stage" or "seven_day_challenge", so any stage-type reminder counts for every
     * stage-type plan.
     */
    public static boolean isStageReminderSet(String pId) {
        boolean result = false;
        final boolean is_pid_stage_reminder = pId.contains("stage") || pId.contains("seven_day_challenge");
        ArrayList<SMReminder> reminderList = SMDataHelper.getInstance().getDb()
                .query(SMReminder.class);
        for (SMReminder reminder : reminderList) {
            final boolean is_reminder_stage_reminder = reminder.getP_id().contains("stage") ||
                    reminder.getP_id().contains("seven_day_challenge");
            if (reminder.getP_id().equals(pId) ||
                    (is_reminder_stage_reminder && is_pid_stage_reminder)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first achievement whose p_id equals pId, or null when none does.
     */
    public static SMAchievement findAchievement(String pId) {
        ArrayList<SMAchievement> smAchievementList = SMDataHelper.getInstance().getDb().query(SMAchievement.class);
        for (SMAchievement smAchievement : smAchievementList) {
            if (smAchievement.getP_id().equals(pId)) {
                return smAchievement;
            }
        }
        return null;

    }

    /**
     * Builds this week's points per day, with index 0 as Sunday and 6 as Saturday
     * (Calendar.DAY_OF_WEEK minus 1). On a Wednesday, curDay is 3: slots 3 down to 0 hold today
     * back to Sunday, and later slots stay 0.
     */
    public static int[] getWeeklyRecordCounts() {

        int[] counts = {0, 0, 0, 0, 0, 0, 0};

        Calendar curCal = Calendar.getInstance();
        Date curDate = new Date();
        curCal.setTime(curDate);
        int curDay = curCal.get(Calendar.DAY_OF_WEEK);
        curDay = curDay - 1;
        if (curDay < 0) {
            curDay = 0;
        }
        long curTime = curCal.getTimeInMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        for (int i = curDay; i >= 0; i--) {
            // The offset is int arithmetic. Its largest value, 6 days or 518400000 ms, fits within
            // int range. Days are stepped back in fixed 24-hour spans from the current instant.
            String dayKey = simpleDateFormat.format(new Date(curTime - 1000 * 60 * 60 * 24 * (curDay - i)));
            counts[i] = getDayPoints(dayKey);
        }

        for (int k = curDay + 1; k <= 6; k++) {
            counts[k] = 0;
        }

        return counts;
    }

    /**
     * Gives seven points per record whose currentDay equals the key, so two records that day give
     * 14.
     */
    public static int getDayPoints(String day) {
        int points = 0;
        ArrayList<SMRecord> recordList = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if (recordList != null && recordList.size() > 0) {
            for (SMRecord record : recordList) {
                if (record.currentDay.equals(day))
                    points += 7;
            }
        }

        return points;
    }

    /**
     * Highest curPos among completed challenges, or -1 when none is complete.
     */
    public static int getLastCompletedChallengePos() {
        int lastPos = -1;
        ArrayList<SMChallenge> smChallengeArrayList = SMDataHelper.getInstance().getDb().query(SMChallenge.class);
        if (smChallengeArrayList != null && smChallengeArrayList.size() > 0) {
            for (SMChallenge smChallenge : smChallengeArrayList) {
                if (smChallenge.isComplete && smChallenge.getCurPos() > lastPos) {
                    lastPos = smChallenge.getCurPos();
                }
            }
        }
        return lastPos;
    }

    /**
     * Parses yyyy/MM/dd as midnight in the default time zone and returns seconds since the epoch
     * as an int. Null, blank or unparseable input yields 0.
     */
    public static int toEpochSeconds(String source) {
        int epochSeconds = 0;
        if (source == null || source.trim().equals(""))
            return epochSeconds;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            epochSeconds = (int) (simpleDateFormat.parse(source).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epochSeconds;
    }

}
