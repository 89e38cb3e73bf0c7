// Stand-in for Firebase Messaging (com.google.firebase.messaging, not served by a registry): a push message read from
// the delivering intent's extras - "gcm.notification.title"/"gcm.notification.body" make the notification, the other
// string extras the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        String title = null, body = null;
        boolean hasNotification = false;
        for (String key : extras.keySet()) {
            Object v = extras.get(key);
            if (!(v instanceof String)) continue;
            if (key.equals("gcm.notification.title")) { title = (String) v; hasNotification = true; }
            else if (key.equals("gcm.notification.body")) { body = (String) v; hasNotification = true; }
            else if (!key.startsWith("gcm.") && !key.startsWith("google.")) data.put(key, (String) v);
        }
        notification = hasNotification ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() { return data; }

    public Notification getNotification() { return notification; }

    @Override
    public String toString() { return "RemoteMessage{data=" + data + ", notification=" + (notification == null ? null : notification.getTitle()) + "}"; }
}
