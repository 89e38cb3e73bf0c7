package com.daltedex.tark.serverlocating;

import android.content.Context;
import android.content.SharedPreferences;

public class RegionStorage {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("cross_settings", Context.MODE_PRIVATE);
    }

    public static void saveRegion(Context context, int region) {
        // commit() writes synchronously on the calling thread. ServerLocator reads a stored 0 as
        // "nothing stored".
        getPreferences(context).edit().putInt(
                KEY_ACTIVATED_SERVER_REGION, region).commit();
    }

    public static int loadRegion(Context context, int def) {
        return getPreferences(context).getInt(
                KEY_ACTIVATED_SERVER_REGION, def);
    }
    
    private static final String KEY_ACTIVATED_SERVER_REGION = "activate_server_region";
}
