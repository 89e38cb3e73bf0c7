/*
 * Callback that GuideActivity invokes, passing itself as the context, when the guide is accepted.
 */
package com.daltedex.tark.gbjs.guide;

import android.content.Context;

public interface GuideAcceptListener {
    public void onGuideAccepted(Context context);
}
