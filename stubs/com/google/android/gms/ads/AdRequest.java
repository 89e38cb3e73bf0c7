// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): one ad request.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) { this.testDevices = testDevices; }

    public boolean isTestDevice(String id) { return testDevices.contains(id); }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() { return new AdRequest(testDevices); }
    }
}
