// Stand-in for the MoPub SDK (com.mopub, not served by a registry): why a banner failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, MISSING_AD_UNIT_ID
}
