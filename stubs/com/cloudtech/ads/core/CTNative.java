// Stand-in for the CloudTech (YeahMobi) ads SDK (com.cloudtech.ads, not served by a registry): an ad for a slot, as a
// view (a banner shows in it) with its listener and error message.
package com.cloudtech.ads.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.cloudtech.ads.callback.CTAdEventListener;

public class CTNative extends FrameLayout {
    final String slotId;
    final CTAdEventListener listener;
    String errorsMsg;

    CTNative(Context context, String slotId, CTAdEventListener listener) {
        super(context);
        this.slotId = slotId;
        this.listener = listener;
    }

    public String getErrorsMsg() { return errorsMsg; }
}
