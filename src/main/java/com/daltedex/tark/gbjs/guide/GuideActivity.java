/*
 * Shows a full-screen guide image and closes on a tap, reporting through DataCollect under keys
 * from GuideStatKeys. A tap on root or button records a click, calls the accept listener held by
 * GuideStateManager and finishes; iv_close only finishes. Each creation also raises a stored
 * counter and time stamp in GuideStateManager.
 */
package com.daltedex.tark.gbjs.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltedex.tark.gbjs.base.device.DeviceUtils;
import com.daltedex.tark.gbjs.base.record.DataCollect;
import com.daltedex.tark.gbjs.guide.settings.GuideStateManager;
import com.daltedex.tark.gbjs.guide.stat.GuideStatKeys;
import com.daltedex.tark.gbjs.guide.ui.SampleSizeImageView;

public class GuideActivity extends Activity implements View.OnClickListener{

    private SampleSizeImageView guideImage;

    public static void start(Context ctx){
        Intent intent = new Intent();
        intent.setClass(ctx, GuideActivity.class);
        // NEW_TASK lets callers start the activity from a non-Activity context such as an
        // application context; a failed launch is caught and printed, not rethrown.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try{
            ctx.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void reportEvent(String event){
        // A null network type name is taken as no connection, and then "nonetwork" is recorded
        // under the show key in place of the event.
        boolean isNetworkAvailable = DeviceUtils.getNetworkTypeName(this) != null;
        DataCollect.getInstance().recordString(GuideStatKeys.getInstance().getShowKey(), isNetworkAvailable ? event : "nonetwork");
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == GuideResources.Id.button || view.getId() == GuideResources.Id.root){
            DataCollect.getInstance().recordBoolean(GuideStatKeys.getInstance().getClickKey(), true);
            GuideAcceptListener listener = GuideStateManager.getInstance().getAcceptListener();
            // A null listener is skipped, and the activity still finishes.
            if(listener != null) listener.onGuideAccepted(this);
            finish();
        }else if (view.getId() == GuideResources.Id.iv_close){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GuideResources.Layout.activity_guide);
        findViewById(GuideResources.Id.root).setOnClickListener(this);
        findViewById(GuideResources.Id.iv_close).setOnClickListener(this);
        findViewById(GuideResources.Id.button).setOnClickListener(this);
        // The cast requires the iv view in activity_guide to be a SampleSizeImageView.
        guideImage = (SampleSizeImageView) findViewById(GuideResources.Id.iv);
        guideImage.setImageResource(GuideResources.Drawable2.guide_pic);
        reportEvent("create");
        // The count goes up by one on each onCreate, for example a stored 2 becomes 3, and the
        // current time in milliseconds is stored with it.
        int count = GuideStateManager.getInstance().getLabaCloseTimes();
        GuideStateManager.getInstance().setLabaCloseTimes(count + 1);
        GuideStateManager.getInstance().setLabaLastCloseTime(System.currentTimeMillis());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to a live instance is only reported; the counter in onCreate is not raised.
        reportEvent("newintent");
    }
}
