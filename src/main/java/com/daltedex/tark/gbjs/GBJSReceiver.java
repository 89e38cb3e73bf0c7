/*
 * Turns system broadcasts into service starts or relay broadcasts for the lock screen. Every
 * action first passes PriorityUtil.checkCanShow, which refreshes the shared priority state before
 * onReceive dispatches. Power connect starts GBJSService with charge status 0 and relays the app's
 * own connect action, and disconnect only relays. User-present may open the guide when the lock
 * screen is off and both time gates pass. Any other action restarts the service with the current
 * charging state.
 */
package com.daltedex.tark.gbjs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.daltedex.tark.gbjs.guide.GuideActivity;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;
import com.daltedex.tark.gbjs.state.GlobalFlags;

import java.util.Calendar;

public class GBJSReceiver extends BroadcastReceiver {

    // True once the current time is past 20:00 of the first install day.
    private boolean isAfterCooldown() {
        boolean isAfter = false;
        long firstIntallTime = LockScreenSettings.getInstance().getFirstInstallTime();
        // With cooldown 0 the day offset is 0, so the threshold stays on the install day; a
        // cooldown of 172800000 would give 172800000 / 86400000 = 2 days.
        final long cooldown = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(firstIntallTime);
        calendar.add(Calendar.DAY_OF_MONTH, (int) (cooldown / (24 * 60 * 60 * 1000)));
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        // Seconds and milliseconds keep the install time's values, so the threshold can fall up to
        // a minute after 20:00.
        calendar.set(Calendar.MINUTE, 0);

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSReceiver: isAfterCooldown----->firstIntallTime: " + firstIntallTime + " System.currentTimeMillis(): " + System.currentTimeMillis());
        }

        // A stored install time of 0 means none is known, and that case always yields false rather
        // than comparing against 1970.
        if (firstIntallTime != 0 && System.currentTimeMillis() - calendar.getTimeInMillis() > 0) {
            isAfter = true;
        }

        return isAfter;
    }

    public static boolean isCharging(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver for the sticky battery action returns the last battery intent
        // without subscribing to later ones.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        if (batteryStatus == null) {
            return false;
        }
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Only CHARGING counts; a full battery still plugged in returns false, so onOtherAction
        // would pass 1.
        return status == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    private void onPowerConnected(Context context) {
        // Status 0 equals GBJSService.CHARGE_CONNECTED, which makes the service attempt to show
        // the lock page.
        GBJSService.startWithChargeStatus(context, 0);
        if (LockScreenSettings.getInstance().isLockScreenEnabled()) {
            // The relay goes to the service's dynamic receiver, which is registered for the app's
            // own action strings.
            context.sendBroadcast(new Intent(GBJSService.ACTION_POWER_CONNECTED));
        }

    }

    private boolean isInCloseTime() {
        boolean result = false;
        LockScreenSettings settings = LockScreenSettings.getInstance();
        int labaCloseTimes = settings.getLabaCloseTimes();

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSReceiver: isInCloseTime---->closeTimes: " + labaCloseTimes);
        }

        // Fewer than two recorded close times qualify, and then 172800000 ms (48 hours) must have
        // passed since the last close time; a stored last close time of 0 passes at once.
        if (labaCloseTimes < 2) {
            long lastCloseTime = settings.getLabaLastCloseTime();
            long cooldownAfterClose = 172800000L;

            if (GlobalFlags.isEnabled) {
                Log.i("LockScreen", "GBJSReceiver: isInCloseTime---->lastCloseTime: " + lastCloseTime + " cooldownAfterClose: " + cooldownAfterClose + " System.currentTimeMillis(): " + System.currentTimeMillis());
            }

            if (System.currentTimeMillis() > lastCloseTime + cooldownAfterClose) {
                result = true;
            }
        }

        return result;
    }

    private void onPowerDisconnected(Context context) {
        if (LockScreenSettings.getInstance().isLockScreenEnabled()) {
            context.sendBroadcast(new Intent(GBJSService.ACTION_POWER_DISCONNECTED));
        }
    }

    private void onOtherAction(Context context) {
        // Maps the charging check onto the service's codes: 0 leads to a lock attempt, while 1
        // only makes sure the service is running.
        GBJSService.startWithChargeStatus(context, isCharging(context) ? 0 : 1);
    }

    private void onUserPresent(Context context) {
        final LockScreenSettings settings = LockScreenSettings.getInstance();

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSReceiver: doUserPresent----->settings.isGuideShowEnable(): " + settings.isGuideShowEnabled() + " isAfterCooldown(): " + isAfterCooldown() + " isInCloseTime(): " + isInCloseTime());
        }

        // All four conditions must hold: the lock screen is off, the guide is enabled, the
        // install-day threshold is past, and the close cooldown has expired.
        if (!settings.isLockScreenEnabled() && settings.isGuideShowEnabled() && isAfterCooldown() && isInCloseTime()) {
            if (GlobalFlags.isEnabled) {
                Log.i("LockScreen", "GBJSReceiver: GuideActivity.startActivity---->");
            }

            GuideActivity.start(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSReceiver---->onReceive : " + action);
        }

        // Every action is dropped when checkCanShow fails, for example when a foreign input-method
        // package exists or another provider outranks this one.
        if(PriorityUtil.checkCanShow(context)) {
            switch (action) {
                case Intent.ACTION_POWER_CONNECTED:
                    onPowerConnected(context);
                    break;

                case Intent.ACTION_POWER_DISCONNECTED:
                    onPowerDisconnected(context);
                    break;

                case Intent.ACTION_USER_PRESENT:
                    onUserPresent(context);
                    break;

                default:
                    onOtherAction(context);
                    break;
            }
        }
    }
}
