/*
 * BaseShare subclass whose setup and share bodies are empty, so an instance only holds the
 * inherited content fields.
 */
package com.daltedex.colibrow.sharekits.share.generic;

import android.app.Activity;

import com.daltedex.colibrow.sharekits.share.BaseShare;

public class DefaultShare extends BaseShare {

    public DefaultShare(Activity activity) {
        super(activity);
    }

    @Override
    public void setup() {
    }


    public void share(){
    }


}
