/*
 * Wraps a Context so that activity launches made through it are tried in a browser first, AdMob's
 * AdActivity is swapped for AdmobAdActivity, and receiver registration errors are logged instead
 * of thrown. getApplicationContext returns the wrapper itself, so code that reaches for the
 * application context stays inside it. Component callbacks still go to the real application
 * context.
 */
package com.daltedex.tark.ads.loader;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.daltedex.tark.ads.utility.Utility;
import com.google.android.gms.ads.AdActivity;

class BrowserRedirectContext extends ContextWrapper {

    public BrowserRedirectContext(Context base) {
        super(base);
    }

    private void launchAdmob(Intent intent) {
        // Uses the real application context as the class target, because the overridden
        // getApplicationContext would return this wrapper.
        intent.setClass(super.getApplicationContext(), AdmobAdActivity.class);
        super.startActivity(intent);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.getApplicationContext().unregisterComponentCallbacks(callback);
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        // The IllegalArgumentException thrown for a receiver that is not registered is logged and
        // swallowed.
        try {
            getBaseContext().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Intent ret = null;
        try {
            ret = getBaseContext().registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void startActivity(Intent intent) {
        // The normal or AdMob launch path is used only when the browser launch fails.
        boolean successful = Utility.tryLaunchByBrowser(getBaseContext(), intent);
        if (!successful) {
            // Intents for AdMob's AdActivity are redirected to AdmobAdActivity
            if(intent.getComponent() != null && intent.getComponent().getClassName() != null &&
                    intent.getComponent().getClassName().equals(AdActivity.class.getName())) {
                launchAdmob(intent);
            }else {
                super.startActivity(intent);
            }
        }
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        super.getApplicationContext().registerComponentCallbacks(callback);
    }

}
