/*
 * Installs the guide's settings and accept listener in GuideStateManager: null settings make it
 * call init(context) instead of setSettings, and the listener is set either way.
 */
package com.daltedex.tark.gbjs.guide;

import android.content.Context;

import com.daltedex.tark.gbjs.guide.settings.GuideSettings;
import com.daltedex.tark.gbjs.guide.settings.GuideStateManager;

public class GuideSetup {
    public static void configure(Context context, GuideSettings settings, GuideAcceptListener listener){
        GuideStateManager stateManager = GuideStateManager.getInstance();
        if(settings == null){
            stateManager.init(context);
        }else {
            stateManager.setSettings(settings);
        }
        stateManager.setAcceptListener(listener);
    }
}
