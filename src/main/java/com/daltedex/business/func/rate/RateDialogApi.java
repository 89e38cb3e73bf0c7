/*
 * Contract for configuring and showing the rate dialog. onAction receives 0 after rate and 1 after
 * later, and onStarSelected receives the star count from 1 to 5.
 */
package com.daltedex.business.func.rate;

import android.content.Context;
import android.content.DialogInterface;

public interface RateDialogApi {
    void showDialog(Context context, String feedbackEmail);

    void setOnCancelListener(DialogInterface.OnCancelListener cancelListener);

    void setRateActionListener(OnRateActionListener listener);

    void setFeatureTitle(String featureTitle);

    interface OnRateActionListener {
        void onAction(int action);
    }

    interface OnStarSelectedListener {
        void onStarSelected(int stars);
    }
}
