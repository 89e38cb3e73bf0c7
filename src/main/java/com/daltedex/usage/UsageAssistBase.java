package com.daltedex.usage;

import android.content.Context;

/**
 * What the host app tells UsageRecorder: the upload server, the auth token, and how to get a new
 * token when the server has none or refuses it.
 */
public abstract class UsageAssistBase {
    protected abstract Context getContext();

    protected abstract void onUploadResult(boolean success);

    protected abstract String getToken();

    protected abstract boolean isDebug();

    protected abstract void requestActivate();

    protected abstract int getServerPort();

    protected abstract String getServerAddress();
}
