package com.daltedex.tark.yw.gg.gd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.daltedex.tark.ots.OtsManager;

public class PhoneStateReceiver extends BroadcastReceiver {
    public PhoneStateReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!OtsManager.getInstance().isInitialized())
            return;

        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        switch (telMgr.getCallState()) {
            default:
                String incomingNumber = intent != null ? intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) : "";
                GDCallStateTracker.getInstance().onCallStateChanged(context, telMgr.getCallState(), incomingNumber);
                break;
        }
    }
}
