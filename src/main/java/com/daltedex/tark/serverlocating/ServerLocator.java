package com.daltedex.tark.serverlocating;

import android.text.TextUtils;

import java.util.Arrays;

public class ServerLocator {

    // Region values are those of ServerRegion#getRegion(): 0 unknown, 1 global, 2 China, 3 EU, 4 AP.
    public static int resolveRegion(boolean persist) {
        throwIfNotInitialized();

        // Order matters: stored value, then SIM operator, then country, then the global default. 0
        // means "not found yet" at every step.
        int region = 0;
        if (persist) {
            region = RegionStorage.loadRegion(assist.getContext(), 0);
        }

        if (region == 0) {
            region = detectRegionFromOperator();
        }

        if (region == 0) {
            region = detectRegionFromCountry();
        }

        // Resolve failed, use the default.
        if (region == 0) {
            region = 1;
        }

        // The override runs last, so it wins even over a stored region.
        if (assist.isOverrideEnabled()) {
            region = (int) firstNonNull(assist.getRegionOverride(), region);
        }
        return region;
    }
    
    public static void saveRegion(boolean exact) {
        throwIfNotInitialized();

        // With exact false the stored value is ignored and always replaced by a fresh detection.
        // With override enabled, the override value is what gets stored.
        int region = RegionStorage.loadRegion(assist.getContext(), 0);
        if (region != 0 && exact) {
            // Already stored
            return;
        }

        region = resolveRegion(exact);
        RegionStorage.saveRegion(assist.getContext(), region);
    }
    
    public static String getServerAddress(final int region) {
        String address = getRegionByValue(region).getServerAddress();
        if (assist.isOverrideEnabled()) {
            address = (String) firstNonNull(assist.getRegionAddressOverride(region), address);
        }
        return address;
    }
    
    public static String getServerAddress() {
        return getServerAddress(resolveRegion(true));
    }

    public static String getCDNServerAddress() {
        int region = resolveRegion(true);
        return getServerAddress(region, getRegionByValue(region).getCDNServerAddress());
    }

    /**
     * The given address of one of the region's servers, or the assist's override address when one is enabled.
     */
    public static String getServerAddress(int region, String address) {
        throwIfNotInitialized();
        if (assist.isOverrideEnabled()) {
            address = (String) firstNonNull(assist.getRegionAddressOverride(region), address);
        }
        return address;
    }

    /**
     * Unmatched values give UNKNOWN, whose addresses equal GLOBAL's.
     */
    private static ServerRegion getRegionByValue(int region) {
        for (ServerRegion in : ServerRegion.values()) {
            if (in.getRegion() == region) {
                return in;
            }
        }
        return ServerRegion.UNKNOWN;
    }

    private static String getSimOperator() {
        throwIfNotInitialized();
        String operator = DeviceInfo.getSimOperator(assist.getContext());
        if (assist.isOverrideEnabled()) {
            operator = (String) firstNonNull(assist.getSimOperator(), operator);
        }

        return operator;
    }

    private static String getCountryIso() {
        throwIfNotInitialized();
        String iso = DeviceInfo.getCountryIso(assist.getContext());
        if (assist.isOverrideEnabled()) {
            iso = (String) firstNonNull(assist.getCountryIso(), iso);
        }
        return iso;
    }

    private static int detectRegionFromOperator() {
        int region = 0;
        String simOperator = getSimOperator();
        // Operator must be all digits with a non-zero first digit and 5 or 6 long: a 3-digit MCC
        // plus a 2- or 3-digit MNC. "46001" gives MCC "460" and region 2.
        if (!TextUtils.isEmpty(simOperator) && simOperator.matches("[1-9][0-9]+")
                && simOperator.length() >= 5 && simOperator.length() <= 6) {
            String mcc = simOperator.substring(0, 3);
            if ("460".equals(mcc)) {
                region = 2;
            } else {
                // binarySearch requires RegionCodes arrays sorted ascending, or matches are missed
                // silently.
                if (Arrays.binarySearch(RegionCodes.EU_MCCS, mcc) >= 0) {
                    region = 3;
                } else if (Arrays.binarySearch(RegionCodes.AP_MCCS, mcc) >= 0) {
                    region = 4;
                } else {
                    region = 1;
                }
            }
        }
        return region;
    }

    private static int detectRegionFromCountry() {
        int region = 0;
        String iso = getCountryIso();
        if (!TextUtils.isEmpty(iso)) {
            // Only the China check ignores case; the EU and AP binary searches match exact case.
            if (RegionCodes.CHINA_COUNTRY_ISO.equalsIgnoreCase(iso)) {
                region = 2;
            } else {
                if (Arrays.binarySearch(RegionCodes.EU_COUNTRY_ISOS, iso) >= 0) {
                    region = 3;
                } else if (Arrays.binarySearch(RegionCodes.AP_COUNTRY_ISOS, iso) >= 0) {
                    region = 4;
                } else {
                    region = 1;
                }
            }
        }
        return region;
    }

    private static void throwIfNotInitialized() {
        if (assist == null) {
            throw new IllegalArgumentException("ServerLocator is not initialized");
        }
    }

    private static Object firstNonNull(Object result, Object ifResultIsNull) {
        return (result != null) ? result : ifResultIsNull;
    }

    /**
     * Null is rejected, so once set the assist never becomes null again.
     */
    public static void setAssist(LocatorAssist newAssist) {
        if (newAssist == null) {
            throw new IllegalArgumentException("ServerLocator can't initialize with a null assist");
        }
        assist = newAssist;
    }
    private static LocatorAssist assist;
}
