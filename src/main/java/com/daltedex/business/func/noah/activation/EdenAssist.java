/*
 * Supplies EdenManager with what activation needs: package, context, app version, debug flag,
 * server address and port, channel codes and extra device details. Activator registers one
 * instance through EdenManager.setAssist. saveActive forwards Eden's events to the usage tracker
 * without the Firebase broadcast.
 */
package com.daltedex.business.func.noah.activation;

import android.content.Context;

import com.daltedex.business.bbase;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.business.func.appsflyer.DeviceInfo;
import com.daltedex.business.utils.AppUtils;
import com.daltedex.business.utils.MetaData;
import com.daltedex.eden.EdenAssistBase;
import com.daltedex.eden.KeyValue;
import com.daltedex.tark.serverlocating.ServerLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EdenAssist extends EdenAssistBase {
    /**
     * Held as given; Activator passes its application context.
     */
    private Context context;

    public EdenAssist(Context context) {
        this.context = context;
    }

    @Override
    protected String getPkg() {
        return bbase.getAccountConfig().getPkg();
    }

    @Override
    protected void saveActive(String eventName, Map map) {
        bbase.log("EdenAssist saveActive->" + eventName);
        // Goes through recordNoFireBase, which in DefaultUsageTracker reaches only the
        // UsageRecorder sink.
        bbase.getUsageTracker().recordNoFireBase(eventName, map);
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected String getAppVersion() {
        return AppUtils.getAppVersion(context);
    }

    @Override
    protected boolean isDebug() {
        return bbase.isDebug();
    }

    @Override
    protected void onUpdate() {

    }

    /**
     * Port 80 pairs with isHttps returning false.
     */
    @Override
    protected int getServerPort() {
        return 80;
    }

    /**
     * Asks ServerLocator for the CDN address. If that throws, ServerLocator gets a fresh
     * ServerConfig assist and the lookup is retried once; a second exception propagates to the
     * caller.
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
        bbase.log("ServerLocator.getCDNServerAddress()->eden->" + serverAddress);
        return serverAddress;
    }

    @Override
    protected boolean isHttps() {
        return false;
    }

    @Override
    protected String getRecommendChannelCode() {
        bbase.log("getRecommendChannelCode->" + com.daltedex.business.AppStateRegistry.getRecommendChannelCode());
        return com.daltedex.business.AppStateRegistry.getRecommendChannelCode();
    }

    @Override
    protected String getChannelCode() {
        return com.daltedex.business.AppStateRegistry.getChannelCode();
    }

    /**
     * Builds three key/value pairs: android_id, package_name and meta_data, the last taken from
     * the installer and gp_version metadata entries. A new list is built on every call.
     */
    @Override
    protected List<KeyValue> getExtraInfo() {
        List<KeyValue> list = new ArrayList<>();
        KeyValue androidIdPair = new KeyValue();
        androidIdPair.setKey("android_id");
        androidIdPair.setValue(DeviceInfo.getAndroidId());
        list.add(androidIdPair);

        KeyValue pkgPair = new KeyValue();
        pkgPair.setKey("package_name");
        pkgPair.setValue(bbase.getApplication().getPackageName());
        list.add(pkgPair);

        KeyValue metaPair = new KeyValue();
        metaPair.setKey("meta_data");
        metaPair.setValue(MetaData.getMetaDataString(bbase.getApplication(),
                MetaData.installer, MetaData.gp_version));
        list.add(metaPair);

        return list;
    }
}
