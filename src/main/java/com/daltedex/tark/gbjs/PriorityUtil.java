/*
 * Decides whether this package may show the lock page when several installed packages offer the
 * lock-screen feature. checkCanShow refreshes two static values in order, first the count of
 * foreign input-method packages and then the priority verdict, and canShowLockScreen reads them.
 * Callers that skip checkCanShow therefore get the last cached result. Any foreign input-method
 * package blocks showing outright. Otherwise this package must beat every other provider on
 * manifest priority, with install time breaking ties.
 */
package com.daltedex.tark.gbjs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.tark.gbjs.state.GlobalFlags;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PriorityUtil {

    /**
     * Count of other packages answering the input-method intent; it is 0 when this package answers
     * the intent itself.
     */
    private static int mainImeCount = 0;
    /**
     * Result of the last computePriority; it starts true, so showing is allowed before any
     * computation.
     */
    private static boolean isPriorityHigh = true;

    private static Pair<Integer, String> getPriorityInfo(PackageManager packageManager, String pkgName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException for a package that is not installed, which ends the whole
        // comparison in computePriority.
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        int currentPriority = 0;
        String dataDir = null;
        if (applicationInfo != null) {
            final Bundle meta = applicationInfo.metaData;
            if (meta != null) {
                // Missing metadata or a missing key counts as priority 0.
                currentPriority = meta.getInt("lock_screen_priority", 0);
            }
            dataDir = applicationInfo.dataDir;
        }

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "getPriorityFromPkg----->pkgName:" + pkgName + "currentPriority: " + currentPriority);
        }

        return new Pair<>(currentPriority, dataDir);
    }

    private static long getInstallTime(PackageManager packageManager, String pkgName, String dataDir) throws PackageManager.NameNotFoundException {
        long installTime = 0;
        long updateTime = 0;
        PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
        if (packageInfo != null) {
            installTime = packageInfo.firstInstallTime;
            updateTime = packageInfo.lastUpdateTime;
            if (GlobalFlags.isEnabled) {
                Log.i("LockScreen", "installTime ----->" + installTime + " updateTime -----> " + updateTime + " dataDir ------> ");
            }
        }

        // Fallback order is last update time, then the data directory's modification time, then 0
        // when no directory is known; File.lastModified also returns 0 when the directory cannot
        // be read.
        if (installTime == 0) {
            if (updateTime != 0) {
                installTime = updateTime;
            } else if (TextUtils.isEmpty(dataDir)) {
                installTime = 0;
            } else {
                installTime = new File(dataDir).lastModified();
            }
        }

        return installTime;
    }

    public static boolean canShowLockScreen() {
        boolean canShow = false;

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "sMainIMEPkgCount---->sMainIMEPkgCount: " + mainImeCount + " sIsPriorityHigh: " + isPriorityHigh);
        }

        // Any foreign input-method package blocks showing, whatever the priority.
        if (mainImeCount > 0) {
            return canShow;
        }

        if (isPriorityHigh) {
            canShow = true;
        }

        return canShow;
    }

    public static boolean checkCanShow(Context context) {
        countMainImePackages(context);
        computePriority(context);

        return canShowLockScreen();
    }

    public static boolean computePriority(Context context) {
        // Reset to true so a failed query or lookup leaves the package allowed to show.
        isPriorityHigh = true;

        // Providers are the packages with activities answering this action; the set collapses
        // several activities from one package into one entry.
        final Intent intent = new Intent("com.daltedex.lockscreen.action.LOCK_SCREEEN");
        final Set<String> infoSet = new HashSet<>();
        int packageCount = 0;
        PackageManager packageManager = context.getPackageManager();

        try {
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

            if (list != null && list.size() > 0) {
                for (ResolveInfo info : list) {
                    ActivityInfo activityInfo = info.activityInfo;

                    infoSet.add(activityInfo.packageName);
                }

                packageCount = infoSet.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "isGBJSShowPriorityHigh---->infoSet: " + infoSet.toString());
        }

        // With one provider no comparison runs and the verdict stays true.
        if (packageCount == 1) {
            return isPriorityHigh;
        }

        if (packageCount > 1 && packageManager != null) {
            try {
                final String myPkgName = context.getPackageName();
                Pair<Integer, String> myPriorityInfo = getPriorityInfo(packageManager, myPkgName);
                int myPriority = myPriorityInfo.first;
                long myInstallTime = getInstallTime(packageManager, myPkgName, myPriorityInfo.second);

                if (!infoSet.isEmpty()) {
                    // another provider wins with a higher priority, or with the same priority and an earlier install
                    for (String pkgName : infoSet) {

                        if (TextUtils.equals(pkgName, myPkgName)) {
                            continue;
                        }

                        Pair<Integer, String> currentPriorityInfo = getPriorityInfo(packageManager, pkgName);
                        int currentPriority = currentPriorityInfo.first;
                        // Example: mine 5 and rival 7 blocks at once; rival 5 installed at 1000
                        // against mine at 2000 blocks; rival 5 installed at 3000 moves on to the
                        // next package.
                        if (currentPriority > myPriority) {
                            isPriorityHigh = false;
                            return isPriorityHigh;
                        } else if (currentPriority == myPriority) {
                            long installTimeCurrent = getInstallTime(packageManager, pkgName, currentPriorityInfo.second);
                            if (installTimeCurrent <= myInstallTime) {
                                isPriorityHigh = false;
                                return isPriorityHigh;
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached with zero providers, when every rival loses, or after a lookup exception, and
        // the value is true in each case.
        return isPriorityHigh;
    }

    private static int countMainImePackages(Context context) {
        // Reset first so a failed query reports 0 and does not block showing.
        mainImeCount = 0;

        final Intent intent = new Intent("com.daltedex.smartinput.intent.action.MAIN_PKG_EXISTS");
        intent.addCategory("com.daltedex.smartinput.intent.category.MAIN");

        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> mainIMEPackages = packageManager.queryIntentActivities(intent, 0);
            if (mainIMEPackages != null && mainIMEPackages.size() > 0) {
                Set<String> pkgSet = new HashSet<>();
                for (ResolveInfo info : mainIMEPackages) {
                    ActivityInfo activityInfo = info.activityInfo;

                    String pkgName = activityInfo.packageName;
                    pkgSet.add(pkgName);
                }

                // When this package answers the intent, other packages are ignored and the count
                // is 0; otherwise every answering package counts, so two foreign ones give 2.
                if (pkgSet.contains(context.getPackageName())) {
                    mainImeCount = 0;
                } else {
                    mainImeCount = pkgSet.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainImeCount;
    }
}
