/*
 * Hands the given source, target and class name to PluginManager's init, with ReservedActivity as
 * the host activity class.
 */
package com.daltedex.bbase.gbmg;

import app.PluginManager;

import android.content.Context;

public class ReservedLauncher {
    public static void launch(Context context, String pasteFrom, String pasteTo,String className){
        PluginManager.getInstance(context).init(pasteFrom, pasteTo,className, ReservedActivity.class);
    }
}
