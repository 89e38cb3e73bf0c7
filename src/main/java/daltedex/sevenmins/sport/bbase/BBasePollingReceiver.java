/*
 * Broadcast receiver with an empty constructor and onReceive, so any broadcast sent to it does
 * nothing.
 */
package daltedex.sevenmins.sport.bbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BBasePollingReceiver extends BroadcastReceiver {
    public BBasePollingReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
