/*
 * Holds one feed entry as parsed from the server, with its nested item data.
 */
package com.daltedex.tark.funfeed.http;

public class FeedItem {

    public String id;
    public String type;
    public String title;
    public String subtitle;
    public String summary;
    public String url;
    public FeedItemData[] items;
}
