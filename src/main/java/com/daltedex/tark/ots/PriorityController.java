package com.daltedex.tark.ots;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.daltedex.tark.yw.util.StatsReporter;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PriorityController {

    /**
     * Order matters: both calls set the static fields isPriorityActive reads.
     */
    public static boolean checkPriority(Context context) {
        countOtherMainPacks(context);
        resolvePriority(context);

        return isPriorityActive();
    }

    public static boolean isPriorityActive() {
        // Any qualifying main package outranks the priority result.
        if (mainPackCount > 0) {
            StatsReporter.recordEvent("OTS_PRIORITY", "hasMainPack", "/COMMERCIAL/");
            return false;
        } else if (highestPriority) {
            return true;
        } else {
            StatsReporter.recordEvent("OTS_PRIORITY", "priorityLow", "/COMMERCIAL/");
            return false;
        }
    }

    /**
     * @param context
     * @return True if this app has the highest OTS priority among the installed OTS apps
     */
    public static boolean resolvePriority(Context context) {
        // Reset to true each call; with zero or one identifying app the result stays true.
        highestPriority = true;
        Intent intent = new Intent("com.daltedex.tpots.action.OTS_IDENTIFY");

        Set<String> otsApps = new HashSet<>();
        PackageManager packageManager = context.getPackageManager();
        int size;
        try {
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                for (ResolveInfo info : resolveInfo) {
                    otsApps.add(info.activityInfo.packageName);
                }
                size = otsApps.size();
            } else {
                size = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }

        if (size == 1) {
            return highestPriority;
        }

        if (size > 1 && packageManager != null) {
            try {
                String packageName = context.getPackageName();
                Pair<Integer, String> info = getPriorityInfo(packageManager, packageName);
                int selfPriority = info.first;
                long selfInstallTime = getInstallTime(packageManager, packageName, info.second);

                if (!otsApps.isEmpty()) {
                    for (String app : otsApps) {
                        if (!TextUtils.equals(app, packageName)) {
                            info = getPriorityInfo(packageManager, app);
                            int tempPriority = info.first;
                            // Higher ots_priority meta-data beats this app. On equal priority this
                            // app wins only if installed strictly later than the other; equal
                            // times lose.
                            if (tempPriority > selfPriority) {
                                highestPriority = false;
                                break;
                            } else if (tempPriority == selfPriority) {
                                long tempInstallTime = getInstallTime(packageManager, app, info.second);
                                if (tempInstallTime >= selfInstallTime) {
                                    highestPriority = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return highestPriority;
    }

    private static Pair<Integer, String> getPriorityInfo(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        int priority = 0;
        String dataDir = null;
        ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        if (info != null) {
            // Apps without the ots_priority meta-data key count as priority 0.
            priority = info.metaData != null ? info.metaData.getInt("ots_priority", 0) : 0;
            dataDir = info.dataDir;
        }
        return new Pair<>(priority, dataDir);
    }

    private static long getInstallTime(PackageManager pm, String packageName, String dataDir) throws PackageManager.NameNotFoundException {
        long installTime = 0;
        long lastUpdateTime = 0;
        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
        if (packageInfo != null) {
            installTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
        }
        // Fallbacks: first install time, then last update time, then data directory mtime, else 0.
        if (installTime == 0) {
            if (lastUpdateTime != 0) {
                installTime = lastUpdateTime;
            } else if (!TextUtils.isEmpty(dataDir)) {
                installTime = new File(dataDir).lastModified();
            }
        }
        return installTime;
    }

    private static int countOtherMainPacks(Context context) {
        // Reset first, so a failure during the query leaves the count at 0.
        PriorityController.mainPackCount = 0;
        Intent intent = new Intent("com.daltedex.smartinput.intent.action.MAIN_PKG_EXISTS");
        intent.addCategory("com.daltedex.smartinput.intent.category.MAIN");
        try {
            List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                Set<String> equalTouchPalPacks = new HashSet<>();
                for (ResolveInfo info : resolveInfo) {
                    String packageName = info.activityInfo.packageName;
                    final int versionCode = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode;

                    for (ImePackage imePackage : ImePackage.values()) {
                        // Counts packages whose name matches an entry and whose versionCode is
                        // strictly above its threshold.
                        if (imePackage.isNewerThan(packageName, versionCode)) {
                            equalTouchPalPacks.add(packageName);
                        }
                    }
                }

                // If this app itself qualifies, others are ignored and the count is 0.
                if (equalTouchPalPacks.contains(context.getPackageName())) {
                    PriorityController.mainPackCount = 0;
                } else {
                    PriorityController.mainPackCount = equalTouchPalPacks.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PriorityController.mainPackCount;
    }

    static enum ImePackage {

        IME_1 {
            @Override
            String getPackageName() {
                return "com.daltedex.smartinputv5";
            }

            @Override
            int getVersionThreshold() {
                return 5164;
            }
        },
        IME_2 {
            @Override
            String getPackageName() {
                return "com.emoji.keyboard.touchpal";
            }

            @Override
            int getVersionThreshold() {
                return 5151;
            }
        },

        IME_3 {
            @Override
            String getPackageName() {
                return "com.daltedex.smartinputv5.freeoem";
            }

            @Override
            int getVersionThreshold() {
                return 5494;
            }
        },

        IME_4 {
            @Override
            String getPackageName() {
                return "com.daltedex.smartinputv5.oem";
            }

            @Override
            int getVersionThreshold() {
                return 5545;
            }
        };

        public boolean isNewerThan(String packageName, int versionCode) {
            return getPackageName().equals(packageName) & getVersionThreshold() < versionCode;
        }

        abstract String getPackageName();

        abstract int getVersionThreshold();
    }

    private static int mainPackCount = 0;

    private static boolean highestPriority = true;
}
