/*
 * Converts between pounds and kilograms and between centimeters and feet plus inches, with each
 * result rounded to one decimal place. An achievement name made of a word followed by a number is
 * rewritten as the lowercased word, an underscore and the number. That key is then looked up
 * through SMDataHelper to get a drawable or a title. BMI records are loaded in full from the
 * SMDataHelper database on every call, then sorted to find the newest, scanned for a day string,
 * or expanded into a per-day history. A workout name is also mapped to one of three background
 * music raw resources.
 */
package daltedex.sevenmins.sport.utils;

import android.graphics.drawable.Drawable;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMBMI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class SportUtils {

    /**
     * Divides by the pounds-per-kilogram factor and rounds to one decimal: 150 lb gives 68.0389,
     * times 10 is 680.389, which rounds to 680, so the result is 68.0 kg.
     */
    public static float poundsToKilograms(float latestWeight) {
        return Math.round(latestWeight / 2.2046225f * 10f) / 10f;
    }

    /**
     * Uses the same one-decimal rounding, so a round trip can drift: 68.0 kg gives 149.914, which
     * becomes 149.9 lb, not the 150 that produced 68.0.
     */
    public static float kilogramsToPounds(float selectedWeight) {
        return Math.round(2.2046225f * selectedWeight * 10f) / 10f;
    }

    /**
     * Returns only the inches left over after whole feet; centimetersToFeet supplies the feet. For
     * 180 cm: 70.866 in, 5 ft, a remainder of 10.866, so the result is 10.9.
     */
    public static float centimetersToRemainingInches(float selectedHeight) {
        float totalInches = 0.3937f * selectedHeight;
        int feet = (int) (totalInches / 12f);

        return (float) (Math.round((totalInches - feet * 12) * 10f) / 10.0);
    }

    /**
     * The argument is divided by the inches-per-centimeter factor, so it is read as total inches:
     * 70 gives 177.8.
     */
    public static float inchesToCentimeters(float feet) {
        return Math.round(feet / 0.3937f * 10f) / 10f;
    }

    /**
     * Uses the same inch conversion as centimetersToRemainingInches, then the int cast drops the
     * fraction to give whole feet: 180 cm gives 5.
     */
    public static int centimetersToFeet(float selectedHeight) {
        float totalInches = 0.3937f * selectedHeight;
        return (int) (totalInches / 12f);
    }

    /**
     * Builds its key the same way as getAchievementName, adds a suffix when locked, and returns
     * null if the lookup throws.
     */
    public static Drawable getAchievementDrawable(boolean isUnlocked, String name) {
        StringBuilder nameSb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            // The first digit is the split point, and break keeps any later digits in the numeric
            // suffix. If the name has no digit, nothing is appended here.
            if (isNumeric(String.valueOf(name.charAt(i)))) {
                nameSb.append(name.substring(0, i).toLowerCase());
                nameSb.append("_");
                nameSb.append(name.substring(i, name.length()));
                break;
            }
        }

        // Locked achievements use a separate drawable key ending in _copy.
        if (!isUnlocked) {
            nameSb.append("_copy");
        }

        Drawable achievementDrawable = null;

        try {
            achievementDrawable = SMDataHelper.getSMDrawable(nameSb.toString(), SMDataHelper.SM_NAME_TYPE.ACHIEVEMENTDRAWABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return achievementDrawable;
    }

    /**
     * Skips a fixed-length prefix for each type (5, 4 or 8 characters) and parses the rest: a
     * 5-character prefix followed by 10 gives 10 for TYPE_COMBOS. A type that matches no case
     * returns Integer.MAX_VALUE. A non-numeric remainder throws NumberFormatException, and a
     * string shorter than the prefix throws StringIndexOutOfBoundsException.
     */
    public static int parseTypeNumber(String stringValue, String type) {
        int number = 2147483647;
        switch (type) {
            case "TYPE_COMBOS":
                number = Integer.valueOf(stringValue.substring(5, stringValue.length()));
                break;
            case "TYPE_DAYS":
                number = Integer.valueOf(stringValue.substring(4, stringValue.length()));
                break;
            case "TYPE_WORKOUTS":
                number = Integer.valueOf(stringValue.substring(8, stringValue.length()));
                break;
        }
        return number;
    }

    /**
     * Builds the same key as getAchievementDrawable, without the _copy suffix. If the lookup
     * throws, an empty title is returned.
     */
    public static String getAchievementName(String name) {
        StringBuilder nameSb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            if (isNumeric(String.valueOf(name.charAt(i)))) {
                nameSb.append(name.substring(0, i).toLowerCase());
                nameSb.append("_");
                nameSb.append(name.substring(i, name.length()));
                break;
            }
        }
        String title = "";
        try {
            title = SMDataHelper.getSMName(nameSb.toString(), SMDataHelper.SM_NAME_TYPE.ACHIEVEMENTNAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return title;
    }

    /**
     * The key builders call this one character at a time to find where the number starts.
     */
    public static boolean isNumeric(String num) {
        try {
            Double.parseDouble(num);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns the record with the largest select time, or null when the table is empty.
     */
    public static SMBMI getLatestBmi() {
        SMBMI bmi = null;
        ArrayList<SMBMI> bmis = SMDataHelper.getInstance().getDb().query(SMBMI.class);
        Collections.sort(bmis, new Comparator<SMBMI>() {
            @Override
            public int compare(SMBMI o1, SMBMI o2) {
                // The arguments are swapped (o2 before o1) to give descending order.
                return Long.compare(o2.getSelectTime(), o1.getSelectTime());
            }
        });
        if (bmis.size() > 0) {
            bmi = bmis.get(0);
        }
        return bmi;
    }

    /**
     * Scans every record. If several share the day, the last one in query order wins, which need
     * not be the newest. Returns null when none match.
     */
    public static SMBMI getBmiByDay(String day) {
        SMBMI latestBmi = null;
        ArrayList<SMBMI> bmis = SMDataHelper.getInstance().getDb().query(SMBMI.class);
        for (SMBMI bmi : bmis) {
            if (bmi.getCurrentDay().equals(day)) {
                latestBmi = bmi;
            }
        }
        return latestBmi;
    }

    /**
     * One entry per calendar day from the earliest to the latest record. Gaps are filled with BMI
     * 0 placeholders. Example: records at t and t+2 days give three entries, and the middle one is
     * a placeholder.
     */
    public static ArrayList<SMBMI> getBmiHistoryByDay() {
        final ArrayList<SMBMI> bmiList = new ArrayList<>();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        ArrayList<SMBMI> bmis = SMDataHelper.getInstance().getDb().query(SMBMI.class);
        // Ascending by select time; the same comparator orders the output at the end.
        Comparator<SMBMI> comparator = new Comparator<SMBMI>() {
            @Override
            public int compare(SMBMI o1, SMBMI o2) {
                return Long.compare(o1.getSelectTime(), o2.getSelectTime());
            }
        };
        Collections.sort(bmis, comparator);
        final int size = bmis.size();
        if (size > 0) {
            // The walk runs from the first record's time to the last one's, one calendar day at a
            // time.
            long startTime = bmis.get(0).getSelectTime();
            long endTime = bmis.get(size - 1).getSelectTime();
            while (startTime <= endTime) {
                boolean isFind = false;
                for (SMBMI bmi : bmis) {
                    // Milliseconds are compared exactly, so a slot takes a record only when its
                    // select time equals the first time plus whole calendar days. Only the first
                    // such record is used.
                    if (bmi.getSelectTime() == startTime) {
                        bmiList.add(bmi);
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    final SMBMI smbmi = new SMBMI();
                    smbmi.setSelectTime(startTime);
                    // The placeholder's day string uses the yyyy/MM/dd pattern in the default time
                    // zone.
                    smbmi.setCurrentDay(sdf.format(new Date(startTime)));
                    smbmi.setBmi(0);
                    bmiList.add(smbmi);
                }
                // Calendar days are added, so daylight saving changes do not shift the dates.
                Calendar next = Calendar.getInstance();
                next.setTimeInMillis(startTime);
                next.add(Calendar.DAY_OF_MONTH, 1);
                startTime = next.getTimeInMillis();
            }
        }
        Collections.sort(bmiList, comparator);
        return bmiList;
    }

    /**
     * A name containing "stage" is split on underscores, and with exactly three parts the third
     * word chooses the track. For example, "x_stage_fourth" gives index 3, which selects
     * bgm_second.
     */
    public static int getBgmResource(String workoutName) {
        // This is the default track when no branch below replaces it.
        int res = R.raw.bgm_third;
        if (workoutName.contains("stage")) {
            String[] names = workoutName.split("_");
            if (names.length == 3) {
                String stageNumber = names[2];
                // -1 matches no case below, so an unrecognized third word keeps bgm_third.
                int stageNum = -1;
                switch (stageNumber) {
                    case "first":
                        stageNum = 0;
                        break;
                    case "second":
                        stageNum = 1;
                        break;
                    case "third":
                        stageNum = 2;
                        break;
                    case "fourth":
                        stageNum = 3;
                        break;
                    case "fifth":
                        stageNum = 4;
                        break;
                    case "sixth":
                        stageNum = 5;
                        break;
                    case "seventh":
                        stageNum = 6;
                        break;
                }

                // The first and seventh stages keep the default track
                switch (stageNum) {
                    case 2:
                    case 4:
                        res = R.raw.bgm_first;
                        break;
                    case 1:
                    case 3:
                    case 5:
                        res = R.raw.bgm_second;
                        break;
                }
            } else {
                // A stage name that does not split into exactly three parts uses bgm_first.
                res = R.raw.bgm_first;
            }
        } else {
            // A name without "stage" keeps bgm_third unless it is listed here.
            switch (workoutName) {
                case "classic_full_body":
                    res = R.raw.bgm_first;
                    break;
                case "abs_workout":
                    res = R.raw.bgm_first;
                    break;
                case "leg_workout":
                    res = R.raw.bgm_second;
                    break;
                case "butt_workout":
                    res = R.raw.bgm_second;
                    break;
            }
        }
        return res;
    }

}
