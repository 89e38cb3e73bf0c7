package com.daltedex.eden;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * What the host app tells EdenManager: who it is, where the activation server is, and where
 * activation events are recorded.
 */
public abstract class EdenAssistBase {
    protected abstract String getPkg();

    protected abstract void saveActive(String eventName, Map map);

    protected abstract Context getContext();

    protected abstract String getAppVersion();

    protected abstract boolean isDebug();

    /** Called after an UPGRADE activation succeeded. */
    protected abstract void onUpdate();

    protected abstract int getServerPort();

    protected abstract String getServerAddress();

    protected abstract boolean isHttps();

    protected abstract String getRecommendChannelCode();

    protected abstract String getChannelCode();

    protected abstract List<KeyValue> getExtraInfo();
}
