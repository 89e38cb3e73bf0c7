/*
 * Decides whether this app may show its lock screen by asking the PackageManager about other
 * installed packages. canShowLockScreen runs two checks in order. First, hasMainPackage finds
 * activities for a "main package" intent and blocks if any of them reaches a version listed in
 * IMEPackage. Second, isPriorityHighest compares this app with every other package that handles
 * the lock-screen action, using a manifest meta-data priority and then install time. The outcome
 * is also kept in a static flag that each priority check resets.
 */
package daltedex.sevenmins.sport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.business.bbase;
import com.daltedex.tark.gbjs.state.GlobalFlags;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainPackageChecker {

    /**
     * This static flag is shared by all callers. isPriorityHighest resets it to true on every call
     * and returns it on every path, so it holds the last priority result.
     */
    private static boolean lockScreenAllowed = true;

    /**
     * Falls back in steps. It uses firstInstallTime, then lastUpdateTime if that is 0, then the
     * last-modified time of the given data directory. It returns 0 only when all three are missing
     * and the directory string is empty. getPackageInfo throws NameNotFoundException for a package
     * that is not installed, and callers catch it.
     */
    private static long getInstallTime(PackageManager packageManager, String pkgName, String defaultDataDir) throws PackageManager.NameNotFoundException {
        long installTime = 0;
        long updateTime = 0;
        PackageInfo info = packageManager.getPackageInfo(pkgName, 0);
        if (info != null) {
            installTime = info.firstInstallTime;
            updateTime = info.lastUpdateTime;
            if (GlobalFlags.isEnabled) {
                Log.i("LockScreen", "installTime ----->" + installTime + " updateTime -----> " + updateTime + " dataDir ------> ");
            }
        }
        if (installTime == 0) {
            if (updateTime != 0) {
                installTime = updateTime;
            } else {
                if (TextUtils.isEmpty(defaultDataDir)) {
                    return 0;
                } else {
                    installTime = new File(defaultDataDir).lastModified();
                }
            }
        }
        return installTime;
    }

    /**
     * Reads the integer meta-data key "lock_screen_priority" from the package manifest, with a
     * default of 0 when the key or the bundle is absent. It returns the priority together with the
     * package's data directory, which getInstallTime can use as its last fallback.
     */
    private static Pair<Integer, String> getPriority(PackageManager packageManager, String pkgName) throws PackageManager.NameNotFoundException {
        String dataDir = null;
        int currentPriority = 0;
        ApplicationInfo info = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        if (info != null) {
            currentPriority = info.metaData != null ? info.metaData.getInt("lock_screen_priority", 0) : 0;
            dataDir = info.dataDir;
        }
        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "getPriorityFromPkg----->pkgName:" + pkgName + "currentPriority: " + currentPriority);
        }
        return new Pair<>(Integer.valueOf(currentPriority), dataDir);
    }

    /**
     * Because of short-circuit evaluation, isPriorityHighest runs, and resets the shared flag,
     * only when hasMainPackage returns true.
     */
    public static boolean canShowLockScreen(Context context) {
        return hasMainPackage(context) && isPriorityHighest(context);
    }

    private static boolean isVersionAllowed(String pkg, String version) {
        String digits = version.replace(".", "");
        int verInt = Integer.MAX_VALUE;
        try {
            verInt = Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bbase.log("abc",pkg+":"+version);
        for (IMEPackage e : IMEPackage.values()) {
            if (e.getPackageName().equals(pkg) && verInt >= e.getVersionCode()) {
                bbase.log("abc","block by "+pkg + " : "+verInt);
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the distinct package names that handle the lock-screen action, including this app
     * if it declares the action. With no handlers or exactly one handler, it returns true. With
     * more than one, this app yields to any other package that has a higher priority, or the same
     * priority and an install time that is earlier or equal. An exception during the comparison
     * leaves the flag as it was at that point.
     */
    public static boolean isPriorityHighest(Context context) {
        lockScreenAllowed = true;
        Intent intent = new Intent("com.daltedex.lockscreen.action.LOCK_SCREEEN");
        // A set is used because one package can expose several matching activities, and the count
        // below must be packages, not activities.
        Set<String> infoSet = new HashSet<>();
        int size = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfos != null && resolveInfos.size() > 0) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    infoSet.add(resolveInfo.activityInfo.packageName);
                }
                size = infoSet.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "isLockScreenShowPriorityHigh---->infoSet: " + infoSet.toString());
        }
        if (size == 1) {
            return lockScreenAllowed;
        }
        if (size > 1 && packageManager != null) {
            try {
                String current = context.getPackageName();
                Pair<Integer, String> currentInfo = getPriority(packageManager, current);
                int priority = currentInfo.first;
                long installTime = getInstallTime(packageManager, current, currentInfo.second);
                if (infoSet.isEmpty()) {
                    return lockScreenAllowed;
                }
                // Another app wins with a higher priority, or with the same priority and an earlier install
                for (String pkgName : infoSet) {
                    if (!TextUtils.equals(pkgName, current)) {
                        Pair<Integer, String> otherPkgInfo = getPriority(packageManager, pkgName);
                        int priority2 = otherPkgInfo.first;
                        if (priority2 > priority) {
                            lockScreenAllowed = false;
                            return lockScreenAllowed;
                        } else if (priority2 == priority) {
                            // Example: both packages have priority 5, and the other was installed
                            // at 1000 while this app was installed at 2000. Since 1000 <= 2000,
                            // this app yields and the method returns false.
                            if (getInstallTime(packageManager, pkgName, otherPkgInfo.second) <= installTime) {
                                lockScreenAllowed = false;
                                return lockScreenAllowed;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return lockScreenAllowed;
    }

    /**
     * Returns false only when a resolved main package reaches a listed version. It returns true
     * when nothing resolves and also when any exception occurs, such as a null versionName failing
     * in replace or a package that disappears between the query and getPackageInfo.
     */
    private static boolean hasMainPackage(Context context) {
        Intent intent = new Intent("com.daltedex.smartinput.intent.action.MAIN_PKG_EXISTS");
        intent.addCategory("com.daltedex.smartinput.intent.category.MAIN");
        try {
            List<ResolveInfo>  resolveInfoList= context.getPackageManager().queryIntentActivities(intent, 0);
            bbase.log("abc","find mainpackage count :"+resolveInfoList.size());
            for(ResolveInfo resolveInfo : resolveInfoList){
                String pkgName = resolveInfo.activityInfo.packageName;
                bbase.log("abc",pkgName+" : "+resolveInfo.activityInfo.packageName);
                PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
                String version = info.versionName;
                if(!isVersionAllowed(info.packageName,version)){
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
