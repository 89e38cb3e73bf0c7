// Stand-in for the Facebook SDK (com.facebook, not served by a registry): an app invitation (called Builder.a(String) for setApplinkUrl, b(String) for setPreviewImageUrl).
package com.facebook.share.model;

public class AppInviteContent {
    private final String applinkUrl, previewImageUrl;

    private AppInviteContent(Builder b) {
        applinkUrl = b.applinkUrl;
        previewImageUrl = b.previewImageUrl;
    }

    public String getApplinkUrl() { return applinkUrl; }
    public String getPreviewImageUrl() { return previewImageUrl; }

    public static class Builder {
        private String applinkUrl, previewImageUrl;

        public Builder setApplinkUrl(String url) {
            applinkUrl = url;
            return this;
        }

        public Builder setPreviewImageUrl(String url) {
            previewImageUrl = url;
            return this;
        }

        public AppInviteContent build() { return new AppInviteContent(this); }
    }
}
