// Stand-in for the Facebook SDK (com.facebook, not served by a registry): sign-in is not rebuilt - no Facebook account
// can be had here, so a login request is only logged (called LoginManager.a(Activity, Collection) for
// logInWithReadPermissions).
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.w("LoginManager", "Facebook login is not available; asked for " + permissions);
    }
}
