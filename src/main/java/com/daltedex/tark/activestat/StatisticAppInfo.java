package com.daltedex.tark.activestat;

import android.content.Context;

/**
 * What an active-statistic report says about the app and where it goes.
 */
public interface StatisticAppInfo {
    String getIdentifier();

    String getBaseUrl();

    String getServerAddress();

    String getChannelCode();

    String getRecommendChannelCode();

    Context getContext();

    String getToken();
}
