/*
 * Loads every stored SMRecord from SMDataHelper's database and filters it in memory by day, month
 * or week, matching on each record's zero-padded "yyyy/MM/dd" currentDay. Each query pads the
 * caller's unpadded date parts so that plain string equality works. Each method sorts its result
 * newest first by createTime. Every call runs a full table query with no caching.
 */
package daltedex.sevenmins.sport.utils;

import android.text.TextUtils;

import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecordQuery {

    public static List<SMRecord> getAllRecords() {
        ArrayList<SMRecord> recordsExist = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        Collections.sort(recordsExist, new Comparator<SMRecord>() {
            @Override
            public int compare(SMRecord o1, SMRecord o2) {
                // o2 is compared before o1, which gives descending order; Long.compare avoids the
                // overflow of subtracting two longs.
                return Long.compare(o2.createTime, o1.createTime);
            }
        });
        return recordsExist;
    }

    /**
     * Expects exactly three slash-separated parts; fewer throws ArrayIndexOutOfBoundsException.
     */
    public static List<SMRecord> getRecordsOnDay(String currentDay) {
        /* 2015/1/1 -> 2015/01/01 */
        String[] today = currentDay.split("/");
        if (today[1].length() != 2) {
            today[1] = "0" + today[1];
        }
        if (today[2].length() != 2) {
            today[2] = "0" + today[2];
        }
        currentDay = today[0] + "/" + today[1] + "/" + today[2];
        /* Query all records */
        ArrayList<SMRecord> allRecords = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        List<SMRecord> recordsOnDay = new ArrayList<SMRecord>();
        for (SMRecord rec : allRecords) {
            if (rec.currentDay.equals(currentDay)) {
                recordsOnDay.add(rec);
            }
        }
        Collections.sort(recordsOnDay, new Comparator<SMRecord>() {
            @Override
            public int compare(SMRecord o1, SMRecord o2) {
                return Long.compare(o2.createTime, o1.createTime);
            }
        });
        return recordsOnDay;
    }

    public static List<SMRecord> getRecordsOfMonth (String currentMonth) {
        ArrayList<SMRecord> allRecords = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        // Null or empty input means the current month, formatted in the default time zone.
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        if (!TextUtils.isEmpty(currentMonth)) {
            String []mon = currentMonth.split("/");
            if (mon[1].length() != 2) {
                mon[1] = "0" + mon[1];
            }
            month = mon[0] + "/" + mon[1];
        }
        List<SMRecord> records = new ArrayList<SMRecord>();
        for (SMRecord rec : allRecords) {
            // The first seven characters of currentDay are "yyyy/MM", which only holds if the
            // stored day is zero-padded.
            if (rec.currentDay.substring(0, 7).equals(month)) {
                records.add(rec);
            }
        }
        Collections.sort(records, new Comparator<SMRecord>() {
            @Override
            public int compare(SMRecord o1, SMRecord o2) {
                return Long.compare(o2.createTime, o1.createTime);
            }
        });

        return records;
    }

    /**
     * Expects a "start-end" range such as "2015/1/4-2015/1/10" and uses only the end date. Null or
     * empty input means today, and an unparsable end date also leaves today in place.
     */
    public static List<SMRecord> getRecordsOfWeek(String date) {
        ArrayList<SMRecord> allRecords = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        Date now = new Date();
        if (!TextUtils.isEmpty(date)) {
            String []ds = date.split("-")[1].split("/");
            if (ds[1].length() != 2) {
                ds[1] = "0" + ds[1];
            }
            if (ds[2].length() != 2) {
                ds[2] = "0" + ds[2];
            }
            String str = ds[0] + "/" + ds[1] + "/" + ds[2];
            try {
                now = sf.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        calendar.setTime(now);

        List<SMRecord> records = new ArrayList<SMRecord>();
        // This is the number of days back to Sunday: Sunday gives 0 (only that day), and Saturday
        // gives 6. So "…-2015/1/10" (a Saturday) covers 2015/1/4 through 2015/1/10.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day < 0) {
            day = 0;
        }

        for (int i = 0; i <= day; i++) {
            // Calendar days are taken off, so daylight saving changes do not shift the dates.
            Calendar dayCalendar = (Calendar) calendar.clone();
            dayCalendar.add(Calendar.DAY_OF_MONTH, -i);
            Date date1 = dayCalendar.getTime();
            String dd = sf.format(date1);
            // Each record's currentDay equals at most one of the dates tried, so no record is
            // added twice.
            for (SMRecord rec : allRecords) {
                if (rec.currentDay.equals(dd)) {
                    records.add(rec);
                }
            }
        }

        Collections.sort(records, new Comparator<SMRecord>() {
            @Override
            public int compare(SMRecord o1, SMRecord o2) {
                return Long.compare(o2.createTime, o1.createTime);
            }
        });
        
        return records;
    }
}
