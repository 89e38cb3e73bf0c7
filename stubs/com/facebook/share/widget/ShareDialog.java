// Stand-in for the Facebook SDK (com.facebook, not served by a registry): shares a link (with its hashtag) through the
// system share sheet.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) { this.activity = activity; }

    public static void show(Activity activity, ShareContent content) { new ShareDialog(activity).show(content); }

    public void show(ShareContent content) {
        StringBuilder text = new StringBuilder();
        if (content.getContentUrl() != null) text.append(content.getContentUrl());
        if (content.getShareHashtag() != null && content.getShareHashtag().getHashtag() != null)
            text.append(text.length() > 0 ? " " : "").append(content.getShareHashtag().getHashtag());
        SendDialogs.send(activity, text.toString(), SendDialogs.SHARE_REQUEST_CODE);
    }
}
