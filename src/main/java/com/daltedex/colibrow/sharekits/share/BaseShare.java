/*
 * Holds the content shared by every share target and runs a subclass hook once during
 * construction.
 */
package com.daltedex.colibrow.sharekits.share;

import android.app.Activity;

import java.net.URL;

public abstract class BaseShare {
    protected Activity activity;

    protected String authToken;
    protected URL linkUrl;
    protected String title;
    protected String description;
    protected String imagePath;

    public BaseShare(Activity activity){
        this.activity = activity;
        // setup runs inside this constructor, before the subclass's own field initializers and
        // before any content setter; values it assigns survive only in fields declared without an
        // initializer.
        setup();
    }

    public abstract void setup();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLinkUrl(URL linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    public void setAuthToken(String authToken){
        this.authToken = authToken;
    }
}
