// Stand-in for the CloudTech (YeahMobi) ads SDK (com.cloudtech.ads, not served by a registry): a native ad whose texts
// come from the slot id, with small local images; a registered click area reports clicks.
package com.cloudtech.ads.core;

import android.content.Context;
import android.view.View;

import com.cloudtech.ads.callback.CTAdEventListener;

import standin.AdStandIn;

public class CTAdvanceNative extends CTNative {
    private final CTImageRatioType ratio;

    CTAdvanceNative(Context context, String slotId, CTImageRatioType ratio, CTAdEventListener listener) {
        super(context, slotId, listener);
        this.ratio = ratio;
    }

    public String getTitle() { return AdStandIn.title(slotId); }
    public String getDesc() { return AdStandIn.body(slotId); }
    public String getButtonStr() { return AdStandIn.callToAction(slotId); }
    public String getIconUrl() { return AdStandIn.imageUrl(getContext(), slotId, 64, 64); }
    public String getImageUrl() { return AdStandIn.imageUrl(getContext(), slotId, ratio.width, ratio.height); }

    /** (sic: the SDK's own spelling) */
    public void registeADClickArea(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdviewClicked(CTAdvanceNative.this);
                listener.onAdviewIntoLandpage(CTAdvanceNative.this);
            }
        });
    }
}
