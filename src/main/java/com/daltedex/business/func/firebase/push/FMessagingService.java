/*
 * Receives FCM messages and routes them one of two ways. Data messages carrying a trigger or
 * feedback key are converted to a Bundle and handed to SilentMessageDispatcher inside a
 * GcmPushMessage. All other messages become notifications through NotificationHelper. Every
 * message is logged after routing.
 */
package com.daltedex.business.func.firebase.push;

import android.os.Bundle;

import com.daltedex.business.bbase;
import com.daltedex.pigeon.GcmPushMessage;
import com.daltedex.pigeon.SilentMessageDispatcher;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class FMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Triggers (the presentation sync) and push feedback (to its service) are silent; anything else is a notification.
        if (data != null && (data.containsKey("push_message_trigger") || data.containsKey("push_feedback"))) {
            new SilentMessageDispatcher().dispatchMessage(new GcmPushMessage(toBundle(data)));
        } else {
            NotificationHelper.showNotification(bbase.getApplication(), remoteMessage);
        }
        bbase.log("onMessageReceived->" + remoteMessage);
    }

    /**
     * Each data entry is copied in as a string. push_feedback is then overwritten with a nested
     * Bundle parsed from its JSON, so consumers must read it with getBundle, not getString.
     */
    private static Bundle toBundle(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        if (data.containsKey("push_feedback")) {
            Bundle feedback = new Bundle();
            // Missing JSON keys become "" for strings and 0 for version. For example,
            // {"service_id":"s","version":2} yields message_id "" and content "". On malformed
            // JSON the trace is printed, and a bundle holding whatever was put before the failure
            // still replaces the raw string.
            try {
                JSONObject json = new JSONObject(data.get("push_feedback"));
                feedback.putString("service_id", json.optString("service_id"));
                feedback.putString("message_id", json.optString("message_id"));
                feedback.putInt("version", json.optInt("version"));
                feedback.putString("content", json.optString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putBundle("push_feedback", feedback);
        }
        return bundle;
    }
}
