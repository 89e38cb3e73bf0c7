/*
 * Service that BBasePollingService binds to. Its binder runs the polling pass, a refresh and day
 * counter once per day of the month, and a referrer update broadcast once per calendar date. While
 * alive, it tracks screen and unlock broadcasts in isAcceptUserPresent and, when READ_PHONE_STATE
 * is granted, call state in isIdle. onCreate registers these listeners and onDestroy removes the
 * broadcast receiver.
 */
package daltedex.sevenmins.sport.bbase;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.presentation.api.PresentationManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProcessMainService extends Service {
    public static final String TAG_HANGUP = "HANGUP";
    public static final String TAG = "PRESENT";

    private static String sHangupSource;
    private BroadcastReceiver mBatInfoReceiver;
    /**
     * False after any screen on or off, and true after the user unlocks.
     */
    private boolean isAcceptUserPresent;

    private TelephonyManager mTelephonyManager;

    private static long ONE_DAY = 24 * 60 * 60 * 1000L;

    public final static long AD_PRESENT_TIME_THRESHOLD = 12 * 60 * 60 * 1000L;
    public final static long AD_PRESENT_TIME_INTERVAL = 6 * 60 * 60 * 1000L;
    public final static long AD_PRESENT_UPDATE_THRESHOLD = 12 * 60 * 60 * 1000L;

    /**
     * Starts true; becomes false on ringing or off-hook, and true again when the call state
     * returns to idle.
     */
    private boolean isIdle = true;

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    bbase.log(TAG_HANGUP, "CALL_STATE -> IDLE");
                    if (!isIdle) {
                        isIdle = true;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    bbase.log(TAG_HANGUP, "CALL_STATE -> RINGING");
                    isIdle = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    bbase.log(TAG_HANGUP, "CALL_STATE -> OFFHOOK");
                    isIdle = false;
                    break;
            }
        }
    };

    private boolean hasReadPhoneStatePermission() {
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this,
                "android.permission.READ_PHONE_STATE") == 0) {
            return true;
        }
        return false;
    }

    private void keepReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        mBatInfoReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                bbase.log("onReceive -->" + action);
                // Screen on and off clear the flag, so it is true only if an unlock followed the
                // latest screen change.
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    isAcceptUserPresent = false;
                    bbase.log("ACTION_SCREEN_ON");
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    isAcceptUserPresent = false;
                    bbase.log("ACTION_SCREEN_OFF");
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    bbase.log(TAG, "user present");
                    if (!isAcceptUserPresent) {
                        isAcceptUserPresent = true;
                    }
                }
            }
        };
        // Registered on the application context, which is the context unregisterReceiver also uses
        // to remove it.
        getApplicationContext().registerReceiver(mBatInfoReceiver, filter);
        // Call-state listening is optional: without the permission, or if listen throws, isIdle
        // keeps its last value.
        try {
            if (hasReadPhoneStatePermission()) {
                if (mTelephonyManager == null) {
                    mTelephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                }
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void unregisterReceiver() {
        // The field is cleared after unregistering, so a second call does nothing.
        if (mBatInfoReceiver != null) {
            getApplicationContext().unregisterReceiver(mBatInfoReceiver);
            mBatInfoReceiver = null;
        }
    }

    public ProcessMainService() {
    }


    /**
     * Returned from onBind. A caller in another process reaches these methods on this process's
     * binder threads; an in-process caller runs them on its own thread, such as the polling timer.
     */
    private final IProcessMain.Stub mServiceBinder = new IProcessMain.Stub() {
        @Override
        public void pollingAction() throws android.os.RemoteException {
            BBasePolling.bbasePollingAction();

            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Shares the noah_ref_day key with ProcessMainReceiver, so on a given day only the
            // first of the two to run does the refresh and counter step.
            if (PreferenceHelper.getInstance().getInt("noah_ref_day", -1) != day) {
                PreferenceHelper.getInstance().putInt("noah_ref_day", day);
                bbase.log("noah_ref_day -> " + day);
                try {
                    if (bbase.getAccountConfig().getInit().isPresentation()) {
                        PresentationManager.refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    int pollingDay = PreferenceHelper.getInstance().getInt("polling_day", 0);
                    pollingDay++;
                    PreferenceHelper.getInstance().putInt("polling_day", pollingDay);
                    FirebaseAnalytics.getInstance(bbase.getApplication()).setUserProperty("polling_day", "" + pollingDay);
                    bbase.getUsageTracker().record("polling_day", "" + pollingDay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs on every pass; pollingActionByDay applies its own date gate.
            pollingActionByDay();
        }

        @Override
        public void pollingActionByDay() throws RemoteException {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // Uses a key separate from BBasePolling's polling_everyday, so the two daily gates do
            // not affect each other.
            String cacheDay = PreferenceHelper.getInstance().getString("bbase_polling_action_by_day", "00000000");
            if (!cacheDay.equals(today)) {
                Intent intent = new Intent();
                intent.setAction(UpdateReferrerReceiver.UPDATE_REFERRER_BROADCAST);
                // Setting the package limits delivery to this app, where UpdateReferrerReceiver
                // handles the action.
                intent.setPackage(bbase.getApplication().getPackageName());
                bbase.getApplication().sendBroadcast(intent);
                // The date is saved only after sending, so if sendBroadcast throws, the next pass
                // tries again.
                PreferenceHelper.getInstance().putString("bbase_polling_action_by_day", today);
                bbase.log("pollingActionByDay in aidl");
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        keepReceiver();
        // get(9) reads the tenth entry of the other-ads list, which must therefore have at least
        // ten entries; the receivers registered by keepReceiver are already in place before this
        // line runs.
        sHangupSource = bbase.getAccountConfig().getAds().getOthers().get(9).getSourceName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }
}
