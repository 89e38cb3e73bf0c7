// Stand-in for the Facebook SDK (com.facebook, not served by a registry): any content to share.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    private final Uri contentUrl;
    private final ShareHashtag hashtag;

    protected ShareContent(Uri contentUrl, ShareHashtag hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    public Uri getContentUrl() { return contentUrl; }
    public ShareHashtag getShareHashtag() { return hashtag; }
}
