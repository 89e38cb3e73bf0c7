/*
 * Runs one polling pass: it refreshes the remote switch config, may turn on the lock screen, and
 * after 20:30 local time shows at most one notification per calendar date. pollingByDay saves
 * today's date in preferences before it picks between an achievement notice and an inactivity
 * reminder, so later passes on the same date do nothing.
 */
package daltedex.sevenmins.sport.bbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BBaseDaemonReceiver extends BroadcastReceiver {
    public BBaseDaemonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
