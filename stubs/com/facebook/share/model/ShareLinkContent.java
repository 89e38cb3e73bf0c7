// Stand-in for the Facebook SDK (com.facebook, not served by a registry): a link to share (called ShareLinkContent.Builder.a(Uri) for setContentUrl).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private ShareLinkContent(Builder b) { super(b.contentUrl, b.hashtag); }

    public static class Builder {
        private Uri contentUrl;
        private ShareHashtag hashtag;

        public Builder setContentUrl(Uri url) {
            contentUrl = url;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() { return new ShareLinkContent(this); }
    }
}
