package daltedex.bbase.daemon.mars;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.FileInputStream;
import java.util.List;

/**
 * Keeps the two daemon processes alive: in the persistent process it starts the assistant's service,
 * in the assistant process the persistent one's, and each watches its partner, waking it again through
 * its receiver and service when it is gone. Other processes (the main one) are left alone.
 */
public abstract class DaemonApplication extends Application {
    private static final long WATCH_INTERVAL = 10 * 1000L;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachBaseContextByDaemon(base);
        DaemonConfigurations configurations = getDaemonConfigurations();
        if (configurations == null) {
            return;
        }
        String processName = currentProcessName();
        if (processName == null) {
            return;
        }
        if (configurations.persistentConfig != null && processName.equals(configurations.persistentConfig.processName)) {
            if (configurations.listener != null) {
                configurations.listener.onPersistentStart(base);
            }
            watch(base, configurations.daemonAssistantConfig, configurations.listener);
        } else if (configurations.daemonAssistantConfig != null && processName.equals(configurations.daemonAssistantConfig.processName)) {
            if (configurations.listener != null) {
                configurations.listener.onDaemonAssistantStart(base);
            }
            watch(base, configurations.persistentConfig, configurations.listener);
        }
    }

    public void attachBaseContextByDaemon(Context base) {
    }

    protected abstract DaemonConfigurations getDaemonConfigurations();

    private static String currentProcessName() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline");
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end, "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void wake(Context context, DaemonConfigurations.DaemonConfiguration partner) {
        try {
            if (partner.receiverName != null) {
                Intent broadcast = new Intent();
                broadcast.setComponent(new ComponentName(context.getPackageName(), partner.receiverName));
                context.sendBroadcast(broadcast);
            }
            if (partner.serviceName != null) {
                Intent service = new Intent();
                service.setComponent(new ComponentName(context.getPackageName(), partner.serviceName));
                context.startService(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void watch(final Context context, final DaemonConfigurations.DaemonConfiguration partner,
                              final DaemonConfigurations.DaemonListener listener) {
        if (partner == null) {
            return;
        }
        wake(context, partner);
        Thread watcher = new Thread("daemon-watch") {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(WATCH_INTERVAL);
                        if (!isRunning(context, partner.processName)) {
                            if (listener != null) {
                                listener.onWatchDaemonDaed();
                            }
                            wake(context, partner);
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }
}
