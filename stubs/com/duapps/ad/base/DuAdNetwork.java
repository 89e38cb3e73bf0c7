// Stand-in for the DU Ad SDK (com.duapps.ad, not served by a registry): init takes the JSON list of native placement
// ids ({"native":[{"pid":..}]}); only those placements get ads.
package com.duapps.ad.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class DuAdNetwork {
    private static final Set<Integer> nativePids = new HashSet<>();

    public static synchronized void init(Context context, String json) {
        nativePids.clear();
        try {
            JSONArray list = new JSONObject(json).optJSONArray("native");
            for (int i = 0; list != null && i < list.length(); i++) nativePids.add(list.getJSONObject(i).optInt("pid"));
        } catch (JSONException ignored) {
        }
    }

    public static synchronized boolean isConfigured(int pid) { return nativePids.contains(pid); }
}
