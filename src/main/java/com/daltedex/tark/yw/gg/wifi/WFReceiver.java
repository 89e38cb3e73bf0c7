/*
 * Receives Wi-Fi state, Wi-Fi network state and connectivity broadcasts and routes each to its
 * handler. The Wi-Fi state and connectivity handlers ask AssistantManager to schedule a check once
 * NetworkStateHelper reports Wi-Fi both enabled and connected.
 */
package com.daltedex.tark.yw.gg.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.daltedex.tark.yw.func.AssistantManager;

public class WFReceiver extends BroadcastReceiver {
    private static final String TAG = WFReceiver.class.getSimpleName();

    private void handleWifiStateChange(Context context, Intent intent) {
        if (intent == null) return;

        // A missing extra defaults to WIFI_STATE_UNKNOWN, which never matches the enabled case.
        int currentState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        int preState = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        switch (currentState) {
            case WifiManager.WIFI_STATE_ENABLED:
                // Only the enabling-to-enabled transition counts, so an enabled broadcast that
                // follows another state is ignored.
                if (WifiManager.WIFI_STATE_ENABLING == preState) {
                    /*已经开启，并且链接上了，开始检查*/
                    boolean enabled = NetworkStateHelper.getInstance(context).isWifiEnabled();
                    boolean connected = NetworkStateHelper.getInstance(context).isWifiConnected();
                    if (enabled && connected) {
                        AssistantManager.getInstance().scheduleCheck(context);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void handleNetworkStateChange(Context context, Intent intent) {
        if (intent == null) return;
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info != null) {
            info.isConnected();
        }
    }

    private void handleConnectivityChange(Context context, Intent intent) {
        if (intent == null) return;

        // A missing extra counts as connectivity present; the live Wi-Fi enabled and connected
        // checks must still pass before a check is scheduled.
        boolean noConnect = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        boolean hasOpened = NetworkStateHelper.getInstance(context).isWifiEnabled();
        boolean connected = NetworkStateHelper.getInstance(context).isWifiConnected();
        // Same condition as the Wi-Fi state path, plus the broadcast itself must not report a
        // total loss of connectivity.
        if (!noConnect && hasOpened && connected) {
            AssistantManager.getInstance().scheduleCheck(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Any other action reaches default and is ignored.
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    handleWifiStateChange(context, intent);
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    handleNetworkStateChange(context, intent);
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    handleConnectivityChange(context, intent);
                    break;
                default:
                    break;
            }
        }
    }
}
