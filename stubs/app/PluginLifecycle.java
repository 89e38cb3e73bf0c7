// Stand-in for the plug-in SDK's lifecycle delegate (package "app", not served): the host activity forwards its callbacks here.
package app;

import android.content.res.Configuration;
import android.os.Bundle;

public interface PluginLifecycle {
    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
