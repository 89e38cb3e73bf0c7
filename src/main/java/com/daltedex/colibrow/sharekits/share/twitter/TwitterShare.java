/*
 * Opens the Twitter composer prefilled with the description, the link and the stored image.
 */
package com.daltedex.colibrow.sharekits.share.twitter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.daltedex.colibrow.sharekits.share.BaseShare;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;

public class TwitterShare extends BaseShare {

    public TwitterShare(Activity activity) {
        super(activity);
    }

    @Override
    public void setup() {

    }

    /**
     * The image goes through the same FileProvider authority as InstagramShare, so imagePath must
     * be set and lie inside the provider's paths, or getUriForFile throws.
     */
    public void shareToTwitter(){
        File file = new File(imagePath);
        Uri photoUri = FileProvider.getUriForFile(activity, "com.daltedex.colibrow.sharekits.auth", file);

        new TweetComposer.Builder(activity).text(this.description).image(photoUri).url(linkUrl).show();
    }


}
