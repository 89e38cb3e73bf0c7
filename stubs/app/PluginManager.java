// Stand-in for the plug-in SDK's PluginManager (package "app", not served): keeps the plug-in set up by
// init() and gives the host activity a delegate that logs each lifecycle step it is handed.
package app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class PluginManager {
    private static PluginManager instance;
    private String pluginPackage, channel;

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void init(String pluginPackage, String appKey, String channel, Class<?> hostActivity) {
        this.pluginPackage = pluginPackage;
        this.channel = channel;
    }

    public static PluginLifecycle createDelegate(final Activity activity) {
        final PluginManager manager = getInstance(activity);
        return new PluginLifecycle() {
            private void on(String step) {
                Log.d("PluginManager", manager.pluginPackage + "/" + manager.channel + " in " + activity.getClass().getSimpleName() + ": " + step);
            }

            public void onBackPressed() { on("onBackPressed"); }

            public void onConfigurationChanged(Configuration newConfig) { on("onConfigurationChanged"); }

            public void onCreate(Bundle savedInstanceState) { on("onCreate"); }

            public void onDestroy() { on("onDestroy"); }

            public void onPause() { on("onPause"); }

            public void onRestart() { on("onRestart"); }

            public void onResume() { on("onResume"); }

            public void onStart() { on("onStart"); }

            public void onStop() { on("onStop"); }
        };
    }
}
