/*
 * Collects distinct native placement ids. Each time a new one arrives, it rebuilds a JSON config
 * of the form {"native":[{"pid":id},...]} from all ids and calls DuAdNetwork.init with it. Because
 * a HashSet holds the ids, the order of the array entries is not fixed.
 */
package com.daltedex.tark.ads.sdk;

import android.text.TextUtils;

import com.daltedex.tark.ads.utility.AdLog;
import com.duapps.ad.base.DuAdNetwork;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuAdConfigManager {
    private static final DuAdConfigManager INSTANCE = new DuAdConfigManager();
    private HashSet<String> mNativeIds = new HashSet<>();

    public static DuAdConfigManager getInstance() {
        return INSTANCE;
    }

    private DuAdConfigManager() {
    }

    private static final String TAG = "DuAdConfigManager";
    private static final String KEY_NATIVE = "native";
    private static final String KEY_PID = "pid";

    /**
     * If a JSONException occurs, it is printed and init still runs with whatever part of the
     * object was built.
     */
    private void notifyAndUpdate() {
        JSONObject jsonObject = new JSONObject();
        JSONArray nativeArray = new JSONArray();
        try {
            for (String pid : mNativeIds) {
                if (!TextUtils.isEmpty(pid)) {
                    JSONObject capObject = new JSONObject();
                    capObject.put(KEY_PID, pid);
                    nativeArray.put(capObject);
                }
            }
            jsonObject.put(KEY_NATIVE, nativeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdManager.sDebugMode) {
            AdLog.i(TAG, "jsonObject: " + jsonObject.toString());
        }
        DuAdNetwork.init(AdManager.sContext, jsonObject.toString());
    }

    /**
     * Null, empty or already-known ids do not trigger a re-init.
     */
    public void addNativePlacementId(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            if (!mNativeIds.contains(placementId)) {
                mNativeIds.add(placementId);
                notifyAndUpdate();
            }
        }
    }
}
