// Stand-in for the Facebook SDK (com.facebook, not served by a registry): the CallbackManager the factory makes.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) { callbacks.put(requestCode, callback); }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback c = callbacks.get(requestCode);
        if (c == null) return false;
        c.onActivityResult(resultCode, data);
        return true;
    }
}
