/*
 * Holds one feed reply: its items, count, request id and next-page cursor.
 */
package com.daltedex.tark.funfeed.http;

public class FeedResponse {

    public String message;
    public FeedItem[] items;
    public String requestId;
    public int count;
    public String nextCursor;
}
