/*
 * Collect listener given to the lock screen library that passes on only five allow-listed keys and
 * drops every other write. Allowed writes go to the delegate when one is set and to
 * NoahDataRecorder otherwise. The third string argument reaches only the delegate.
 */
package com.daltedex.business.func.lockscreen;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.usage.NoahDataRecorder;
import com.daltedex.tark.gbjs.base.record.CollectListener;

public class LockScreenRecordFilter implements CollectListener {

    private NoahDataRecorder recorder;
    /**
     * When this is null, writes go to the recorder, and nothing in this class assigns it.
     */
    private CollectListener delegate;

    public LockScreenRecordFilter() {
        recorder = NoahDataRecorder.getInstance();
    }

    @Override
    public void writeLong(String key, long value, String s1) {
        if(shouldRecord(key)) {
            if (null != delegate) {
                delegate.writeLong(key, value, s1);
            } else {
                recorder.record(key, value);
            }
        }
    }

    @Override
    public void writeString(String key, String value, String s1) {
        if(shouldRecord(key)) {
            if (null != delegate) {
                delegate.writeString(key, value, s1);
            } else {
                recorder.record(key, value);
            }
        }
    }

    @Override
    public void writeBoolean(String key, boolean value, String s1) {
        if(shouldRecord(key)) {
            if (null != delegate) {
                delegate.writeBoolean(key, value, s1);
            } else {
                recorder.record(key, value);
            }
        }
    }

    /**
     * Uses exact, case-sensitive matching and logs every key before the check. A null key throws
     * NullPointerException, because equals is called on the key.
     */
    public boolean shouldRecord(String key){
        bbase.log("filterRecord->key:"+key);
        if(key.equals("LABA_SCREENLOCK_SHOW") || key.equals("SHOW_BOOST_CHARGE")
                || key.equals("LABA_SCREENLOCK_SHOW_OVER_ONE_SECOND") || key.equals("LABA_SCREENLOCK_AD_SHOW")
                || key.equals("BOOST_CHARGE_ON_NEW_INTENT") ){
            bbase.log("filterRecord true->key:"+key);
            return true;
        }
        return false;
    }
}
