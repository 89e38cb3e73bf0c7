// Stand-in for the DaVinci ad network SDK (com.daltedex.goblin, not available; the callers use obfuscated names): SDK start (called as goblin.c.a_2.a(Context, GoblinUtility)).
package com.daltedex.goblin;

import android.content.Context;

public class Goblin {
    private static Context appContext;

    public static void init(Context context, Object utility) {
        appContext = context.getApplicationContext();
    }

    static boolean isInitialized() { return appContext != null; }
}
