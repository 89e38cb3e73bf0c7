/*
 * Binds to ProcessMainService and drives it with a timer that calls pollingAction over the binder
 * one second after startWork and then every three seconds. The timer and the remote interface are
 * static, so they are shared across instances and outlive a single service object within the
 * process.
 */
package daltedex.sevenmins.sport.bbase;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class BBasePollingService extends Service {
    /**
     * Set only in onServiceConnected; until binding completes it stays null and timer ticks do
     * nothing.
     */
    private static IProcessMain mRemoteService;
    private static Timer sTimer;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mRemoteService = IProcessMain.Stub.asInterface(iBinder);
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    public BBasePollingService() {

    }

    public static Boolean isWorkRunning() {
        // A running timer without a connected remote still counts as not running.
        return sTimer != null && mRemoteService != null;
    }

    public static void startWork() {
        if (sTimer == null) {

            sTimer = new Timer();
            sTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mRemoteService != null) {
                            mRemoteService.pollingAction();
                        }
                    } catch (Exception e) {
                        // Remote failures are printed and the timer keeps firing.
                        e.printStackTrace();
                    }
                }
            }, 1000, 3000);

        }
    }

    public static void stopWork() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!isWorkRunning()) {
            Intent intent = new Intent(this, ProcessMainService.class);
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            startWork();
        }
    }
}
