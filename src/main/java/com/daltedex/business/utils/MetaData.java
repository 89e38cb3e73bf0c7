/*
 * Gathers facts about how the app was installed, one per enum constant, and serializes them into a
 * JSON object keyed by constant name. Each constant computes its own value from a Context. One
 * overload includes every constant, and the other only the ones passed in.
 */
package com.daltedex.business.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.daltedex.business.func.installer.SysWrapperInitHelper;
import com.daltedex.tark.syswrapper.InstallerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public enum MetaData {
    /**
     * Installer package name as PackageManager reports it for this app, or "" when the lookup
     * fails or returns null.
     */
    wrapped_installer {
        @Override
        public String getValue(Context context) {
            String installer = "";
            PackageManager pm = context.getPackageManager();
            try {
                installer = pm.getInstallerPackageName(pm.getApplicationInfo(context.getPackageName(), 0).packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return installer == null ? "" : installer;
        }
    },
    installer{
        @Override
        public String getValue(Context context) {
            String installer;
            // Once SysWrapperInitHelper reports that it is initialized, InstallerHelper's answer
            // is used as is; otherwise the value matches wrapped_installer.
            if (SysWrapperInitHelper.isInitialized()) {
                installer = InstallerHelper.getRealInstaller();
            } else {
                PackageManager pm = context.getPackageManager();
                try {
                    installer = pm.getInstallerPackageName(pm.getApplicationInfo(context.getPackageName(), 0).packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    installer = "";
                }
                installer = installer == null ? "" : installer;
            }
            return installer;
        }
    },
    gp_version {
        @Override
        public String getValue(Context context) {
            return AppUtils.getGpVersion(context);
        }
    };

    public String getKey() {
        // Keys are the constant names, e.g. "gp_version".
        return toString();
    }

    public abstract String getValue(Context context);

    public static String getMetaDataString(Context context) {
        JSONObject jsonObject = new JSONObject();
        for (MetaData data : values()) {
            try {
                // With org.json, a null value removes the key, so a constant that yields null is
                // missing from this output.
                jsonObject.put(data.getKey(), data.getValue(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
    public static String getMetaDataString(Context context,MetaData... metaDatas) {
        JSONObject jsonObject = new JSONObject();
        for (MetaData data : metaDatas) {
            try {
                // Unlike the overload above, a null value is stored as "", so every requested key
                // is present, e.g. {"gp_version":""}.
                jsonObject.put(data.getKey(), data.getValue(context)==null? "":data.getValue(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
}
