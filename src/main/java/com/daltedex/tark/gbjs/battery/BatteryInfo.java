/*
 * Parses level, scale and charging state from a battery Intent, at construction or on later update
 * calls, and derives a percent from level and scale.
 */
package com.daltedex.tark.gbjs.battery;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * Common battery information, collected from {@link android.os.BatteryManager}.
 */
public class BatteryInfo {
    public int level = -1;
    public int scale = -1;
    /**
     * Voltage, present, temperature, plugged and technology are not set by update, so they keep
     * their defaults unless assigned directly.
     */
    public int voltage;
    public boolean charging;
    public boolean present = false;
    public int temperature;
    public int plugged;
    public String technology;

    public BatteryInfo(Intent intent) {
        update(intent);
    }

    /**
     * Integer percent of level over scale, or -1 when either is not positive: level 45 of 100
     * gives 45, 1 of 3 gives 33, and level 0 gives -1.
     */
    public int getPercent() {
        if (scale > 0 && level > 0) {
            return level * 100 / scale;
        }
        return -1;
    }

    /**
     * A null intent leaves all fields unchanged.
     */
    public void update(Intent intent) {
        if (intent != null) {
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

            // charging or full counts as charging
            final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        }
    }

    @Override
    public String toString() {
        return " mScale : " + scale +
                " mLevel : " + level +
                " mVoltage : " + voltage +
                " mPlugged : " + plugged +
                " mTemperature : " + temperature +
                " mTechnology : " + technology +
                " percent : " + String.valueOf(getPercent());
    }
}
