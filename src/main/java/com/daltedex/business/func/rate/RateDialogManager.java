/*
 * Implements RateDialogApi by writing settings into RateDialog's static fields and passing
 * showDialog on to RateDialog.show, so settings made through any instance affect every later show.
 * register creates the shared instance under LOCK and registers it on each call.
 */
package com.daltedex.business.func.rate;

import android.content.Context;
import android.content.DialogInterface;

import com.daltedex.business.BusinessResources;
import com.daltedex.business.bbase;

import java.util.Locale;

public class RateDialogManager implements RateDialogApi {
    private static RateDialogManager instance;
    public static final Object LOCK = new Object();

    public static void register() {
        // init
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RateDialogManager();
                }
            }
        }
        com.daltedex.business.AppStateRegistry.register(instance);
    }

    @Override
    public void showDialog(Context context, String contactEmail) {
        RateDialog.show(context, contactEmail);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        RateDialog.cancelListener = cancelListener;
    }

    @Override
    public void setRateActionListener(OnRateActionListener listener) {
        RateDialog.rateActionListener = listener;
    }

    @Override
    public void setFeatureTitle(String featureTitle) {
        // The title string resource is a format pattern filled with featureTitle using the default
        // locale, and the result is applied on the next show.
        String title = bbase.getApplication().getResources().getString(BusinessResources.Strings.rate_feature_dlg_title);
        RateDialog.featureTitle = String.format(Locale.getDefault(), title, featureTitle);
    }
}
