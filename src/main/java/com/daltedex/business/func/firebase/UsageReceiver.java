/*
 * Relays usage-record broadcasts to Firebase Analytics. The f_path extra becomes the event name
 * and f_string_value becomes its parameter.
 */
package com.daltedex.business.func.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.business.bbase;

public class UsageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.example.bbase.USAGE_RECORD_BROADCAST")) {
            String filterPath = intent.getStringExtra("f_path");
            String filterValue = intent.getStringExtra("f_string_value");
            bbase.log("UsageReceiver->path:" + filterPath + "<>value:" + filterValue);
            // Without a string value the event is logged as boolean true. For example, f_path
            // "/B/X" with no f_string_value becomes event "/B/X" with value "true".
            if (filterValue == null) {
                FirebaseEventLogger.getInstance(context).logBooleanEvent(filterPath, true);
            } else {
                FirebaseEventLogger.getInstance(context).logStringEvent(filterPath, filterValue);
            }
        }
    }
}
