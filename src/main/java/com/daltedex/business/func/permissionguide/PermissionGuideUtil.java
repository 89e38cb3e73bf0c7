/*
 * Builds Intents that open settings screens for this app: the standard overlay-permission screen,
 * the standard app-details screen, and vendor activities addressed by package and class name or by
 * a custom action. getGuideProvider picks one GuideIntentProvider implementation from the device
 * brand string and caches it in a static field. Callers then ask that provider for an overlay,
 * auto-start or high-power Intent. Most providers branch further on a system property read through
 * SystemPropertiesReader, matched by exact value or prefix, and on Build.VERSION.SDK_INT. Some
 * providers return null where no screen is targeted, and canResolveIntent lets a caller check that
 * an Intent matches an installed activity before starting it.
 */
package com.daltedex.business.func.permissionguide;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.daltedex.business.func.appsflyer.DeviceInfo;
import com.daltedex.business.BusinessResources.DialogLayoutIds;

import java.util.List;

public class PermissionGuideUtil {


    /**
     * Shared by all callers. It is written only inside getGuideProvider under the class lock and
     * is never reset, so once a brand matches, the brand lookup is not repeated.
     */
    private static GuideIntentProvider guideProvider;

    /**
     * Each method returns an Intent for the caller to start, or null when this provider targets no
     * screen for that purpose on the current device.
     */
    public interface GuideIntentProvider {
         Intent getOverlayPermissionIntent(Context context) ;

         Intent getAutoStartIntent(Context context) ;

        Intent getHighPowerIntent(Context context);

    }

    /**
     * Create an intent to open the "Draw over other applications" settings for your app
     */
    public static Intent createOverlayPermissionIntent(Context context) {
        // The package: URI limits the settings screen to this app. FLAG_ACTIVITY_NEW_TASK lets the
        // Intent be started from a non-Activity Context. For example, package com.example.app
        // gives the data package:com.example.app.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static GuideIntentProvider getGuideProvider() {
        // Double-checked lookup. The outer test skips the lock once a provider is set. The inner
        // test stops two threads that both saw null from each building a provider.
        if (guideProvider == null) {
            synchronized (PermissionGuideUtil.class) {
                if (guideProvider == null) {
                    // Matching is exact and case-sensitive against lowercase literals. A brand in
                    // any other spelling or case, or one not listed, hits no case and leaves
                    // guideProvider null. The method then returns null and repeats the lookup on
                    // the next call. DefaultGuide is chosen only for the literal "none".
                    switch (DeviceInfo.getBrand()) {
                        case "smartisan":
                            guideProvider = new SmartisanGuide();
                            break;
                        case "xiaomi":
                            guideProvider = new XiaomiGuide();
                            break;
                        case "huawei":
                            guideProvider = new HuaweiGuide();
                            break;
                        case "lenovo":
                            guideProvider = new LenovoGuide();
                            break;
                        case "oppo":
                            guideProvider = new OppoGuide();
                            break;
                        case "zte":
                            guideProvider = new ZteGuide();
                            break;
                        case "meizu":
                            guideProvider = new MeizuGuide();
                            break;

                        case "none":
                            guideProvider = new DefaultGuide();
                            break;
                    }
                }
            }
        }
        return guideProvider;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // A null intent gives false, so any provider result can be passed in directly without a
        // separate null check.
        boolean resolved = false;
        if (intent != null) {
            // An explicit Intent naming a package or activity that is not installed matches
            // nothing and yields an empty list. MATCH_DEFAULT_ONLY restricts the query to
            // activities that accept CATEGORY_DEFAULT.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null && list.size() > 0) {
                resolved = true;
            }
        }
        return resolved;
    }

    public static Intent getOverlayIntentIfSupported(Context context) {
        Intent intent = null;
        // ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23 (M), so below that this returns null
        // and callers must handle it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = createOverlayPermissionIntent(context);
        }
        return intent;
    }

    public static class XiaomiGuide implements GuideIntentProvider {

        /**
         * An explicit component in a vendor security-center package. It resolves only where that
         * package and activity exist, which canResolveIntent can confirm.
         */
        private static Intent createAutoStartIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            return intent;
        }

        /**
         * Opens the standard per-app details screen. Uri.fromParts builds package:<name> with the
         * package name as the scheme-specific part.
         */
        public static Intent createDetailsSettingsIntent(Context context) {
            final Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            detailsIntent.setData(uri);

            return detailsIntent;
        }

        /**
         * CLEAR_TASK combined with NEW_TASK starts the target in a fresh task, clearing any
         * existing task for it. The package is passed in the extra_pkgname extra.
         */
        private static Intent createAppPermEditorIntent(Context context) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_pkgname", context.getPackageName());
            return intent;
        }

        @Override
        public Intent getAutoStartIntent(Context context) {
            // "V8" and every other value fall through to the same branch, so every version gets
            // the same auto-start activity. The case label does not change the result.
            String version = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name");
            Intent intent;
            switch (version) {
                case "V8":
                default:
                    intent = createAutoStartIntent();
                    break;
            }
            return intent;
        }

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            String version = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name");
            // createPermissionIntent reads the same property again and picks the base Intent. The
            // switch below only decides whether to add the dialog layout extra. For example, "V5"
            // yields the details-settings Intent plus layout_id dialog_pm_xiaomi_guide, while "V8"
            // yields the permission-editor Intent with no extra.
            Intent intent = createPermissionIntent(context);
            switch (version) {
                case "V5":
                    intent.putExtra("layout_id", DialogLayoutIds.dialog_pm_xiaomi_guide);
                    break;
                case "V8":
                default:
                    break;
            }
            return intent;
        }

        @Override
        public Intent getHighPowerIntent(Context context) {
            // Passes both the package name and its user-visible label, loaded through the
            // PackageManager, as extras to the custom action.
            Intent intent = new Intent("miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("package_name", context.getPackageName());
            intent.putExtra("package_label", context.getApplicationInfo()
                    .loadLabel(context.getPackageManager()));
            return intent;
        }

        public Intent createPermissionIntent(Context context) {
            Intent intent;
            String version = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name");
            // Only "V5" gets the generic app-details screen. "V8" and any other value get the
            // vendor permission-editor action.
            switch (version) {
                case "V5":
                    intent = createDetailsSettingsIntent(context);
                    break;
                case "V8":
                default:
                    intent = createAppPermEditorIntent(context);
                    break;
            }
            return intent;
        }
    }

    public static class OppoGuide implements GuideIntentProvider {

        public Intent createStartupAppListIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            return intent;
        }

        @Override
        public Intent getAutoStartIntent(Context context) {
            Intent intent ;
            // The version test is a prefix match, so values such as "V3.0" and "V3.2" both
            // qualify. Any other prefix makes this method return null.
            String version = SystemPropertiesReader.getSystemProperty("ro.build.version.opporom");
            if(version.startsWith("V3")) {
                //safe center
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent = createStartupAppListAltIntent();
                } else {
                    intent = createStartupAppListIntent();
                }
            } else {
                intent = null;
            }
            return intent;
        }

        public Intent createStartupAppListAltIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
            return intent;
        }

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            Intent intent ;
            String version = SystemPropertiesReader.getSystemProperty("ro.build.version.opporom");
            // Uses the same V3 prefix rule as getAutoStartIntent. API 23 and above get the
            // standard overlay screen through getOverlayFallbackIntent, and older releases get the
            // float-window list activity.
            if(version.startsWith("V3")) {
                //safe center
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent = getOverlayFallbackIntent(context);
                } else {
                    intent = createFloatWindowIntent();
                }
            } else {
                intent = null;
            }
            return intent;
        }

        public Intent createFloatWindowIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
            return intent;
        }

        @Override
        public Intent getHighPowerIntent(Context context) {
            return getPermissionManagerIntent(context);
        }

        public Intent createPermissionManagerIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setComponent with a ComponentName makes the Intent explicit in the same way as the
            // setClassName calls used elsewhere in this class.
            return intent.setComponent(new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.PermissionManagerActivity"));
        }

        public Intent getPermissionManagerIntent(Context context) {
            Intent intent;
            String version = SystemPropertiesReader.getSystemProperty("ro.build.version.opporom");
            // The same V3 prefix and API 23 split apply here. API 23 and above get the generic
            // app-details screen, older releases get the vendor permission manager, and other ROM
            // versions get null.
            if(version.startsWith("V3")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent = createAppDetailsIntent(context);
                } else {
                    intent = createPermissionManagerIntent();
                }
            } else {
                intent = null;
            }
            return intent;
        }

        public Intent getOverlayFallbackIntent(Context context) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Returns null below API 23. At API 23 and above it delegates to
                // getOverlayIntentIfSupported, which builds the standard overlay-permission
                // Intent.
                intent = getOverlayIntentIfSupported(context);
            }
            return intent;
        }

    }

    public static class LenovoGuide implements GuideIntentProvider {

        @Override
        public Intent getAutoStartIntent(Context context) {
            // Returned on every device with no version check, so where this package is absent the
            // Intent matches nothing and canResolveIntent returns false.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity");
            return intent;
        }

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            // Uses the standard overlay screen on API 23 and above, and returns null below that.
            return getOverlayIntentIfSupported(context);
        }

        @Override
        public Intent getHighPowerIntent(Context context) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The $ in the class name addresses a nested activity class declared inside the
            // Settings class of that package.
            intent.setClassName("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity");
            return intent;
        }
    }

    public static class DefaultGuide implements GuideIntentProvider {

        @Override
        public Intent getAutoStartIntent(Context context) {
            return null;
        }

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            // Unlisted brands are offered only the standard overlay screen. Auto-start and
            // high-power return null because no standard screen is targeted for them.
            return getOverlayIntentIfSupported(context);
        }

        @Override
        public Intent getHighPowerIntent(Context context) {
            return null;
        }
    }

    public static class ZteGuide implements GuideIntentProvider {


        @Override
        public Intent getAutoStartIntent(Context context) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Returned for every version with no property check, naming an explicit component in
            // its own package.
            intent.setComponent(new ComponentName("cn.nubia.security", "cn.nubia.security.NubiaSecurity"));
            return intent;
        }

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            Intent intent = new Intent();
            // An implicit action with no package or data, so whichever installed activity declares
            // this action handles it.
            intent.setAction("com.zte.heartyservice.intent.action.startActivity.PERMISSION_SCANNER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        @Override
        public Intent getHighPowerIntent(Context context) {
            return null;
        }
    }

    public static class HuaweiGuide implements GuideIntentProvider {

        /**
         * Collapses the property to "e3" or "e5" for the two recognised prefixes and otherwise
         * returns it unchanged, so callers' default branches see the raw value. For example,
         * "EmotionUI_5.0" becomes "e5", while "EmotionUI_4.1" is returned as is.
         */
        public static String getEmuiVersion() {
            String property = SystemPropertiesReader.getSystemProperty("ro.build.version.emui");
            if (property.startsWith("EmotionUI_3")) {
                property = "e3";
            } else if (property.startsWith("EmotionUI_5")) {
                property = "e5";
            }
            return property;
        }

        public static Intent createStartupListIntent() {
            final Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage and setClassName name the same package. The class name alone already
            // makes the Intent explicit.
            intent.setPackage("com.huawei.systemmanager");
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            return intent;
        }

        private static Intent createProtectAppIntent() {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Targets the same ProtectActivity as createProtectActivityIntent, differing only by
            // this layout_id extra.
            intent.putExtra("layout_id", DialogLayoutIds.dialog_pm_huawei_protect_app_guide);
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            return intent;
        }

        private static Intent createBootStartIntent() {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            return intent;
        }

        private static Intent createPermissionMainIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.huawei.systemmanager");
            intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            return intent;
        }

        private static Intent createLaunchIntent(Context context) {
            Intent intent = null;
            // getLaunchIntentForPackage returns null when that package has no launcher activity,
            // so callers of this helper may receive null.
            intent = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
            if(intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }

        private static Intent createProtectActivityIntent() {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            return intent;
        }

        @Override
        public Intent getAutoStartIntent(Context context) {
            Intent intent;
            // "e3" opens the boot-start screen, and "e5" opens the startup list. Any other value
            // opens the vendor app's launch screen, which can be null.
            switch (getEmuiVersion()) {
                case "e3":
                    intent = createBootStartIntent();
                    break;
                case "e5":
                    intent = createStartupListIntent();
                    break;
                default:
                    intent = createLaunchIntent(context);
                    break;
            }

            return intent;
        }

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            Intent intent;
            // On API 23 and above the standard overlay screen is used and no layout_id is added.
            // Only the older-release branch attaches the dialog layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            } else {
                intent = createFallbackIntent(context);
                // The null check covers the "e3" path, whose launch Intent from createLaunchIntent
                // can be null.
                if (intent != null) {
                    intent.putExtra("layout_id", DialogLayoutIds.dialog_pm_huawei_guide);
                }
            }
            return intent;
        }


        @Override
        public Intent getHighPowerIntent(Context context) {
            // Only "e3" gets the ProtectActivity Intent carrying the protect-app layout_id. "e5"
            // and every other value get the same activity without that extra.
            switch (getEmuiVersion()) {
                case "e3":
                    return createProtectAppIntent();
                case "e5":
                default:
                    return createProtectActivityIntent();
            }
        }

        public Intent createFallbackIntent(Context context) {
            Intent intent;
            // "e3" uses the vendor launch Intent, which may be null. An empty value selects the
            // generic app-details screen. "e5" and any other value get the permission manager main
            // screen.
            switch (getEmuiVersion()) {
                case "e3":
                    intent = createLaunchIntent(context);
                    break;
                case "e5":
                    intent = createPermissionMainIntent();
                    break;
                case "":
                    intent = createAppDetailsIntent(context);
                    break;
                default:
                    intent = createPermissionMainIntent();
                    break;
            }
            return intent;
        }
    }

    public static class MeizuGuide implements GuideIntentProvider {

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            // putExtra returns the same Intent, so the layout_id is chained onto the shared
            // security-app Intent. All three methods target the same action and differ only by
            // this extra.
            return createSecurityAppIntent(context).putExtra("layout_id", DialogLayoutIds.dialog_pm_meizu_guide);
        }

        @Override
        public Intent getAutoStartIntent(Context context) {
            return createSecurityAppIntent(context);
        }

        @Override
        public Intent getHighPowerIntent(Context context) {
            return createSecurityAppIntent(context);
        }

        public Intent createSecurityAppIntent(Context context) {
            // An implicit action with CATEGORY_DEFAULT, resolved by any activity declaring it. It
            // carries this app's package name in the packageName extra and clears any existing
            // task through CLEAR_TASK.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", context.getPackageName());
            return intent;
        }
    }

    public static class SmartisanGuide implements GuideIntentProvider {
        /**
         * Collapses the property to "2." or "3." for those prefixes and returns other values
         * unchanged. The Intent methods below test the prefixes directly and do not call this.
         */
        public static String getSmartisanVersion() {
            String property = SystemPropertiesReader.getSystemProperty("ro.smartisan.version");
            if (property.startsWith("2.")) {
                property = "2.";
            } else if (property.startsWith("3.")) {
                property = "3.";
            }
            return property;
        }

        /**
         * All four createRadioIntent methods build the same action and differ only in the int
         * index extra. No flags or component are set on them.
         */
        private Intent createRadioIntent16(){
            Intent i = new Intent();
            i.setAction("com.smartisanos.security.action.RADIO_PERMISSIONS_NEW");
            i.putExtra("index", 16);
            return i;
        }

        private Intent createRadioIntent19(){
            Intent i = new Intent();
            i.setAction("com.smartisanos.security.action.RADIO_PERMISSIONS_NEW");
            i.putExtra("index", 19);
            return i;
        }
        private Intent createRadioIntent17(){
            Intent i = new Intent();
            i.setAction("com.smartisanos.security.action.RADIO_PERMISSIONS_NEW");
            i.putExtra("index", 17);
            return i;
        }

        @Override
        public Intent getAutoStartIntent(Context context) {
            Intent intent;
            String version = SystemPropertiesReader.getSystemProperty("ro.smartisan.version");
            // A 2.x version maps to index 15 and a 3.x version to index 17. Any other version
            // returns null.
            if (version.startsWith("2.")) {
                intent = createRadioIntent15();
            } else if (version.startsWith("3.")) {
                intent = createRadioIntent17();
            } else {
                intent = null;
            }
            return intent;
        }

        public Intent createRadioIntent15(){
            Intent i = new Intent();
            i.setAction("com.smartisanos.security.action.RADIO_PERMISSIONS_NEW");
            i.putExtra("index", 15);
            return i;
        }

        @Override
        public Intent getOverlayPermissionIntent(Context context) {
            Intent intent;
            String version = SystemPropertiesReader.getSystemProperty("ro.smartisan.version");
            // A 2.x version maps to index 16 and a 3.x version to index 19. Any other version
            // returns null.
            if (version.startsWith("2.")) {
                intent = createRadioIntent16();
            } else if (version.startsWith("3.")) {
                intent = createRadioIntent19();
            } else {
                intent = null;
            }
            return intent;
        }

        @Override
        public Intent getHighPowerIntent(Context context) {
            return null;
        }
    }

    /**
     * Shared by OppoGuide and HuaweiGuide. On API 9 (GINGERBREAD) and above it uses the standard
     * app-details action with a package: URI. On API 8 and below it names the InstalledAppDetails
     * settings activity with the package in an extra. The two conditions cover every SDK level, so
     * the returned Intent always has an action.
     */
    private static Intent createAppDetailsIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

}
