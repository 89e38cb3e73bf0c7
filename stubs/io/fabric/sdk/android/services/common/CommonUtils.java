// Stand-in for Fabric's CommonUtils: the logging, stream copy and quiet close the fragments call.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtils {
    public static void a(Context context, String msg, Throwable t) {
        Log.e("Fabric", msg, t);
    }

    public static void a(Context context, String msg) {
        Log.d("Fabric", msg);
    }

    public static void a(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void a(Closeable closeable, String msg) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("Fabric", msg, e);
            }
        }
    }
}
