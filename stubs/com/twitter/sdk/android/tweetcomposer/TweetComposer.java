// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android.tweetcomposer, not served by a registry): the
// Builder hands the tweet's text, link and image to the system share sheet (ACTION_SEND) (called Builder.d() for show()).
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) { this.context = context; }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Intent createIntent() {
            String body = (text == null ? "" : text) + (url == null ? "" : (text == null ? "" : " ") + url);
            Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, body);
            if (image != null) {
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            return send;
        }

        public void show() {
            Intent chooser = Intent.createChooser(createIntent(), null);
            if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
