package com.daltedex.tark.yw.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ots_list entries of one OTS type (here the Wi-Fi check), with their daily impression counts.
 */
public class TimedConfigStore {
    protected final Map<AppTypeKey, TimedConfig> configs = new LinkedHashMap<>();
    private final String type;

    public TimedConfigStore() {
        this(TimedConfig.KEY_STORE);
    }

    protected TimedConfigStore(String type) {
        this.type = type;
    }

    protected TimedConfig create(JSONObject json) {
        return new TimedConfig(json);
    }

    // Replaces the entries; the counts of entries that stay are kept.
    synchronized void load(JSONArray list) {
        Map<AppTypeKey, TimedConfig> old = new LinkedHashMap<>(configs);
        configs.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json == null || !type.equals(json.optString("type"))) continue;
            TimedConfig config = create(json);
            TimedConfig previous = old.get(config.key);
            if (previous != null) {
                config.shownDay = previous.shownDay;
                config.shownCount = previous.shownCount;
            }
            configs.put(config.key, config);
        }
    }

    public synchronized TimedConfig resetDailyIfNeeded(AppTypeKey key) {
        TimedConfig config = key == null ? null : configs.get(key);
        if (config != null) config.resetDailyIfNeeded();
        return config;
    }

    public synchronized void recordImpression(AppTypeKey key) {
        TimedConfig config = resetDailyIfNeeded(key);
        if (config != null) config.shownCount++;
    }

    // The first entry whose time ranges hold the given time, or null.
    public synchronized AppTypeKey findActive(long time) {
        for (TimedConfig config : configs.values()) {
            if (config.isActiveAt(time)) return config.key;
        }
        return null;
    }

    // True when the entry exists and may show one more ad today.
    public synchronized boolean impressionKey(AppTypeKey key) {
        TimedConfig config = resetDailyIfNeeded(key);
        return config != null && config.canShow();
    }
}
