package com.daltedex.tark.ots;

import android.content.Context;

import com.daltedex.tark.settings.SettingsManager;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.provider.AdSourceConfig;
import com.daltedex.tark.yw.provider.DataProvider;
import com.daltedex.tark.yw.provider.DataSource;

public class OtsManager {

    /**
     * volatile is required for double-checked locking to publish a fully constructed instance.
     */
    private static volatile OtsManager instance = null;
    private Context appContext;
    private DataProvider provider;

    private OtsManager() {
    }

    /**
     * Singleton
     *
     * @return instance
     */
    public static OtsManager getInstance() {
        if (instance == null) {
            synchronized (OtsManager.class) {
                if (instance == null) {
                    instance = new OtsManager();
                }
            }
        }

        return instance;
    }

    public void init(final Context context, final DataProvider provider) {
        // Keeps the application context, not the caller's, so no Activity is held by the
        // singleton.
        this.appContext = context.getApplicationContext();
        this.provider = provider;
        AssistantManager.getInstance().init(this.appContext);
    }

    public boolean isInitialized() {
        return this.appContext != null & this.provider != null;
    }

    /**
     * Requires init first; provider is null until then.
     */
    public AdSourceConfig getConfigSource() {
        return this.provider.getConfigSource();
    }

    public DataSource getDataSource() {
        return this.provider.getDataSource();
    }

    // The Wi-Fi check scene's placement.
    public SceneConfig getPrimaryConfig() {
        return new SceneConfig(this.provider);
    }

    // The Wi-Fi check scene's switches.
    public SceneConfig getSecondaryConfig() {
        return new SceneConfig(this.provider);
    }

    public DataProvider getConfig() {
        return this.provider;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public String getReferrer(Context context) {
        // A null context falls back to the application context from init.
        return SettingsManager.getString(context == null ? this.appContext : context, OtsSetting.ots_referrer);
    }
}
