/*
 * Receives named stats events, alone or with a map, result code or flag.
 */
package com.daltedex.tark.funfeed.sdk;

import java.util.Map;

public interface EventTracker {
    void report(String action);
    void report(String action, Map<String, Object> map);
    void report(String name, int resultCode);
    void report(String action, boolean enable);
}
