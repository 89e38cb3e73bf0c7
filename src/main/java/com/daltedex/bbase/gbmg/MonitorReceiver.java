/*
 * Forwards every broadcast it receives to DaemonService by copying the incoming intent, keeping
 * its action and extras, and starting that service with it.
 */
package com.daltedex.bbase.gbmg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MonitorReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent newIntent = new Intent(intent);
        newIntent.setClass(context, DaemonService.class);
        context.startService(newIntent);
    }

}
