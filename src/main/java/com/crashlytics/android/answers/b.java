/*
 * Holds device and app identity strings plus an ad-tracking flag, and renders them as a
 * comma-separated name=value list. The text is built on the first toString call and then reused.
 */
package com.crashlytics.android.answers;

final class b {

    /**
     * Bundle identifier
     */
    public String appBundleId;

    public String executionId;

    public String installationId;

    /**
     * Android Id
     */
    public String androidId;

    /**
     * Advertising Id
     */
    public String advertisingId;

    /**
     * whether to limit ad tracking enabled
     */
    public Boolean limitAdTrackingEnabled;

    public String betaDeviceToken;

    public String buildId;

    /**
     * Current version os info
     */
    public String osVersion;

    public String deviceModel;

    /**
     * App version code
     */
    public String appVersionCode;

    /**
     * App version name
     */
    public String appVersionName;

    /**
     * Cached toString text; it stays null until the first toString call.
     */
    private String m;

    @Override
    public String toString() {
        // Built only once, so fields changed after the first call do not appear in later results;
        // null fields print as the text null.
        if (m == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("appBundleId=").append(appBundleId).append(", ");
            sb.append("executionId=").append(executionId).append(", ");
            sb.append("installationId=").append(installationId).append(", ");
            sb.append("androidId=").append(androidId).append(", ");
            sb.append("advertisingId=").append(advertisingId).append(", ");
            // A boxed Boolean, so an unset value prints null rather than false.
            sb.append("limitAdTrackingEnabled=").append(limitAdTrackingEnabled).append(", ");
            sb.append("betaDeviceToken=").append(betaDeviceToken).append(", ");
            sb.append("buildId=").append(buildId).append(", ");
            sb.append("osVersion=").append(osVersion).append(", ");
            sb.append("deviceModel=").append(deviceModel).append(", ");
            sb.append("appVersionCode=").append(appVersionCode).append(", ");
            sb.append("appVersionName=").append(appVersionName);
            m = sb.toString();
        }
        return m;
    }
}
