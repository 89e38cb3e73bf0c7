/*
 * Routes events to two sinks, each switched on or off from the account config when the singleton
 * is created: the UsageRecorder library and a package-local broadcast for Firebase. The record
 * overloads turn values into strings and try both sinks. The recordNoFireBase overloads use only
 * UsageRecorder. record with a value and a map goes to UsageRecorder with the event name as its
 * type. Every UsageRecorder call adds the current base URL under bbase_url.
 */
package com.daltedex.business.func.noah.usage;

import android.content.Intent;

import com.daltedex.business.bbase;
import com.daltedex.business.func.firebase.FirebaseUtils;
import com.daltedex.business.func.firebase.SerializableMap;
import com.daltedex.usage.UsageRecorder;

import java.util.HashMap;
import java.util.Map;

public class NoahDataRecorder {
    private static NoahDataRecorder instance;


    /**
     * Static but assigned in init(), so they hold the config as it was when getInstance first ran.
     */
    private static boolean usageEnabled;
    private static boolean firebaseEnabled;
    /**
     * Type passed to UsageRecorder and sent as f_type. It defaults to the package name with dots
     * replaced by underscores, so com.example.app becomes com_example_app.
     */
    private String usageType;

    private NoahDataRecorder() {
        init();
    }

    public static synchronized NoahDataRecorder getInstance() {
        if (instance == null) {
            instance = new NoahDataRecorder();
        }

        return instance;
    }



    /**
     * The broadcast is limited to this app's package by setPackage. The event name passes through
     * FirebaseUtils.toKey for f_path. String and map extras are added only when non-null, and
     * callers send one or the other.
     */
    private void sendUsageRecordBroadcast(String prefix, String eventName, String stringValue, Map<String, Object> map) {
        Intent intent = new Intent();
        intent.setAction("com.daltedex.bbase.USAGE_RECORD_BROADCAST");
        intent.putExtra("f_type", prefix);
        intent.putExtra("f_path", FirebaseUtils.toKey(eventName));
        if (stringValue != null) {
            intent.putExtra("f_string_value", stringValue);
        }
        if (map != null) {
            // If wrapping the map fails, the broadcast still goes out without f_map_value.
            try {
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                intent.putExtra("f_map_value", serializableMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        intent.setPackage(bbase.getApplication().getPackageName());
        bbase.getApplication().sendBroadcast(intent);
        bbase.log("********************************************");
        bbase.log("sendUsageRecordBroadcast->type:" + prefix + "<>path:" + eventName);
        bbase.log("firebase->key:" + FirebaseUtils.toKey(eventName) + "<>" + "value:" + stringValue);
        bbase.log("mapvalue->" + map);
        bbase.log("********************************************");
    }

    /**
     * Unlike recordUsage, key is used as the UsageRecorder type and value as its path. bbase_url
     * is added to the caller's map in place; with usage enabled, a null map throws, and record
     * catches and prints that.
     */
    private void recordWithUrl(String key, String value, Map<String, Object> map) {
        if (usageEnabled) {
            map.put("bbase_url", com.daltedex.business.base.BaseUrl.get());
            UsageRecorder.record(key, value, map);
        }
    }

    /**
     * Called once, from the private constructor. It also initialises UsageRecorder with a
     * UsageAssist, so the first getInstance call sets up that library.
     */
    private void init() {
        usageEnabled = bbase.getAccountConfig().getInit().isUsage();
        firebaseEnabled = bbase.getAccountConfig().getInit().isFirebase();
        usageType = bbase.getAccountConfig().getUsage().getUsage_type();
        if (usageType == null) {
            usageType = bbase.getApplication().getPackageName().replace(".", "_");
        }
        bbase.log("UsageType : " + usageType);
        UsageRecorder.initialize(new UsageAssist(bbase.getApplication().getApplicationContext()));
    }

    private void recordUsage(String path, String param) {
        if (usageEnabled) {
            Map<String, Object> map = new HashMap<>();
            map.put("bbase_url", com.daltedex.business.base.BaseUrl.get());
            map.put("record", param);
            UsageRecorder.record(usageType, path, map);
        }
    }

    /**
     * Adds bbase_url to the caller's own map, so in record(String, Map) the later Firebase
     * broadcast carries it too when usage is enabled.
     */
    private void recordUsage(String path, Map<String, Object> map) {
        if (usageEnabled) {
            map.put("bbase_url", com.daltedex.business.base.BaseUrl.get());
            UsageRecorder.record(usageType, path, map);
        }
    }

    private void recordFirebase(String path, String param) {
        if (firebaseEnabled) {
            sendUsageRecordBroadcast(usageType, path, param, null);
        }
    }

    private void recordFirebase(String path, Map<String, Object> map) {
        if (firebaseEnabled) {
            sendUsageRecordBroadcast(usageType, path, null, map);
        }
    }


    public void record(String eventName, int value) {
        record(eventName, String.valueOf(value));
    }

    public void record(String eventName, long value) {
        record(eventName, String.valueOf(value));
    }

    /**
     * Each sink has its own try, so a UsageRecorder failure doesn't stop the broadcast.
     */
    public void record(String eventName, String value) {
        bbase.log("abc", eventName + "   " + value);
        try {
            recordUsage(eventName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recordFirebase(eventName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void record(String eventName, String value, Map<String, Object> map) {
        try {
            recordWithUrl(eventName, value, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the String overload, exceptions from either sink are not caught here. Usage runs
     * first, which is why the broadcast map already holds bbase_url.
     */
    public void record(String eventName, Map<String, Object> map) {
        recordUsage(eventName, map);
        recordFirebase(eventName, map);
    }

    public void record(String eventName, boolean value) {
        record(eventName, String.valueOf(value));
    }


    public void flush() {
        UsageRecorder.send(true);
    }

    public void recordNoFireBase(String eventName, int value) {
        recordNoFireBase(eventName, String.valueOf(value));
    }


    /**
     * Used for events kept out of Firebase, such as those EdenAssist.saveActive forwards through
     * the tracker.
     */
    public void recordNoFireBase(String eventName, String value) {
        bbase.log("recordNoFireBase->path : " + eventName + " value : " + value);
        recordUsage(eventName, value);
    }

    public void recordNoFireBase(String eventName, Map<String, Object> map) {
        bbase.log("recordNoFireBase->path : " + eventName + " value : " + map);
        recordUsage(eventName, map);
    }

    public void recordNoFireBase(String eventName, boolean value) {
        recordNoFireBase(eventName, String.valueOf(value));
    }

}
