/*
 * Shows a permission guide dialog with up to four rows: auto start, protect app, draw overlay and
 * usage access. Each row opens a settings screen for its permission. Rows are kept only when an
 * intent resolves and the permission is not already granted; the dialog appears only if at least
 * one row remains, and only while the "show_guide" preference is still true. Each row tap is
 * counted, and once every visible row has been tapped the dialog dismisses itself and reports
 * SUCCESS. buildDialog resets the shared counters, intents and dialog references, and the click
 * handlers then read and update them.
 */
package com.daltedex.business.func.permissionguide;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.daltedex.business.func.appsflyer.DeviceInfo;
import com.daltedex.business.BusinessResources;
import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionGuideImpl implements PermissionGuideManager {

    /**
     * Single instance, created and registered by initAndRegister.
     */
    private static PermissionGuideImpl instance;

    /**
     * Weak references let the dialog and its view be collected with their context. Each
     * buildDialog call replaces them.
     */
    private WeakReference<Dialog> dialogRef = new WeakReference<>(null);
    private WeakReference<View> dialogViewRef = new WeakReference<>(null);

    private StateListener stateListener;

    /**
     * Kept as fields so the row click handlers can tell the usage and overlay rows apart from the
     * others by reference identity.
     */
    private Intent usageIntent;
    private Intent overlayIntent;

    private boolean usageGranted;
    private boolean overlayGranted;
    /**
     * totalItems counts rows bound with a non-null intent, and completedItems counts row taps;
     * when the two are equal, the guide finishes.
     */
    private int totalItems;
    private int completedItems;
    /**
     * 不能够影响对框的隐藏。
     */
    private boolean suppressCompletion;
    private boolean dialogDismissing;

    public PermissionGuideImpl() {
    }

    /**
     * Double-checked creation of the singleton. The registration call runs on every call,
     * including repeat calls.
     */
    public static void initAndRegister() {
        if (instance == null) {
            synchronized (PermissionGuideImpl.class) {
                if (instance == null) {
                    instance = new PermissionGuideImpl();
                }
            }
        }
        com.daltedex.business.AppStateRegistry.register(instance);
    }

    /**
     * Returns null when no activity resolves the provider's intent, which makes bindGuideRow hide
     * the matching row.
     */
    public Intent getAutoStartIntent(Context context) {
        Intent autoStartIntent = PermissionGuideUtil.getGuideProvider().getAutoStartIntent(context);
        if (!PermissionGuideUtil.canResolveIntent(context, autoStartIntent)) {
            autoStartIntent = null;
        }
        return autoStartIntent;
    }

    public Intent getOverlayIntent(Context context) {
        Intent overlayIntent = PermissionGuideUtil.getGuideProvider().getOverlayPermissionIntent(context);
        if (!PermissionGuideUtil.canResolveIntent(context, overlayIntent)) {
            overlayIntent = null;
        }
        return overlayIntent;
    }


    public Intent getUsageIntent(Context context) {
        // Takes the provider's high-power intent; buildDialog uses it for the protect-app row.
        Intent usageIntent = PermissionGuideUtil.getGuideProvider().getHighPowerIntent(context);
        if (!PermissionGuideUtil.canResolveIntent(context, usageIntent)) {
            usageIntent = null;
        }
        return usageIntent;
    }


    @Override
    public void show(Context context, boolean showAutoStart, boolean showProtectApp, boolean showOverlay) {
        // The interface entry point never offers the usage-access row.
        showIfNeeded(context, showAutoStart, showProtectApp, showOverlay, false);
    }

    public void showIfNeeded(Context context, boolean showAutoStart, boolean showProtectApp, boolean showOverlay, boolean showAppUsage) {
        // hasn't shown yet, then we show it!
        if (PreferenceHelper.getInstance().getBoolean("show_guide", true)) {
            buildDialog(context, showAutoStart, showProtectApp, showOverlay, showAppUsage);
            PreferenceHelper.getInstance().putBoolean("show_guide", false);
        }
    }

    public void buildDialog(Context context, boolean showAutoStart, boolean showProtectApp, boolean showOverlay, boolean showAppUsage) {
        // Resets all per-dialog state, because the singleton may build more than one dialog.
        dialogDismissing = true;
        usageIntent = null;
        overlayIntent = null;
        View dialogView = LayoutInflater.from(context).inflate(BusinessResources.DialogLayoutIds.dialog_permission, null);
        dialogViewRef = new WeakReference<>(dialogView);
        // Not cancelable, so back and outside taps cannot close it; only the close view or
        // completion dismisses it.
        final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
        dialogRef = new WeakReference<>(dialog);
        usageGranted = false;
        overlayGranted = false;
        totalItems = 0;
        completedItems = 0;

        View autoStartContainer = dialogView.findViewById(BusinessResources.Ids.dialog_pm_auto_start_container);
        View autoStartNext = dialogView.findViewById(BusinessResources.Ids.dialog_pm_auto_start_state);
        View protectAppContainer = dialogView.findViewById(BusinessResources.Ids.dialog_pm_protect_container);
        View protectAppNext = dialogView.findViewById(BusinessResources.Ids.dialog_pm_protect_state);
        View drawOverlayContainer = dialogView.findViewById(BusinessResources.Ids.dialog_pm_overlay_container);
        View drawOverlayNext = dialogView.findViewById(BusinessResources.Ids.dialog_pm_overlay_state);
        View appUsageContainer = dialogView.findViewById(BusinessResources.Ids.dialog_pm_app_usage_container);
        View appUsageNext = dialogView.findViewById(BusinessResources.Ids.dialog_pm_app_usage_state);
        View close = dialogView.findViewById(BusinessResources.Ids.dialog_pm_close);

        Intent autoStartIntent = null;
        if (showAutoStart) {
            autoStartIntent = getAutoStartIntent(context);
        }
        bindGuideRow(dialog, autoStartContainer, autoStartNext, autoStartIntent, "/B/pm_guide_auto_start_click", State.AUTO_START);
        Intent protectAppIntent = null;
        if (showProtectApp) {
            protectAppIntent = getUsageIntent(context);
        }
        bindGuideRow(dialog, protectAppContainer, protectAppNext, protectAppIntent, "/B/pm_guide_protect_click", State.PROTECT_APP);
        // request overlay permission.
        if (showOverlay) {
            overlayIntent = getOverlayIntent(context);
            // The overlay row is dropped, and overlayGranted is set, only when its intent resolves
            // and access is already granted.
            if (overlayIntent != null && hasOverlayAccess(context)) {
                overlayGranted = true;
                overlayIntent = null;
            }
        }
        bindGuideRow(dialog, drawOverlayContainer, drawOverlayNext, overlayIntent, "/B/pm_guide_overlay_click", State.DRAW_OVERLAY);


        // Usage access needs Lollipop for both the settings action and the app-ops check. If
        // access is already granted, the row is hidden.
        if (showAppUsage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            if (hasUsageStatsAccess(context)) {
                // have authorized it.
                usageGranted = true;
                usageIntent = null;
            }
        }
        bindGuideRow(dialog, appUsageContainer, appUsageNext, usageIntent, "/B/pm_guide_app_usage_click", State.USAGE_STATE);
        // Reports FAIL before dismissing; the dismiss listener then reports EXIT. The tap is
        // tracked even if the dialog was not showing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        notifyState(State.FAIL);
                        dialog.dismiss();
                    }
                    bbase.getUsageTracker().record("/B/pm_guide_close_click", bbase.getAppInfo().getMainClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Every dismissal reports EXIT, including the one made on completion, so a successful run
        // reports both SUCCESS and EXIT.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                notifyState(State.EXIT);
            }
        });

        // With no visible rows, nothing is shown and SHOW is not reported.
        if (autoStartIntent != null || protectAppIntent != null || overlayIntent != null
                || usageIntent != null) {
            try {
                bbase.getUsageTracker().record("/B/pm_guide_show", bbase.getAppInfo().getMainClass().getName());
                if (!dialog.isShowing()) {
                    notifyState(PermissionGuideManager.State.SHOW);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * A null intent hides the row. Otherwise the row is shown and counted, and its state view
     * stays disabled until the row is tapped. For example, with two visible rows totalItems is 2:
     * the first tap makes completedItems 1, and the second makes it 2, which dismisses the dialog
     * and reports SUCCESS.
     */
    private void bindGuideRow(final Dialog dialog, final View row, final View button, final Intent intent,
                              final String eventName, final State state) {
        if (intent != null) {
            totalItems++;
            // A missing "layout_id" extra (-1) means the intent is started directly; any other
            // value routes it through OuterPermissionActivity.
            final int layoutId = intent.getIntExtra("layout_id", -1);
            row.setVisibility(View.VISIBLE);
            button.setEnabled(false);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyState(state);
                    // A tap on the usage or overlay row counts only while suppressCompletion is
                    // false; a tap on any other row always counts.
                    if (intent != PermissionGuideImpl.this.usageIntent && intent != PermissionGuideImpl.this.overlayIntent) {
                        completedItems++;
                    } else {
                        if (!suppressCompletion) {
                            completedItems++;
                        }
                    }
                    if (layoutId == -1) {
                        try {
                            row.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intentTemp = new Intent(row.getContext(), OuterPermissionActivity.class);
                        // NEW_TASK lets the wrapper activity start from a context that is not an
                        // activity. Failures in this branch are swallowed without logging.
                        intentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentTemp.putExtra("intent", intent);
                        try {
                            row.getContext().startActivity(intentTemp);
                        } catch (Exception e) {
                        }
                    }

                    // Checked right after counting, before the delayed disabling below runs.
                    finishIfComplete(dialog);
                    // After 100 ms the row stops being clickable and its state view is enabled, so
                    // it cannot be counted again. A second tap inside that window still counts.
                    button.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (intent != PermissionGuideImpl.this.usageIntent && intent != PermissionGuideImpl.this.overlayIntent) {
                                v.setClickable(false);
                                button.setEnabled(true);
                            } else {
                                if (!PermissionGuideImpl.this.suppressCompletion) {
                                    v.setClickable(false);
                                    button.setEnabled(true);
                                }
                            }
                        }
                    }, 100);
                    bbase.getUsageTracker().record(eventName, bbase.getAppInfo().getMainClass().getName());
                }
            });
        } else {
            row.setVisibility(View.GONE);
        }
    }


    private void finishIfComplete(Dialog dialog) {
        try {
            // Finishes only when every counted row has been tapped and the dialog is still
            // showing. The dialog is dismissed before SUCCESS is reported.
            if (dialog != null && completedItems == totalItems && dialog.isShowing()) {
                // set the complete flag
                bbase.getUsageTracker().record("/B/pm_guide_all_complete", bbase.getAppInfo().getMainClass().getName());
                dialogDismissing = false;
                dialog.dismiss();
                notifyState(State.SUCCESS);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Forwards to the listener if one is set; otherwise the state is dropped.
     */
    private void notifyState(State state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }


    /**
     * Before Lollipop there is no usage-access check, so this reports true. From Lollipop on,
     * access means the app-ops mode for this process's uid is MODE_ALLOWED.
     */
    private static boolean hasUsageStatsAccess(Context context) {
        boolean hasAccess = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOps = (AppOpsManager) context.getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
            hasAccess = appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return hasAccess;
    }

    /**
     * On one manufacturer and version string, this reports no access while the guide has not yet
     * been shown, so the overlay row is offered. On API 19–22 it calls the app-ops check through
     * reflection, where 0 is MODE_ALLOWED; if reflection fails, it falls through to true. On API
     * 23 and up it asks Settings.canDrawOverlays. Below API 19 it reports true.
     */
    private static boolean hasOverlayAccess(Context context) {
        boolean hasAccess = true;
        context = context.getApplicationContext();
        if (DeviceInfo.getManufacturer().toLowerCase().contains("smartisan")
                && "3.".equals(PermissionGuideUtil.SmartisanGuide.getSmartisanVersion())
                && PreferenceHelper.getInstance().getBoolean("show_guide", true)) {
            return false;
        } else if (Build.VERSION.SDK_INT < 23 && Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method m = AppOpsManager.class.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                m.setAccessible(true);
                Object result = m.invoke(manager, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()});
                hasAccess = ((Integer) result).intValue() == 0;
                return hasAccess;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= 23) {
                hasAccess = Settings.canDrawOverlays(context);
            }
        }

        return hasAccess;
    }


}
