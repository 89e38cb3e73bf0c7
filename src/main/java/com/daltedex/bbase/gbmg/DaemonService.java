package com.daltedex.bbase.gbmg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service that MonitorReceiver starts on the broadcasts it watches; the system restarts
 * it when the process is killed.
 */
public class DaemonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
