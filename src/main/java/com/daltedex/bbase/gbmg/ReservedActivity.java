/*
 * Hosts an activity whose behaviour lives in a PluginLifecycle delegate obtained from
 * PluginManager in onCreate. Each lifecycle callback first runs the framework's own handling and
 * then forwards the same event to that delegate. The delegate reference is released in onDestroy.
 */
package com.daltedex.bbase.gbmg;

import app.PluginLifecycle;
import app.PluginManager;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public class ReservedActivity extends Activity {
    /**
     * Null until onCreate assigns it; every other callback dereferences it, so they rely on
     * onCreate having run first.
     */
    PluginLifecycle controller = null;
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        controller.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = PluginManager.createDelegate(this);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
        // Drops the delegate so the destroyed activity no longer holds it.
        controller = null;
    }
    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        controller.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override protected void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
        controller.onStop();
    }

}
