/*
 * Combines provider values into one identifier, joining the parts with ##. IMEI plus a usable MAC
 * wins outright. Otherwise whichever of the IMEI or the MAC is present is paired with the Android
 * ID, or with the UUID when the Android ID is empty. With neither present, the Android ID or the
 * UUID stands alone, and the result is null when every source is empty.
 */
package com.daltedex.tark.identifier;

import android.text.TextUtils;
import android.util.Log;

public class IdentifierBuilder {

    public static String buildIdentifier(IdentifierProvider provider) {
        if (provider == null) {
            Log.e("IdentifierBuilder", "build identifier failed for NULL provider");
            return null;
        }

        String identifier = provider.getImei();
        String macAddress = provider.getMacAddress();
        if (provider.isLogEnabled()) {
            Log.d("IdentifierBuilder", "imei: " + identifier + " macAddress: " + macAddress);
        }

        if (!TextUtils.isEmpty(identifier) && isValidMacAddress(macAddress)) {
            // Example: IMEI 123 and MAC aa:bb give 123##aa:bb, and the Android ID and UUID are
            // never requested.
            identifier = identifier + "##" + macAddress;
        } else {
            if (TextUtils.isEmpty(identifier)) {
                // Reached only when the IMEI is empty; identifier stays null unless the MAC is
                // usable.
                identifier = isValidMacAddress(macAddress) ? macAddress : null;
            }

            // Both values are fetched only on this path, and the UUID is requested even when the
            // Android ID will be used.
            String androidId = provider.getAndroidId();
            String uuid = provider.getUuid();
            if (provider.isLogEnabled()) {
                Log.d("IdentifierBuilder", "androidId: " + androidId + ", uuid: " + uuid);
            }

            if (!TextUtils.isEmpty(identifier)) {
                if (!TextUtils.isEmpty(androidId)) {
                    identifier = identifier + "##" + androidId;
                } else if (!TextUtils.isEmpty(uuid)) {
                    identifier = identifier + "##" + uuid;
                }
            } else if (!TextUtils.isEmpty(androidId)) {
                identifier = androidId;
            } else if (!TextUtils.isEmpty(uuid)) {
                identifier = uuid;
            }
        }

        if (provider.isLogEnabled()) {
            Log.d("IdentifierBuilder", "build identifier: " + identifier);
        }

        return identifier;
    }

    private static boolean isValidMacAddress(String macAddress) {
        // A null, empty, or exactly this fixed address counts as unusable.
        return !TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress);
    }
}
