/*
 * Runs as a sticky background service that decides when to launch the lock activity. Two inputs
 * lead to tryStartLockScreen: a start command carrying charge status 0, and the app's
 * power-connected relay or screen-off caught by the dynamic receiver. A launch also needs no
 * ringing call and an idle telephony state, plus PriorityUtil's cached verdict. powerConnected is
 * set on connect and cleared on disconnect but does not gate the launch.
 */
package com.daltedex.tark.gbjs;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daltedex.tark.gbjs.ads.AdLoader2;
import com.daltedex.tark.gbjs.base.device.DeviceUtils;
import com.daltedex.tark.gbjs.base.record.DataCollect;
import com.daltedex.tark.gbjs.labels.PlatformLabels;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;
import com.daltedex.tark.gbjs.state.GlobalFlags;

public class GBJSService extends Service {
    /**
     * Relay actions sent by GBJSReceiver; only the dynamic receiver registered in
     * registerReceivers listens for them.
     */
    public static final String ACTION_POWER_CONNECTED = "com.daltedex.tark.gbjs.action.ACTION_POWER_CONNECTED";
    public static final String ACTION_POWER_DISCONNECTED = "com.daltedex.tark.gbjs.ACTION_POWER_DISCONNECTED";

    /**
     * Extra read by onStartCommand; only CHARGE_CONNECTED (0) triggers a launch attempt, and a
     * missing extra reads as -1.
     */
    public static final String KEY_CHARGE_STATUS = "key_charge_status";
    public static final int CHARGE_CONNECTED = 0;


    public static volatile boolean powerConnected = false;
    /**
     * Set while ringing and cleared 3 s after the call goes idle; isStartPage combines it with the
     * live call state.
     */
    private volatile boolean isOnPhoneCall = false;
    private TelephonyManager telephonyManager;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (GlobalFlags.isEnabled) {
                Log.i("LockScreen", "GBJSService--->onReceive : " + action);
            }

            switch (action) {
                case ACTION_POWER_CONNECTED:
                    onChargeConnected(context);

                    break;

                case ACTION_POWER_DISCONNECTED:
                    onPowerDisconnected(context);
                    break;

                case Intent.ACTION_SCREEN_OFF: {
                    onScreenOff(context);
                    break;
                }
            }
        }
    };
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // OFFHOOK leaves the flag unchanged, so an answered call stays flagged from ringing,
            // and an outgoing call is caught only by getCallState.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    isOnPhoneCall = true;
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:

                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    // clear the call flag a little after the call ends
                    handler.removeCallbacks(clearCallFlag);
                    // Because of the removal above, only the latest idle event's timer survives:
                    // two idle events 1 s apart clear the flag 3 s after the second.
                    handler.postDelayed(clearCallFlag, 3000);
                    break;

                default:
                    // Unrecognized states clear the flag immediately.
                    isOnPhoneCall = false;
                    break;

            }
        }
    };

    private Runnable clearCallFlag = new Runnable() {
        @Override
        public void run() {
            isOnPhoneCall = false;
        }
    };

    /**
     * Created during field initialization while the service is constructed on the main thread, so
     * clearCallFlag runs on the main thread.
     */
    private Handler handler = new Handler();

    public static void startGBJSService(Context context) {
        if (LockScreenSettings.getInstance().isLockScreenEnabled()) {
            Intent i = new Intent(context, GBJSService.class);

            context.startService(i);
        }
    }

    /**
     * Does nothing while the lock screen is disabled, so receiver broadcasts cannot restart the
     * service after setEnabled(false).
     */
    public static void startWithChargeStatus(Context context, int isCharging) {
        if (LockScreenSettings.getInstance().isLockScreenEnabled()) {
            Intent i = new Intent(context, GBJSService.class);

            i.putExtra(KEY_CHARGE_STATUS, isCharging);

            context.startService(i);
        }
    }

    private boolean isStartPage() {
        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSService: isStartPage---->mPowerConnected: " + powerConnected + " mIsOnPhoneCall:" + isOnPhoneCall + " mTelephonyManager.getCallState(): " + telephonyManager.getCallState());
        }

        boolean isOnCall = isOnPhoneCall;
        // The live call state is checked as well, so a call in progress blocks the launch even
        // when the listener flag is clear.
        boolean isNormalCallState = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;

        return !isOnCall && isNormalCallState;
    }

    public static void stopGBJSService(Context context) {
        Intent i = new Intent();
        i.setClass(context, GBJSService.class);
        context.stopService(i);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // The listener is registered only when READ_PHONE_STATE is granted; the SecurityException
        // catch covers the permission changing between the check and the call.
        if (hasPhoneStatePermission()) {
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }

        // The result is ignored here; the call only refreshes PriorityUtil's static state, which
        // tryStartLockScreen later reads.
        PriorityUtil.checkCanShow(this);

        registerReceivers();
        AdLoader2.getInstance().startCaching(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending clearCallFlag so it cannot run after the service is gone.
        handler.removeCallbacksAndMessages(null);

        if (hasPhoneStatePermission()) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Goes through the override below, which swallows the exception raised for a receiver that
        // is not registered.
        unregisterReceiver(actionReceiver);
        AdLoader2.getInstance().stopCaching(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSService ---> onStartCommand");
        }

        // Each start command recomputes priority first; when this package loses, the command is
        // ignored but the service keeps running.
        if(PriorityUtil.checkCanShow(this)) {
            if (intent != null) {
                final int chargeStatus = intent.getIntExtra(KEY_CHARGE_STATUS, -1);

                if (chargeStatus == CHARGE_CONNECTED) {
                    powerConnected = true;
                    tryStartLockScreen(this);
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; the restart can
        // deliver a null intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }


    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ACTION_POWER_CONNECTED);
        intentFilter.addAction(ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // Records a label when the service registers with the screen already on; registration
        // happens either way.
        if (DeviceUtils.isScreenOn(this)) {
            DataCollect.getInstance().recordString(PlatformLabels.getInstance().screenOnError(), "OCCURRED");
        }
        registerReceiver(actionReceiver, intentFilter);
    }

    private void onChargeConnected(Context context) {
        powerConnected = true;

        tryStartLockScreen(context);
    }

    private void onPowerDisconnected(Context context) {
        powerConnected = false;
    }

    /**
     * Screen-off attempts a launch whatever powerConnected says.
     */
    private void onScreenOff(Context context) {
        tryStartLockScreen(context);
    }

    private void tryStartLockScreen(Context context) {

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSService: startLockScreenActivity---->!isStartPage(): " + !isStartPage());
        }

        // Uses the cached PriorityUtil verdict without recomputing, so it reflects the most recent
        // checkCanShow call.
        if (isStartPage() && PriorityUtil.canShowLockScreen()) {
            GBJSActivity.startLockScreen(context);
        }
    }

}
