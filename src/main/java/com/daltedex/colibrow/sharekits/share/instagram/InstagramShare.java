/*
 * Hands the stored image to the Instagram app through an explicit send intent, exposing the file
 * as a content URI from a FileProvider.
 */
package com.daltedex.colibrow.sharekits.share.instagram;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.daltedex.colibrow.sharekits.ShareResources;
import com.daltedex.colibrow.sharekits.share.BaseShare;

import java.io.File;

public class InstagramShare extends BaseShare{


    public InstagramShare(Activity activity){
        super(activity);
    }

    @Override
    public void setup() {

    }

    /**
     * Only a missing Instagram app is caught, and it produces a toast; a null imagePath or a file
     * outside the provider's configured paths throws to the caller. The authority string must
     * match the provider entry in the app manifest.
     */
    public void shareToInstagram(){
        try{
            File file = new File(imagePath);

            Intent it = new Intent(Intent.ACTION_SEND);
            it.setPackage("com.instagram.android");
            it.setType("image/png");
            Uri photoUri = FileProvider.getUriForFile(activity, "com.daltedex.colibrow.sharekits.auth", file);
            it.putExtra(Intent.EXTRA_STREAM, photoUri);
            activity.startActivity(it);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(ShareResources.StringIds.application_is_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
