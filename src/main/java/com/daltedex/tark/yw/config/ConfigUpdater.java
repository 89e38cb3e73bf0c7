package com.daltedex.tark.yw.config;

import android.content.Context;

import com.daltedex.tark.ots.OtsSetting;
import com.daltedex.tark.settings.SettingsManager;
import com.daltedex.tark.yw.network.YZPZFetcher;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;
import java.util.List;

/**
 * Feeds the config stores with the ots_list: the stored one first, then a new one from the config
 * server once the server's request interval has passed.
 */
public class ConfigUpdater {
    private static final ConfigUpdater instance = new ConfigUpdater();
    private final List<TimedConfigStore> stores = Arrays.asList(new TimedConfigStore(), new RuleSelector(), new ShowRecordStore());
    private boolean loaded = false;

    private ConfigUpdater() {
    }

    public static ConfigUpdater getInstance() {
        return instance;
    }

    public <T> T findStore(Class<T> type) {
        for (TimedConfigStore store : stores) {
            if (store.getClass() == type) return type.cast(store);
        }
        return null;
    }

    // The fetch blocks on the network: call this off the main thread.
    public synchronized void refresh(Context context) {
        if (!loaded) {
            load(SettingsManager.getString(context, OtsSetting.ots_config_list));
            loaded = true;
        }
        long last = SettingsManager.getLong(context, OtsSetting.ots_config_check_timestamp);
        if (System.currentTimeMillis() - last < SettingsManager.getLong(context, OtsSetting.ots_config_check_interval)) {
            return;
        }
        String list = new YZPZFetcher(context).fetchConfig(context);
        if (list != null) {
            SettingsManager.setString(context, OtsSetting.ots_config_list, list);
            load(list);
        }
    }

    private void load(String json) {
        try {
            JSONArray list = new JSONArray(json);
            for (TimedConfigStore store : stores) store.load(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
