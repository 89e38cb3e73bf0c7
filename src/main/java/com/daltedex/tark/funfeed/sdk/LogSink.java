/*
 * Receives log lines; FeedSdkManager.log forwards to it when one is set.
 */
package com.daltedex.tark.funfeed.sdk;

public interface LogSink {
    void log(int priority, String tag, String message);
}
