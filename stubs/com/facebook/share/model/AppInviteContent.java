// Stand-in for the Facebook SDK (com.facebook, not served by a registry): an app invitation (called Builder.a(String) for setApplinkUrl, b(String) for setPreviewImageUrl).
package com.facebook.share.model;

public class AppInviteContent {
    private final String applinkUrl;

    private AppInviteContent(Builder b) {
        applinkUrl = b.applinkUrl;
    }

    public String getApplinkUrl() { return applinkUrl; }

    public static class Builder {
        private String applinkUrl;

        public Builder setApplinkUrl(String url) {
            applinkUrl = url;
            return this;
        }

        public Builder setPreviewImageUrl(String url) {
            return this;
        }

        public AppInviteContent build() { return new AppInviteContent(this); }
    }
}
