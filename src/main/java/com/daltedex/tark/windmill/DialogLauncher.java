package com.daltedex.tark.windmill;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.WindowManager;

public class DialogLauncher {

    public static void showDialog(final Context context, final String placement, final DialogListener listener) {
        if (context == null) {
            return;
        }

        // Invalid arguments return silently; the listener is never called.
        if (TextUtils.isEmpty(placement)) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (canDrawOverlays(context)) {
            AdLoadingDialog dialog = new AdLoadingDialog(context, R.style.WindmillTheme_TranslucentActivityStyle);
            dialog.setPlacement(placement);
            dialog.setListener(listener);

            try {
                // From KITKAT through N the TOAST window type is used. canDrawOverlays returns
                // true for this same range, so the two ranges must change together.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }

                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError("Show Dialog Exception");
            }

        } else {
            listener.onError("Can Not Show Dialog");
        }
    }

    private static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            // Above N both the overlay setting and the manifest permission are required; below
            // KITKAT only the permission.
            return Settings.canDrawOverlays(context) && hasOverlayPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return hasOverlayPermission(context);
        }
        return true;
    }

    private static boolean hasOverlayPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.SYSTEM_ALERT_WINDOW") == PackageManager.PERMISSION_GRANTED;
    }

    public interface DialogListener {
        void onError(String msg);

        void onShown();

        void onAdClosed();

        void onAdClicked();
    }
}
