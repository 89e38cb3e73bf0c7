/*
 * Keeps a map from switch type to on/off, filled from one of three sources: a JSON response from a
 * remote server, a copy cached in preferences, or a bundled asset chosen by install type.
 * refreshConfigFromNet posts device details only under four conditions: a token exists, no request
 * is in flight, three hours have passed since the last attempt, and more than 12 minutes have
 * passed since the first check. A good response is applied and cached, and it also stores version,
 * time_stamp and referrer data that shape the next request. A failed or rejected response goes to
 * scheduleRetry, which falls back to the cache or the default asset. getSwitchState lazily loads
 * the local sources when the map is still empty, while isSwitchOn answers true without consulting
 * the map.
 */
package daltedex.sevenmins.sport.utils;

import android.os.Build;
import android.text.TextUtils;

import com.daltedex.business.base.ReferrerHelper;
import com.daltedex.business.bbase;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.net.okhttp.HttpCallback;
import com.daltedex.business.net.okhttp.JsonHttpClient;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.utility.Utility;
import com.daltedex.tark.serverlocating.ServerLocator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import daltedex.sevenmins.sport.bean.FitSwitchConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote switch configuration fetcher.
 */

public class RemoteSwitchManager {

    private static final RemoteSwitchManager INSTANCE = new RemoteSwitchManager();
    private FitSwitchConfig switchConfig;
    /**
     * Maps switch type to its on_sale flag. Entries are only ever put, so keys from an earlier
     * config remain until a later one overwrites them.
     */
    private android.support.v4.util.ArrayMap<String, Boolean> switchStates = new android.support.v4.util.ArrayMap<>();
    /**
     * Set before a network request and cleared in both callbacks. While it is true, new requests
     * and getSwitchState's local fallback are skipped.
     */
    private volatile boolean requesting = false;
    private int retryCount = 0;

    private RemoteSwitchManager() {

    }

    public static RemoteSwitchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true for every key. The loaded switches are not read here.
     */
    public Boolean isSwitchOn(String key) {
        return true;
    }

    /**
     * Applies a full config response and, when isForCache is set, caches only its switches array
     * under FIT_SWITCHES_CONFIG. Any exception is printed and swallowed, and preference writes
     * made before the failing step remain.
     */
    private void applyConfigJson(String jsonStr, boolean isForCache) {
        try {
            JsonObject response = (JsonObject) new JsonParser().parse(jsonStr);

            JsonElement referrer = response.get("referrer");
            // A missing or unaccepted referrer stores false, which makes buildRequestParams leave
            // time_stamp out of later requests.
            if (referrer != null && referrer.getAsString() != null && isValidReferrer(referrer.getAsString())) {
                PreferenceHelper.getInstance().putBoolean("switches_request_with_time_stamp", true);
            } else {
                PreferenceHelper.getInstance().putBoolean("switches_request_with_time_stamp", false);
            }

            // The version and time_stamp saved here are sent back by buildRequestParams on the
            // next request.
            JsonElement version = response.get("version");
            if (version != null) {
                PreferenceHelper.getInstance().putString("last_switches_request_version", version.getAsString());
            }

            JsonElement timestamp = response.get("time_stamp");
            if (timestamp != null) {
                PreferenceHelper.getInstance().putLong("last_switches_request_time_stamp", timestamp.getAsLong());
            }

            JsonArray switches = response.getAsJsonArray("switches");
            JsonObject target = new JsonObject();
            target.add("switches", switches);
            if (isForCache) {
                PreferenceHelper.getInstance().putString("FIT_SWITCHES_CONFIG", target.toString());
            }

            // populateSwitchStates depends on switchConfig having just been assigned here.
            switchConfig = new Gson().fromJson(target, FitSwitchConfig.class);

            populateSwitchStates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the network code into its first three characters as mcc and the rest as mnc, so 12345
     * gives 123 and 45. Both stay empty when the code is empty.
     */
    private Map<String, Object> buildRequestParams(boolean loadRemoteIndice) {
        String mccMnc = Utility.getMncNetwork(bbase.getApplication());
        String mcc = "";
        String mnc = "";
        if (!mccMnc.isEmpty()) {
            mcc = mccMnc.substring(0, 3);
            mnc = mccMnc.substring(3);
        }

        Map<String, Object> params = new HashMap<>();

        params.put("os_name", "Android");
        params.put("os_ver", Build.VERSION.SDK_INT);
        params.put("locale", Utility.getLocale(bbase.getApplication()));
        params.put("mcc", mcc);
        params.put("mnc", mnc);
        params.put("country_code", Utility.getCountryCode(bbase.getApplication()));

        params.put("installed_skins", new String[0]);
        params.put("is_vip", false);
        params.put("is_login", false);
        params.put("show_deals", false);
        params.put("installed_turntable_theme", new String[0]);

        String version = PreferenceHelper.getInstance().getString("last_switches_request_version", null);
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }

        // The flag defaults to true, so before any response has been applied the request carries
        // time_stamp 0.
        if (PreferenceHelper.getInstance().getBoolean("switches_request_with_time_stamp", true)) {
            params.put("time_stamp", PreferenceHelper.getInstance().getLong("last_switches_request_time_stamp", 0));
        }

        // forceRefresh passes true, so a forced request always carries the referrer.
        if (loadRemoteIndice) {
            params.put("referrer", ReferrerHelper.getReferrer());
        }
        return params;

    }

    /**
     * Accepts only "0" through "5" and "100". Any other string, including an empty one, is
     * rejected.
     */
    private boolean isValidReferrer(String referrer) {
        boolean result = false;
        if (!TextUtils.isEmpty(referrer)) {
            if ("0".equals(referrer)) {
                result = true;
            } else if ("1".equals(referrer)) {
                result = true;
            } else if ("2".equals(referrer)) {
                result = true;
            } else if ("3".equals(referrer)) {
                result = true;
            } else if ("4".equals(referrer)) {
                result = true;
            } else if ("5".equals(referrer)) {
                result = true;
            } else if ("100".equals(referrer)) {
                result = true;
            }
        }

        return result;
    }

    private void loadLocalConfig() {
        String cachedString = readCachedConfig();
        if (cachedString != null) {
            // Passes false so that applying the cache does not rewrite it.
            applyConfigJson(cachedString, false);
        }
    }

    /**
     * A null or empty string counts as empty. Otherwise the result depends on the size of the
     * parsed switches array.
     */
    private boolean isEmptySwitchesJson(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return true;
        } else {
            JsonObject response = (JsonObject) new JsonParser().parse(jsonStr);
            JsonArray switchesJsonArray = response.getAsJsonArray("switches");
            return switchesJsonArray.size() == 0;
        }
    }

    private String readCachedConfig() {
        String cache = null;
        cache = PreferenceHelper.getInstance().getString("FIT_SWITCHES_CONFIG", null);
        return cache;
    }

    private boolean canUpdateFromNet() {
        // Conditions are checked left to right with short-circuiting. isFirstRequestOverdue runs
        // last, so the first-check time is recorded only once the other three pass.
        return !TextUtils.isEmpty(NoahUtils.getToken(bbase.getApplication())) && !requesting && isRequestDue() && isFirstRequestOverdue();
    }

    /**
     * On its first call it stores the current time and returns false. Later calls return true once
     * more than 12 minutes (720000 ms) have passed since that stored time.
     */
    private static boolean isFirstRequestOverdue() {
        boolean result = false;
        long firstRequestTimeStamp = PreferenceHelper.getInstance().getLong
                ("switches_request_first_time", 0);
        if (firstRequestTimeStamp == 0) {
            PreferenceHelper.getInstance().putLong("switches_request_first_time", System
                    .currentTimeMillis());
        } else {
            long minutesApart = System.currentTimeMillis() - firstRequestTimeStamp;
            if (minutesApart > 12 * 60 * 1000) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True when no attempt is recorded, or when more than 3 hours (10800000 ms) have passed since
     * last_request_config_time. Both a success and scheduleRetry set that time.
     */
    private static boolean isRequestDue() {
        long lastRequestTimeStamp = PreferenceHelper.getInstance().getLong("last_request_config_time",
                0);
        if (lastRequestTimeStamp == 0) {
            return true;
        } else {
            long hoursApart = System.currentTimeMillis() - lastRequestTimeStamp;
            return hoursApart > 3 * 60 * 60 * 1000;
        }
    }

    private void populateSwitchStates() {
        List<FitSwitchConfig.SwitchesBean> switchesList = switchConfig.getSwitches();
        if (switchesList != null && !switchesList.isEmpty()) {
            for (FitSwitchConfig.SwitchesBean item : switchesList) {
                switchStates.put(item.getType(), item.isOn_sale());
            }
        }
    }

    /**
     * Sends the request asynchronously. The outcome arrives only through the callbacks below,
     * which update preferences and switchStates.
     */
    public void refreshConfigFromNet(final boolean loadRemoteIndice) {

        if (!canUpdateFromNet()) {
            bbase.log("RemoteSwitchConfig", "canUpdateConfigFromNet: false");
            return;
        }

        requesting = true;

        String serverAddr3 = null;
        // If locating the server throws, the locator is given a ServerConfig and asked once more.
        // A second failure is not caught here.
        try {
            serverAddr3 = ServerLocator.getServerAddress();
        } catch (Exception e) {
            ServerLocator.setAssist(new ServerConfig());
            serverAddr3 = ServerLocator.getServerAddress();
        }
        String path = "/integrated/interface/v2";
        String url = "https://".concat(serverAddr3).concat(path);

        Map<String, Object> params = buildRequestParams(loadRemoteIndice);
        String activationKey = NoahUtils.getToken(bbase.getApplication());

        JsonHttpClient.getInstance().postJson(url, params, activationKey, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                bbase.log("RemoteSwitchConfig", "onResponse: " + response);

                requesting = false;
                try {
                    JsonObject jsonResponse = (JsonObject) new JsonParser().parse(response);
                    JsonElement errorCode = jsonResponse.get("error_code");
                    JsonArray switchArray = jsonResponse.getAsJsonArray("switches");
                    bbase.log("RemoteSwitchConfig", "error_code: " + errorCode);
                    // Only error_code 0 together with a non-empty switches array is accepted.
                    // Anything else, including a parse error, goes to scheduleRetry.
                    if (errorCode != null && errorCode.getAsInt() == 0 && switchArray != null &&
                            switchArray.size() != 0) {
                        bbase.log("RemoteSwitchConfig", "update config from net");
                        applyConfigJson(response, true);

                        // Recording the success makes isRequestDue hold off the next request for
                        // three hours.
                        PreferenceHelper.getInstance().putLong("last_request_config_time",
                                System.currentTimeMillis());
                        retryCount = 0;
                    } else {
                        scheduleRetry();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scheduleRetry();
                }

            }

            @Override
            public void onFailure(Exception e) {
                requesting = false;
                bbase.log("RemoteSwitchConfig", "config request failed");
                scheduleRetry();
            }
        });
    }

    /**
     * retryCount is always above 0 after the increment, so every call does the same three things.
     * It records the attempt time, which defers the next request by three hours. It resets the
     * counter. It then loads the cache if that holds switches, or the bundled default otherwise.
     */
    private void scheduleRetry() {
        retryCount++;
        bbase.log("RemoteSwitchConfig", "retry time: " + retryCount);
        if (retryCount > 0) {
            PreferenceHelper.getInstance().putLong("last_request_config_time",
                    System.currentTimeMillis());
            retryCount = 0;
            String cache = readCachedConfig();
            if (cache != null && (!isEmptySwitchesJson(cache))) {
                bbase.log("RemoteSwitchConfig", "update config from local");
                loadLocalConfig();
            } else {
                bbase.log("RemoteSwitchConfig", "use default config");
                loadDefaultConfig();

            }
        }
    }

    public void forceRefresh() {
        // Clearing the time lets isRequestDue pass. The token, in-flight and first-request checks
        // still apply.
        PreferenceHelper.getInstance().putLong("last_request_config_time", 0);
        refreshConfigFromNet(true);
    }

    /**
     * When nothing is loaded and no request is in flight, it first loads the cache or the default.
     * It returns false if the map is still empty, and null for a key absent from a non-empty map.
     */
    public Boolean getSwitchState(String key) {

        if (switchStates == null || switchStates.isEmpty()) {
            bbase.log("RemoteSwitchConfig", "Switches state not init.");
            if (!requesting) {
                String cache = readCachedConfig();
                if (cache != null && (!isEmptySwitchesJson(cache))) {
                    bbase.log("RemoteSwitchConfig", "update config from local");
                    loadLocalConfig();
                } else {
                    bbase.log("RemoteSwitchConfig", "use default config");
                    loadDefaultConfig();
                }
            }
        }
        if (switchStates == null || switchStates.isEmpty()) {
            return false;
        }
        return switchStates.get(key);
    }

    public void loadDefaultConfig() {
        boolean isOrganic = bbase.isOrganic();
        long firstOpenDay = PreferenceHelper.getInstance().getLong("FIRST_OPEN_DAY", 0);
        // The 30-day span is computed in long as 2592000000 ms. A missing FIRST_OPEN_DAY reads as
        // 0, which makes the install count as older than a month.
        boolean oneMonthInstall = (System.currentTimeMillis() - firstOpenDay) > 1000L * 24 * 60 * 60 * 30;

        String fileName;
        if (!isOrganic) {
            fileName = "default_non_organic_switches_config.json";
            bbase.log("RemoteSwitchConfig", "default config: non_organic");
        } else {
            if (oneMonthInstall) {
                fileName = "default_old_organic_switches_config.json";
                bbase.log("RemoteSwitchConfig", "default config: old_organic");
            } else {
                fileName = "default_organic_switches_config.json";
                bbase.log("RemoteSwitchConfig", "default config: organic");
            }
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(bbase.getApplication().getAssets().open(fileName)));
            String line = "";
            StringBuilder defaultConfigStringBuilder = new StringBuilder();
            // Lines are joined without separators before parsing.
            while ((line = br.readLine()) != null) {
                defaultConfigStringBuilder.append(line);
            }

            // Passes false so the default is never cached. The preferences cache only receives
            // accepted network responses.
            applyConfigJson(defaultConfigStringBuilder.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
