/*
 * Forwards each usage-record broadcast to FBUsageCollector, taking the event path from the f_path
 * extra.
 */
package daltedex.sevenmins.sport.bbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.business.bbase;

public class UsageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.daltedex.bbase.USAGE_RECORD_BROADCAST")){
            String path = intent.getStringExtra("f_path");
            String value = intent.getStringExtra("f_string_value");
            bbase.log("UsageReceiver->path:"+path +"<>value:"+value);
            // When f_string_value is absent, getStringExtra returns null, and the path is then
            // recorded with the boolean true instead of a string.
            if(value==null){
                FBUsageCollector.getInstance(context).firebaserecord(path, true);
            }else{
                FBUsageCollector.getInstance(context).firebaserecord(path, value);
            }
        }
    }
}
