/*
 * Builds four share providers around one Activity and forwards share content and actions to them.
 * getInstance creates a manager per Activity, and its constructor runs init, which asks for
 * storage permissions, creates the providers and collects them into a list. The bulk setters loop
 * over that list, so all four providers receive the value in list order. performShare maps an
 * integer id to one provider action, and notifyResult passes a result code to an optional
 * ShareCallback.
 */
package com.daltedex.colibrow.sharekits;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.daltedex.colibrow.sharekits.share.BaseShare;
import com.daltedex.colibrow.sharekits.share.facebook.FacebookShare;
import com.daltedex.colibrow.sharekits.share.instagram.InstagramShare;
import com.daltedex.colibrow.sharekits.share.generic.DefaultShare;
import com.daltedex.colibrow.sharekits.share.twitter.TwitterShare;
import com.daltedex.colibrow.sharekits.callback.ShareCallback;
import com.facebook.CallbackManager;

import java.net.URL;
import java.util.ArrayList;

public class ShareManager {
    /**
     * Serves the Activity of the latest getInstance call: a different Activity gets a new instance
     * with its own providers, so no earlier screen is kept or used as the context.
     */
    private static volatile ShareManager instance = null;
    /**
     * getInstance compares against this Activity by reference, and every provider is built with
     * it.
     */
    private Activity activity;
    /**
     * The provider fields are set only in initProviders. performShare and the single-provider
     * setters call them directly, while the bulk setters reach them through providers.
     */
    private FacebookShare linkProvider;
    private InstagramShare imageProvider;
    private DefaultShare systemProvider;
    private TwitterShare emailProvider;
    /**
     * Filled in the order link, image, system, email, which is the order every bulk setter visits
     * them.
     */
    private ArrayList<BaseShare> providers;

    /**
     * Stays null until getShareDialog is first called.
     */
    private CallbackManager shareDialog;
    /**
     * May be null, so notifyResult checks it before calling.
     */
    private ShareCallback listener;
    /**
     * Replaced in initProviders by values from string resources.
     */
    private String defaultTitle = "";
    private String defaultDescription = "";

    private ShareManager(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Returning to an earlier Activity also builds a new instance, so the listener and callback
     * manager set on the old instance are lost. For example, calling with A, then B, then A
     * creates three instances.
     */
    public static ShareManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new ShareManager(activity);
        }
        return instance;
    }

    /**
     * initProviders must run before initProviderList, or the list would hold four nulls.
     * requestPermissions returns at once, so the providers are built before the user answers the
     * prompt.
     */
    private void init() {
        requestStoragePermission();
        initProviders();
        initProviderList();
    }

    private void initProviderList() {
        providers = new ArrayList<>();
        providers.add(linkProvider);
        providers.add(imageProvider);
        providers.add(systemProvider);
        providers.add(emailProvider);
    }

    private void initProviders() {
        linkProvider = new FacebookShare(activity);
        imageProvider = new InstagramShare(activity);
        systemProvider = new DefaultShare(activity);
        emailProvider = new TwitterShare(activity);
        defaultTitle = activity.getString(ShareResources.StringIds.share_default_title);
        defaultDescription = activity.getString(ShareResources.StringIds.share_default_description);
    }

    private void requestStoragePermission() {
        // Before API 23 (M), these permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either permission is missing, both are requested. The answer reaches the
            // Activity's onRequestPermissionsResult with request code 1.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    /**
     * Returns the Facebook callback manager, creating it on first use.
     *
     * @return CallbackManager instance
     */
    public CallbackManager getShareDialog() {
        if (shareDialog == null) {
            shareDialog = CallbackManager.Factory.create();
        }
        return shareDialog;
    }

    // Dispatches a share target id to the provider handling it.
    public void performShare(int source) {
        // An id outside 0 to 5 does nothing. For example, 1 calls emailProvider.shareToTwitter and
        // 4 calls linkProvider.logIn.
        switch (source) {
            case 0:
                linkProvider.shareImage();
                break;
            case 1:
                emailProvider.shareToTwitter();
                break;
            case 2:
                imageProvider.shareToInstagram();
                break;
            case 3:
                systemProvider.share();
                break;
            case 4:
                linkProvider.logIn();
                break;
            case 5:
                linkProvider.inviteFriends();
                break;
            default:
                break;
        }
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    /**
     * Every provider in the list receives the same value through setTitle.
     */
    public void shareText(String text) {
        for (BaseShare shareProvider : providers) {
            shareProvider.setTitle(text);
        }
    }

    public void shareUrl(URL url) {
        for (BaseShare shareProvider : providers) {
            shareProvider.setLinkUrl(url);
        }
    }

    public void notifyResult(int result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Passes the given Activity instead of the stored one, and calls only linkProvider.
     */
    public void shareFromActivity(Activity context) {
        linkProvider.shareImageFrom(context);
    }

    public void shareTitle(String title) {
        for (BaseShare shareProvider : providers) {
            shareProvider.setDescription(title);
        }
    }

    public void shareDescription(String description) {
        for (BaseShare shareProvider : providers) {
            shareProvider.setImagePath(description);
        }    }

    public void shareTags(String tags) {
        for (BaseShare shareProvider : providers) {
            shareProvider.setAuthToken(tags);
        }  }

    /**
     * Unlike the bulk setters, this reaches only linkProvider.
     */
    public void shareVideo(String videoUrl) {
        linkProvider.setAppLinkUrl(videoUrl);
    }

    /**
     * Sets a value on linkProvider only.
     */
    public void shareFile(String filePath) {
        linkProvider.setAppInvitePreviewUrl(filePath);
    }
}
