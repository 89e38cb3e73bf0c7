/*
 * Gives UsageRecorder its runtime settings: application context, token, debug flag and CDN server
 * address on port 80. It also lets UsageRecorder request activation through Activator.
 * NoahDataRecorder.init passes one instance to UsageRecorder.initialize.
 */
package com.daltedex.business.func.noah.usage;

import android.content.Context;

import com.daltedex.business.bbase;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.tark.serverlocating.ServerLocator;
import com.daltedex.usage.UsageAssistBase;
import com.daltedex.business.func.noah.activation.Activator;
import com.daltedex.business.func.noah.activation.NoahUtils;

public class UsageAssist extends UsageAssistBase {

    /**
     * The context passed in is not kept; getContext always returns the application from bbase.
     */
    public UsageAssist(Context context) {
    }

    @Override
    protected Context getContext() {
        return bbase.getApplication();
    }

    @Override
    protected void onUploadResult(boolean success) {

    }

    @Override
    protected String getToken() {
        return NoahUtils.getToken(bbase.getApplication());
    }

    @Override
    protected boolean isDebug() {
        return bbase.isDebug();
    }

    /**
     * Goes through activate(), so a request made while one is running, or within three seconds of
     * one finishing, is dropped.
     */
    @Override
    protected void requestActivate() {
        Activator.getInstance(bbase.getApplication()).activate();
    }

    @Override
    protected int getServerPort() {
        return 80;
    }

    /**
     * Same fallback as the other assists: on an exception, ServerLocator gets a new ServerConfig
     * assist and is asked once more.
     */
    @Override
    protected String getServerAddress() {
        String serverAddress = null;

        try {
            serverAddress = ServerLocator.getCDNServerAddress();
        } catch (Exception e) {
            ServerLocator.setAssist(new ServerConfig());
            serverAddress = ServerLocator.getCDNServerAddress();
            e.printStackTrace();
        }
        bbase.log("ServerLocator.getCDNServerAddress()->usage->" + serverAddress);
        return serverAddress;

    }
}
