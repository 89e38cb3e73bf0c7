// Stand-in for Firebase (com.google.firebase, not served by a registry): Remote Config settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(boolean developerModeEnabled) { this.developerModeEnabled = developerModeEnabled; }

    public boolean isDeveloperModeEnabled() { return developerModeEnabled; }

    public static class Builder {
        private boolean developerMode;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerMode = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(developerMode); }
    }
}
