/*
 * Returns a device identifier that stays the same once saved, keeping it in private
 * SharedPreferences. resolveIdentifier asks pickResult for the stored value. Only when that is
 * empty does it build one through IdentifierBuilder, and a newly built non-empty value is written
 * back so later calls read it instead. getIdentifier and getIdentifierWithLogging plug in a
 * provider backed by DeviceInfo, differing only in logging.
 */
package com.daltedex.tark.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class PermanentIdentifier {

    /**
     * A null source gives a null identifier and no save. An empty stored value leads to
     * createIdentifier, and the save flag is true only when that returns a non-empty string, so an
     * existing stored value is never rewritten.
     */
    static IdentifierResult pickResult(IdentifierSource from) {
        if (from == null) {
            return new IdentifierResult(false, null);
        }

        String identifier = from.getLocalIdentifier();
        boolean useCreated = false;
        if (TextUtils.isEmpty(identifier)) {
            identifier = from.createIdentifier();
            useCreated = !TextUtils.isEmpty(identifier);
        }

        return new IdentifierResult(useCreated, identifier);
    }

    public static String getIdentifier(Context context) {
        return getIdentifierWithLogging(context, false);
    }

    /**
     * A null context or provider returns null without touching preferences.
     */
    public static String resolveIdentifier(final Context context, final IdentifierProvider from) {
        if (context == null || from == null) {
            return null;
        }
        IdentifierResult result = pickResult(new IdentifierSource() {
            @Override
            public String getLocalIdentifier() {
                String identifier = loadIdentifier(context);
                if (from.isLogEnabled()) {
                    Log.i(LOG_TAG, "getLocalIdentifier: " + identifier);
                }
                return identifier;
            }

            @Override
            public String createIdentifier() {
                String identifier = IdentifierBuilder.buildIdentifier(from);
                if (from.isLogEnabled()) {
                    Log.i(LOG_TAG, "createNewProvider: " + identifier);
                }
                return identifier;
            }
        });

        if (from.isLogEnabled()) {
            Log.i(LOG_TAG, "pickResult: " + result.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        if (result.getNeedWriteIntoFile()) {
            saveIdentifier(context, result.getIdentifier());
        }
        return result.getIdentifier();
    }

    public static String getIdentifierWithLogging(final Context context, final boolean enableLog) {
        return resolveIdentifier(context, new IdentifierProvider() {
            @Override
            public String getImei() {
                return DeviceInfo.getImei(context);
            }

            @Override
            public String getMacAddress() {
                return DeviceInfo.getMacAddress(context);
            }

            @Override
            public String getAndroidId() {
                return DeviceInfo.getAndroidId(context);
            }

            @Override
            public String getUuid() {
                // Each call gives a new UUID; it stays the same only once it has been saved as
                // part of the identifier.
                return DeviceInfo.randomUuid();
            }

            @Override
            public boolean isLogEnabled() {
                return enableLog;
            }
        });
    }

    static void saveIdentifier(Context context, String identifier) {
        getPreferences(context).edit().putString(KEY_IDENTIFIER, identifier).apply();
    }

    static String loadIdentifier(Context context) {
        return getPreferences(context).getString(KEY_IDENTIFIER, null);
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static final String LOG_TAG = "PermernentIdentifier";

    private static final String PREFERENCES_NAME = "com.daltedex.tark.identifier.preferences";
    private static final String KEY_IDENTIFIER = "identifier";
}
