package daltedex.sevenmins.sport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test stands for a new app process: before Robolectric creates the Application it closes and drops the
 * database singletons the previous test's Application opened (registered in META-INF/services).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    private static final String[][] SINGLETONS = {{"daltedex.sevenmins.sport.engine.SMDataHelper", "instance"},
            {"daltedex.sevenmins.sport.engine.SMDataHelper", "liteOrm"}, {"com.litesuits.orm.LiteOrm", "instance"},
            {"com.daltedex.tark.ads.sdk.AdManager", "sInstance"}, {"com.daltedex.business.func.ads.AdControllerImpl", "sInstance"},
            {"com.daltedex.business.func.ads2.ExitAdManager", "instance"},
            {"com.daltedex.business.func.noah.activation.Activator", "instance"},
            {"daltedex.sevenmins.sport.bbase.BBasePollingService", "mRemoteService"}};

    @Override
    public void onSetupApplicationState() {
        for (String[] singleton : SINGLETONS) {
            try {
                field(Class.forName(singleton[0]), singleton[1]).set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try { // the ads SDK's init and the polling timer run once per process
            field(Class.forName("com.daltedex.tark.ads.sdk.AdManager"), "sInitialized").set(null, false);
            field(Class.forName("com.daltedex.business.func.adapter.AdSdkInitializer"), "initialized").set(null, false);
            ((java.util.List<?>) field(Class.forName("com.daltedex.tark.ads.sdk.Platform"), "mPlatforms").get(null)).clear();
            Class.forName("daltedex.sevenmins.sport.bbase.BBasePollingService").getMethod("stopWork").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try { // FileProvider caches each authority's roots, i.e. the first test's storage folders
            ((java.util.Map<?, ?>) field(Class.forName("android.support.v4.content.FileProvider"), "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
