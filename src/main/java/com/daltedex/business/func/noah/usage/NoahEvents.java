/*
 * Builds usage paths for ad lifecycle events by putting a fixed /B/ category in front of the event
 * name; for example, show("banner") returns "/B/AD_SHOW/banner". Names are not escaped, so a '/'
 * in a name adds path levels.
 */
package com.daltedex.business.func.noah.usage;

public class NoahEvents {

    public static final String adRequest(String eventName) {
        return "/B/AD_REQUEST/" + eventName;
    }

    public static final String preCache(String eventName) {
        return "/B/PRE_CACHE_NEW/" + eventName;
    }

    public static final String shouldShow(String eventName) {
        return "/B/AD_SHOULD_SHOW/" + eventName;
    }

    public static final String allPv(String eventName) {
        return "/B/AD_ALL_PV/" + eventName;
    }

    public static final String show(String eventName) {
        return "/B/AD_SHOW/" + eventName;
    }

    public static final String click(String eventName) {
        return "/B/AD_CLICK/" + eventName;
    }
}
