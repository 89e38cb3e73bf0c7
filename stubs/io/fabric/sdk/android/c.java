// Stand-in for the Fabric SDK entry point (io.fabric.sdk.android.Fabric): only the logger the fragments call.
package io.fabric.sdk.android;

import android.util.Log;

public class c {
    public static class Logger {
        public void a(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    private static final Logger logger = new Logger();

    public static Logger g() {
        return logger;
    }
}
