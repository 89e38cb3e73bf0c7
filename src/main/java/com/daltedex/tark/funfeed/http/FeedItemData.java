package com.daltedex.tark.funfeed.http;

/**
 * One entry of FeedItem.items: a news item, a group member or an ad slot (contentType "ad").
 */
public class FeedItemData {

    public String id;
    public String templateName;
    public String contentType;
    public String reportShowUrl;
    public String reportClickUrl;
    public String reportInterestUrl;
    public Integer downloadCount;
    public Integer showCount;
    public Integer interestCount;
    public Integer clickCount;
    public Boolean interested;
    public String title;
    public String description;
    public String summary;
    public String actionTitle;
    public String actionUrl;
    public String actionType;
    public String tag;
    public String[] images;
}
