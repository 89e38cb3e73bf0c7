// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): test device settings.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) { testDevices.add(deviceIdHash); }
}
