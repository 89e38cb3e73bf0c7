package com.daltedex.tark.yw.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One entry of the server's ots_list:
 * {"app":"{all}","type":"wf","time_ranges":[{"start":0,"end":1440}],"daily_limit":3,
 * "timeout":3000,"animation":true,"duration":8000}. Ranges are minutes of the day (end excluded),
 * times are milliseconds. It also counts the impressions of the current day.
 */
public class TimedConfig {
    // The OTS type of the Wi-Fi check scene.
    public static final String KEY_STORE = "wf";

    final AppTypeKey key;
    private final List<int[]> timeRanges;
    private final int dailyLimit;
    private final long timeoutMillis;
    private final boolean supportAnimation;
    private final long durationMillis;
    String shownDay = "";
    int shownCount = 0;

    public TimedConfig(JSONObject json) {
        key = new AppTypeKey(json.optString("app", "{all}"), json.optString("type"));
        JSONArray ranges = json.optJSONArray("time_ranges");
        if (ranges != null) {
            timeRanges = new ArrayList<>();
            for (int i = 0; i < ranges.length(); i++) {
                JSONObject r = ranges.optJSONObject(i);
                if (r != null) timeRanges.add(new int[]{r.optInt("start"), r.optInt("end")});
            }
        } else {
            timeRanges = null;
        }
        dailyLimit = json.optInt("daily_limit", 1);
        timeoutMillis = json.optLong("timeout", 3000L);
        supportAnimation = json.optBoolean("animation", false);
        durationMillis = json.optLong("duration", 0L);
    }

    public List<int[]> getTimeRanges() {
        return timeRanges;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isSupportAnimation() {
        return supportAnimation;
    }

    public String getAppName() {
        return key.appName;
    }

    public String getType() {
        return key.type;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    boolean isActiveAt(long time) {
        if (timeRanges == null) return false;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        for (int[] r : timeRanges) {
            if (minute >= r[0] && minute < r[1]) return true;
        }
        return false;
    }

    boolean canShow() {
        return shownCount < dailyLimit;
    }

    // A new day starts the impression count again.
    void resetDailyIfNeeded() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(shownDay)) {
            shownDay = today;
            shownCount = 0;
        }
    }
}
