/*
 * Drives device activation through EdenManager and stores the resulting auth token and app version
 * code in preferences. activate() refuses to run while the activating flag is set, then either
 * hands off to a delegate or starts a background thread. That thread registers result and token
 * listeners and calls EdenManager.activate. When the token listener delivers the finished string,
 * finishActivation parses the token, saves it with the current version code and notifies every
 * NoahListener. The flag is cleared either by the token listener's result or three seconds after
 * finishing.
 */
package com.daltedex.business.func.noah.activation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.daltedex.business.bbase;
import com.daltedex.business.config.SettingId;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.eden.ActivateListener;
import com.daltedex.eden.ActivateType;
import com.daltedex.eden.EdenManager;
import com.daltedex.tark.serverlocating.ServerLocator;

import java.util.ArrayList;

public class Activator {
    /**
     * NoahListeners are notified in registration order by finishActivation.
     */
    private ArrayList<NoahListener> listeners = new ArrayList<>();
    /**
     * Busy flag. activate() sets it; the token listener's result callback or resetActivating
     * clears it. While it is true, further activate() calls return at once.
     */
    private boolean activating = false;

    private static Activator instance;
    private Context appContext;

    private ActivationDelegate delegate;

    /**
     * The first caller's context fixes the application context; contexts passed on later calls are
     * ignored.
     */
    public static synchronized Activator getInstance(Context context) {
        if (instance == null) {
            instance = new Activator(context);
        }

        return instance;
    }

    /**
     * Bound to the main looper, so the delayed reset runs on the UI thread whichever thread
     * finished activation.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    // Clears the busy flag some time after an activation has finished
    Runnable resetActivating = new Runnable() {
        @Override
        public void run() {
            activating = false;
        }
    };

    /**
     * Takes the raw finished string from the token listener. It schedules the flag reset, saves
     * the version code, saves the token and only then notifies listeners, so a listener reading
     * preferences sees the new token.
     */
    private synchronized void finishActivation(String s) {
        // The flag is released 3000 ms later rather than at once, so activate() calls in that
        // window are still refused.
        handler.postDelayed(resetActivating, 3000);

        // Stays 0 if the package lookup fails, and 0 is then saved as the last activated version.
        int versionCode = 0;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(bbase.getApplication().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        bbase.log("Activator->activate activateFinished version ->" + versionCode);
        // NoahUtils.versionChanged compares the installed version against this value to decide
        // whether to activate again after an update.
        PreferenceHelper.getInstance(appContext).setInt(SettingId.LAST_ACTIVATE_VERSION, versionCode);
        String authToken = parseAuthToken(s);
        PreferenceHelper.getInstance(appContext).setString(SettingId.ACTIVATE_TOKEN, authToken);
        bbase.log("Activator->activate activateFinished token ->" + authToken);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Listeners run synchronously while this object's lock is held.
        for (int i = 0; i < listeners.size(); i++) {
            NoahListener listener = listeners.get(i);
            bbase.log("Activator->activate onTokenAvailable listener -> " + listener.getClass().getName());
            listener.onTokenAvailable(authToken);
        }
    }

    // Picks the auth_token value out of a "key=value;key=value" string; without one the whole string is returned
    private String parseAuthToken(String s) {
        // Null yields an empty token, which activateType later treats as never activated.
        if (s == null)
            return "";

        // Example: "a=1; auth_token = xyz " splits into "a=1" and " auth_token = xyz "; trimming
        // gives key "auth_token" and value "xyz". A string with no such entry, such as "xyz", is
        // returned whole. For "auth_token=b=c" only "b", the text between the first and second
        // '=', is kept.
        String authToken = s;
        String[] items = s.split(";");
        if (items != null) {
            for (String item : items) {
                if (item != null) {
                    String[] split = item.split("=");
                    // Items without '=' or with nothing after it have length 1 and are skipped.
                    if (split != null && split.length > 1) {
                        String key = split[0].trim();
                        String value = split[1].trim();

                        if ("auth_token".equals(key)) {
                            authToken = value;
                            // The first auth_token entry wins.
                            break;
                        }
                    }
                }
            }
        }

        return authToken;
    }


    /**
     * Keeps only the application context and registers EdenAssist with EdenManager before any
     * activation can run.
     */
    private Activator(Context context) {
        appContext = context.getApplicationContext();
        initialize(appContext);
    }

    private void initialize(Context appContext) {
        registerAssist(appContext);
    }


    /**
     * Runs on the worker thread started by activate(); each call passes a fresh pair of listeners
     * to EdenManager before activating.
     */
    private void startActivation() {
        bbase.log("Activator->activate start");
        EdenManager.addResultListener(appContext, new ActivateListener() {

            @Override
            public void onActivateFinished(String s) {
            }

            @Override
            public void onActivateResult(boolean success) {
                bbase.log("Activator->activate onActivateResult ->" + success);
                // Init status becomes COMPLETE whether activation succeeded or not.
                com.daltedex.business.AppStateRegistry.setInitStatus(bbase.BBaseInitStatus.COMPLETE);
                if (success) {
                    // On success the region is saved. If ServerLocator throws, it gets a new
                    // ServerConfig assist and the save is retried once outside any try, so a
                    // second failure propagates.
                    try {
                        ServerLocator.saveRegion(true);
                    } catch (Exception e) {
                        ServerLocator.setAssist(new ServerConfig());
                        ServerLocator.saveRegion(true);
                        e.printStackTrace();
                    }
                }
            }
        });
        // The token listener controls the busy flag and the token: a result clears activating at
        // once, and a finished string goes to finishActivation.
        EdenManager.addTokenListener(appContext, new ActivateListener() {
            @Override
            public void onActivateResult(boolean b) {
                activating = false;
                bbase.log("Activator->onActivateResult   " + b);
            }

            @Override
            public void onActivateFinished(String s) {
                finishActivation(s);
            }
        });
        EdenManager.activate(activateType(), appContext);
    }


    private void registerAssist(Context context) {
        EdenManager.setAssist(new EdenAssist(context));
    }


    /**
     * NEW when no token has been stored and UPGRADE once one exists; an empty token counts as
     * none.
     */
    private ActivateType activateType() {
        String authToken = PreferenceHelper.getInstance(appContext).getString(SettingId.ACTIVATE_TOKEN);
        return TextUtils.isEmpty(authToken) ? ActivateType.NEW : ActivateType.UPGRADE;
    }


    /**
     * The check and set of activating happen under the lock, so two callers can't both start. The
     * method returns at once; the work runs on a new thread or in the delegate.
     */
    public synchronized void activate() {
        if (activating) {
            bbase.log("Activator->activate isActivating return");
            return;
        }

        activating = true;

        if (delegate != null) {
            bbase.log("Activator->activate with delegate");
            delegate.activate(new ActivationDelegate.ActivationCallback() {
            });
        } else {
            // A separate thread keeps the Eden calls off the caller's thread, which may be the
            // main thread.
            new Thread(new Runnable() {
                public void run() {
                    startActivation();
                }
            }).start();
        }
    }

    /**
     * Duplicates are detected with equals, so a listener is notified once per token.
     */
    public void addListener(NoahListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NoahListener listener) {
        listeners.remove(listener);
    }


    /**
     * DefaultUsageTracker reads this before calling NoahUtils.isActivated so it doesn't start a
     * second activation.
     */
    public boolean isActivating() {
        return activating;
    }


    /**
     * Receives the parsed token after it has been written to preferences.
     */
    public interface NoahListener {
        void onTokenAvailable(String authToken);
    }


}
