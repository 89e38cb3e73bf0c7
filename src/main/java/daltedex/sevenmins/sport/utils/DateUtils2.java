/*
 * Converts between day strings such as "2015/1/4", localized month names from string resources and
 * week or range boundaries, using the default time zone, locale and Calendar rules. Strings with
 * zero-padded parts, as produced by SimpleDateFormat, are passed through normalizeDate, which
 * removes the leading zeros. The week helpers parse "yyyy/MM/dd" and move a Calendar by whole
 * calendar days. getDateRangeSinceFirstUse combines the stored first-use time with these helpers
 * to list every day since then. The label formatters change their separators when a month name
 * contains 月.
 */
package daltedex.sevenmins.sport.utils;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

import daltedex.sevenmins.sport.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    /**
     * Maps 1 to 12 onto the localized month-name resources; any other value, including 0 or 13,
     * returns the empty string.
     */
    public static String getMonthName(int month) {
        String str = "";
        if (month == 1){
            str = str + bbase.getApplication().getResources().getString(R.string.jan);
        } else if (month == 2) {
            str = str + bbase.getApplication().getResources().getString(R.string.feb);

        } else if (month == 3) {
            str = str + bbase.getApplication().getResources().getString(R.string.mar);

        } else if (month == 4) {
            str = str + bbase.getApplication().getResources().getString(R.string.apr);

        } else if (month == 5) {
            str = str + bbase.getApplication().getResources().getString(R.string.may);

        } else if (month == 6) {
            str = str + bbase.getApplication().getResources().getString(R.string.jun);

        } else if (month == 7) {
            str = str + bbase.getApplication().getResources().getString(R.string.jul);

        } else if (month == 8) {
            str = str + bbase.getApplication().getResources().getString(R.string.aug);

        } else if (month == 9) {
            str = str + bbase.getApplication().getResources().getString(R.string.sep);

        } else if (month == 10) {
            str = str + bbase.getApplication().getResources().getString(R.string.oct);

        } else if (month == 11) {
            str = str + bbase.getApplication().getResources().getString(R.string.nov);

        } else if (month == 12) {
            str = str + bbase.getApplication().getResources().getString(R.string.dec);

        }
        return str;
    }

    /**
     * Creates a new SimpleDateFormat on each call and uses the default time zone, so the same
     * timestamp can print as a different day on another device.
     */
    private static String formatTimestamp(long timestamp, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(new Date(timestamp));
    }

    /**
     * Returns false as soon as any character is 月, and true otherwise, including for an empty
     * string.
     */
    private static boolean isNumericDate(String text) {
        for (int i = 0; i < text.length(); i++) {
            String str = "" + text.charAt(i);
            if (str.equals("月")) return false;
        }
        return true;
    }

    /**
     * Removes zero padding by round-tripping each part through Integer.parseInt, so "2015/01/04"
     * becomes "2015/1/4". Inputs with two parts keep two parts, any other part count returns "",
     * and a non-numeric part throws NumberFormatException.
     */
    public static String normalizeDate(String date) {
        String week = "";
        String w[] = date.split("/");
        if (w.length == 3) {
            week = Integer.parseInt(w[0]) + "/" + Integer.parseInt(w[1]) + "/" + Integer.parseInt(w[2]);
        } else if (w.length == 2) {
            week = Integer.parseInt(w[0]) + "/" + Integer.parseInt(w[1]);
        }
        return week;
    }

    /**
     * Takes zero-padded or unpadded "yyyy/MM/dd" strings, since SimpleDateFormat accepts both.
     */
    public static boolean isSameWeek (String date1, String date2) {
        Date d1 = null;
        Date d2 = null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            d1 = sf.parse(date1);
            d2 = sf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);

        // Each date is moved back to the default locale's first day of the week; the year and
        // day of year of those start dates must both match.
        cal1.add(Calendar.DAY_OF_MONTH, -((cal1.get(Calendar.DAY_OF_WEEK) - cal1.getFirstDayOfWeek() + 7) % 7));
        cal2.add(Calendar.DAY_OF_MONTH, -((cal2.get(Calendar.DAY_OF_WEEK) - cal2.getFirstDayOfWeek() + 7) % 7));
        int weekStart1 = cal1.get(Calendar.DAY_OF_YEAR);
        int weekStart2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        // Comparing the start dates rather than the input years handles weeks that cross a year
        // boundary. For example, with Sunday as the first day, 2015/1/1 (a Thursday) and 2015/1/3
        // both move back to 2014/12/28, so they match.
        if (year1 - year2 == 0) {
            return weekStart1 == weekStart2;
        }
        return false;
    }

    /**
     * Returns one unpadded date per calendar day from first use through today inclusive, or null
     * when the first-use time lies in a future day.
     */
    public static String[] getDateRangeSinceFirstUse() {
        // When no first-use time has been stored, it is 0, so the range starts at the epoch.
        long firstUseTime = getFirstUseTime();
        long now = System.currentTimeMillis();

        Date dFirst = new Date(firstUseTime);
        Date dNow = new Date(now);

        Calendar cFirst = Calendar.getInstance();
        cFirst.setTime(dFirst);
        // Both ends are set to local midnight, so their difference is a whole number of days apart
        // from daylight saving shifts.
        cFirst.set(Calendar.HOUR_OF_DAY, 0);
        cFirst.set(Calendar.MINUTE, 0);
        cFirst.set(Calendar.SECOND, 0);
        cFirst.set(Calendar.MILLISECOND, 0);

        Calendar cNow = Calendar.getInstance();
        cNow.setTime(dNow);
        cNow.set(Calendar.HOUR_OF_DAY, 0);
        cNow.set(Calendar.MINUTE, 0);
        cNow.set(Calendar.SECOND, 0);
        cNow.set(Calendar.MILLISECOND, 0);

        // Rounding absorbs a 23- or 25-hour day caused by daylight saving: 23h / 24h = 0.958
        // rounds to 1.
        long day = Math.round((cNow.getTime().getTime() - cFirst.getTime().getTime()) / (24 * 60 * 60 * 1000.0));
        String[] m;
        if (day < 0) {
            return null;
        }
        if (day > 1) {
            // For example, first use 2015/1/1 10:00 and now 2015/1/4 give day = 3, so there are
            // four entries from "2015/1/1" to "2015/1/4".
            m = new String[(int) day+1];
            for (int i = 0; i <= day; i++) {
                // Calendar days are added, so daylight saving changes do not shift the dates.
                Calendar cDay = (Calendar) cFirst.clone();
                cDay.add(Calendar.DAY_OF_MONTH, i);
                long start = cDay.getTimeInMillis();
                m[i] = normalizeDate(formatTimestamp(start, "yyyy/MM/dd"));
            }
        } else if (day == 1) {
            // With exactly one day between them, the two entries come straight from the raw
            // timestamps, which fall on consecutive local dates.
            m = new String[2];
            String start = formatTimestamp(firstUseTime, "yyyy/MM/dd");
            String end = formatTimestamp(now, "yyyy/MM/dd");
            m[0] = normalizeDate(start);
            m[1] = normalizeDate(end);
        } else {
            // Same local day: a single entry.
            m = new String[1];
            String start = formatTimestamp(firstUseTime, "yyyy/MM/dd");
            m[0] = normalizeDate(start);
        }
        return m;
    }

    private static long getFirstUseTime() {
        long firstUse = PreferenceHelper.getInstance().getLong("app_first_use_time", 0l);
        return firstUse;
    }

    // Locales whose month names contain 月 get the 年/日 suffixes instead of spaces
    public static String formatLocalizedDate(String originDate) {
        // Takes "M/d" or "yyyy/M/d". Month and year go through parseInt, but the day part is
        // appended as given. Any other part count returns "".
        String GoalDate = "";
        String p[] = originDate.split("/");
        boolean hasMonthChar = false;
        if (p.length == 2) {
            int mon = Integer.parseInt(p[0]);
            GoalDate = GoalDate + getMonthName(mon);
            for (int i = 0; i < GoalDate.length(); i++) {
                String str = "" + GoalDate.charAt(i);
                if (str.equals("月")) hasMonthChar = true;
            }
            if (hasMonthChar == false) {
                GoalDate = GoalDate + " " + p[1];
            } else {
                GoalDate = GoalDate + p[1] + "日";
            }
        }
        // For example, if the resource gives "January", "2015/1/4" becomes "2015 January 4". If
        // the month name contains 月, the year and day get 年 and 日 instead.
        if (p.length == 3) {
            int yearGoal = Integer.parseInt(p[0]);
            GoalDate = GoalDate + getMonthName(Integer.parseInt(p[1]));
            for (int i = 0; i < GoalDate.length(); i++) {
                String str = "" + GoalDate.charAt(i);
                if (str.equals("月")) hasMonthChar = true;
            }
            if (hasMonthChar == false) {
                GoalDate = GoalDate + " " + p[2];
            } else {
                GoalDate = GoalDate + p[2] + "日";
            }
            if (hasMonthChar == false) {
                GoalDate = yearGoal + " " + GoalDate;
            } else {
                GoalDate = yearGoal + "年" + GoalDate;
            }
        }
        return GoalDate;
    }

    /**
     * Returns the unpadded Saturday of the Sunday-to-Saturday week that contains the date. A
     * Saturday input returns itself, and a Sunday input adds 6 days.
     */
    public static String getWeekEndDate(String currentDay) {
        String endDate = "";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = sf.parse(currentDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Steps forward to Saturday: Wednesday (4) adds 3 days.
            int days = 7 - calendar.get(Calendar.DAY_OF_WEEK);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, days);
            long time = calendar.getTimeInMillis();
            endDate = formatTimestamp(time, "yyyy/MM/dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing fails, endDate stays "", and normalizeDate of "" returns "".
        return normalizeDate(endDate);
    }

    /**
     * Returns the Sunday that starts the week, independent of the locale's first day of the week.
     * An unparsable input gives "", as in getWeekEndDate.
     */
    public static String getWeekStartDate(String currentDay) {
        String startDate = "";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = sf.parse(currentDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Wednesday (4) subtracts 3 days
            // and Sunday subtracts none.
            calendar.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 1));
            long time = calendar.getTimeInMillis();
            startDate = formatTimestamp(time, "yyyy/MM/dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return normalizeDate(startDate);
    }

    /**
     * 2015/1/4-2015/1/10 -> 1/4-1/10
     */
    public static String formatDashedRange(String week) {
        String [] s = week.split("-");
        // substring(5) drops a four-digit year and its slash on each side. Input without "-"
        // throws ArrayIndexOutOfBoundsException.
        return s[0].substring(5) + "-" + s[1].substring(5);
    }

    /**
     * 2014/12/1 -> 12/1
     */
    public static String formatYearDay(String withYear) {
        String year = withYear.substring(0, 4);
        String day = withYear.substring(5);
        // Only January 1st keeps its year, so "2015/1/1" is returned unchanged and a year change
        // stays visible in the labels.
        if (day.equals("1/1")) {
            day = year + "/" + day;
        }
        return day;
    }

    /**
     * 2014/12 -> Dec
     */
    public static String formatMonthLabel(String month) {
        String ret = "";
        String []m = month.split("/");
        int mon = Integer.parseInt(m[1]);
        // January labels keep the year, for example "2015/" plus the first three characters of the
        // January name. Other months get just the three-character abbreviation, and names shorter
        // than three characters are kept whole.
        if (mon == 1) {
            String title = getMonthName(mon);
            if (title.length() >= 3) {
                ret = m[0] + "/" + getMonthName(mon).substring(0, 3);
            } else {
                ret = m[0] + "/" + title;
            }
        } else {
            ret = getMonthName(mon);
            if (ret.length() >= 3) {
                ret = getMonthName(mon).substring(0, 3);
            }
        }
        return ret;
    }

    /**
     * 2014/Dec -> 2014/December, Dec -> December
     */
    public static String formatShortDate(String withYear) {
        String str = "";
        // Inputs longer than three characters are treated as "year/abbrev"; shorter ones as a bare
        // abbreviation.
        if (withYear.length() > 3) {
            String []w = withYear.split("/");
            String month = w[1];
            String mon = expandMonthAbbrev(month);
            str = w[0] + "/" + mon;
        } else {
            str += expandMonthAbbrev(withYear);
        }
        return str;
    }

    /**
     * Reverses the three-character truncation of formatMonthLabel by matching against the first
     * three characters of each month resource.
     */
    private static String expandMonthAbbrev(String mon) {
        String month = mon;
        // Names containing 月 are never truncated by formatMonthLabel, so they are returned
        // unchanged.
        if (isNumericDate(mon)) {
            if (mon.equals(bbase.getApplication().getResources().getString(R.string.jan).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.jan);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.feb).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.feb);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.mar).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.mar);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.apr).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.apr);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.may).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.may);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.jun).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.jun);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.jul).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.jul);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.aug).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.aug);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.sep).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.sep);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.oct).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.oct);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.nov).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.nov);
            } else if (mon.equals(bbase.getApplication().getResources().getString(R.string.dec).substring(0, 3))) {
                month = bbase.getApplication().getResources().getString(R.string.dec);
            } else {
                // An abbreviation that matches no month gives "".
                month = "";
            }
        }
        return month;
    }
}
