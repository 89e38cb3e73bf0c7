/*
 * Fetches a remote configuration through Retrofit, sending a cookie auth token plus locale,
 * country and saved server state as query parameters. fetchConfig checks AdManager readiness,
 * builds the request from SettingsManager values, and on a 200 hands the body to parseResponse; a
 * 304 only records the check time. parseResponse saves the returned version, timestamp, interval
 * and trans back value so the next request sends them back. It then takes the ots list from a
 * decrypted or plain payload and keeps it in cachedOts as JSON text.
 */
package com.daltedex.tark.yw.network;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.crypto.StringDecryptor;
import com.daltedex.tark.settings.SettingsManager;
import com.daltedex.tark.ots.OtsSetting;
import com.daltedex.tark.yw.util.StatsReporter;
import com.daltedex.tark.yw.util.SystemUtils;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class YZPZFetcher {

    public interface IntegratedOtsService {

        @GET("/integrated/ots/v2")
        Call<JsonObject> fetch(
                @Header("Cookie") String cookie,
                @Query("locale") String locale,
                @Query("country_code") String country,
                @Query("mcc") String mcc,
                @Query("version") String version,
                @Query("time_stamp") Long timestamp,
                @Query("trans_back") String transBack);
    }

    private final Context context;
    private String serverUrl;
    private IntegratedOtsService service;

    /**
     * The last ots list parsed, as JSON array text. It is also returned when a later parse hits a
     * JSONException.
     */
    private String cachedOts;

    public YZPZFetcher(Context context) {
        this.context = context;
    }

    /**
     * The server URL is reread on every call, but the service is built only on the first call with
     * a non-empty URL. If building throws, service stays null and the next call tries again.
     */
    private IntegratedOtsService getService() {
        this.serverUrl = AdManager.sUtility.getAdServerUrl();
        if (service == null && !TextUtils.isEmpty(serverUrl)) {
            try {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(serverUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                this.service = retrofit.create(IntegratedOtsService.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return service;
    }

    private String parseResponse(JsonObject response) {
        try {

            JSONObject json = new JSONObject(response.toString());

            int errorCode = json.optInt("error_code");
            // A non-zero error code is reported and null is returned, without touching the saved
            // settings or cachedOts.
            if (errorCode != 0) {

                reportError(errorCode);
                return null;
            }

            long timestamp = json.optLong("time_stamp", 0L);
            String version = json.optString("version", "");
            long interval = json.optLong("next_request_interval", 180L);
            String trans = json.optString("trans_back", "");

            SettingsManager.setString(context, OtsSetting.ots_config_server_version, version);
            SettingsManager.setLong(context, OtsSetting.ots_config_server_timestamp, timestamp);
            // The interval arrives in minutes and is stored in milliseconds: the default 180
            // becomes 180 x 60 x 1000 = 10,800,000.
            SettingsManager.setLong(context, OtsSetting.ots_config_check_interval, interval * 60L * 1000L);
            SettingsManager.setString(context, OtsSetting.ots_config_trans_back, trans);

            JSONArray otsData = null;
            String data = null;
            boolean encrypted = json.optBoolean("enc", false);

            // 加密传输
            if (encrypted) {
                try {
                    JSONObject decrypted = new JSONObject(decrypt(json.getString("data")));

                    data = decrypted.optString("referrer", "");
                    otsData = decrypted.getJSONArray("ots_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 未加密传输或解密失败
            if (otsData == null) {
                try {
                    otsData = json.getJSONArray("ots_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A referrer from the decrypted payload wins, and the top-level one is used only when
            // that is empty. An empty result leaves the stored referrer as it was.
            if (TextUtils.isEmpty(data)) {
                data = json.optString("referrer", "");
            }

            if (!TextUtils.isEmpty(data)) {
                SettingsManager.setString(context, OtsSetting.ots_referrer, data);
            }

            // A missing ots list clears cachedOts to null, yet success is still reported.
            cachedOts = otsData != null ? otsData.toString() : null;

            reportSuccess();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException partway through, some settings may already be written, and the value
        // from an earlier call is returned.
        return cachedOts;
    }

    private String decrypt(String encrypted) {
        return StringDecryptor.decrypt(encrypted);
    }

    private void reportError(int errorCode) {
        StatsReporter.recordEvent("OTS_CONFIG_FETCH", "error_" + errorCode, "/COMMERCIAL/");
    }

    private void reportSuccess() {
        StatsReporter.recordEvent("OTS_CONFIG_FETCH", "success", "/COMMERCIAL/");
    }

    public String fetchConfig(Context context) {
        if (!AdManager.sInitialized) {
            return null;
        }
        final IntegratedOtsService service = getService();
        if (service == null) {
            return null;
        }
        String auth = AdManager.sUtility.getToken();
        if (TextUtils.isEmpty(auth)) {
            return null;
        }
        // Sent as the Cookie header in the form auth_token=<token>.
        auth = "auth_token=" + auth;
        final String locale = SystemUtils.getLocaleTag(context);
        final String country = SystemUtils.getCountryCode(context);
        final String mcc = SystemUtils.getSimOperatorPrefix(context);
        final String version = SettingsManager.getString(context, OtsSetting.ots_config_server_version);
        Long timestamp = SettingsManager.getLong(context, OtsSetting.ots_config_server_timestamp);
        final String trans = SettingsManager.getString(context, OtsSetting.ots_config_trans_back);
        // A stored timestamp of 0 or less becomes null, and Retrofit leaves null query values out
        // of the URL, so a first request carries no time_stamp.
        timestamp = timestamp <= 0L ? null : timestamp;

        Response<JsonObject> response = null;
        try {
            // execute runs the request synchronously on the calling thread, so this method blocks
            // until a response arrives or an IOException is thrown.
            response = service.fetch(auth, locale, country, mcc, version, timestamp, trans).execute();
            int statusCode = response.code();
            JsonObject result = response.body();
            // A 200 with a null body falls to the else branch and is reported as error_200.
            if (statusCode == 200 && result != null) { // 200
                SettingsManager.setLong(context, OtsSetting.ots_config_check_timestamp, System.currentTimeMillis());
                return parseResponse(result);
            } else if (statusCode == 304) { // 304
                SettingsManager.setLong(context, OtsSetting.ots_config_check_timestamp, System.currentTimeMillis());
            } else {
                reportError(response.code());
            }
        } catch (IOException e) {
            // Network failures are reported as error -1. Both these failures and codes other than
            // 200 or 304 return null.
            reportError(-1);
            e.printStackTrace();
        }
        return null;
    }
}
