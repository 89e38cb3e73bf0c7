/*
 * Deprecated receiver that handles POLLING_ACTION by running the shared polling pass. Once per day
 * of the month it also refreshes presentation content and bumps the polling day counter, the same
 * steps the pollingAction binder method in ProcessMainService performs.
 */
package daltedex.sevenmins.sport.bbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.presentation.api.PresentationManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

@Deprecated
public class ProcessMainReceiver extends BroadcastReceiver {
    public static final String POLLING_ACTION = "com.daltedex.bbase.ProcessMainReceiver.POLLING";
    public ProcessMainReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(POLLING_ACTION)) {
            bbase.log("bbasePollingAction by 7-fit");
            BBasePolling.bbasePollingAction();

            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Keyed on the day of the month only: a last run on the 5th followed by the next run
            // on the 5th of a later month, with none between, counts as the same day.
            if (PreferenceHelper.getInstance().getInt("noah_ref_day", -1) != day) {
                PreferenceHelper.getInstance().putInt("noah_ref_day", day);
                bbase.log("noah_ref_day -> " + day);
                // Each step has its own catch, so a failed refresh does not block the counter
                // update.
                try {
                    if (bbase.getAccountConfig().getInit().isPresentation()) {
                        PresentationManager.refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    int pollingDay = PreferenceHelper.getInstance().getInt("polling_day", 0);
                    // Counts the distinct days that polling has run; the new value is published
                    // both as an analytics user property and as a usage record.
                    pollingDay++;
                    PreferenceHelper.getInstance().putInt("polling_day", pollingDay);
                    FirebaseAnalytics.getInstance(bbase.getApplication()).setUserProperty("polling_day", "" + pollingDay);
                    bbase.getUsageTracker().record("polling_day", "" + pollingDay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
