/*
 * Callback that FeedSdkManager.refresh invokes once a listener is registered.
 */
package com.daltedex.tark.funfeed.sdk;

public interface Refreshable {
    void refresh();
}
