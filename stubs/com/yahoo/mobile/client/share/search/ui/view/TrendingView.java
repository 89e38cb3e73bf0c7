// Stand-in for the Yahoo Search SDK (com.yahoo.mobile.client.share.search, not served by a registry): the view of
// trending search terms. No trending service can be had, so the view shows no terms.
package com.yahoo.mobile.client.share.search.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yahoo.mobile.client.share.search.interfaces.ITrendingViewListener;
import com.yahoo.mobile.client.share.search.settings.TrendingViewSettings;

public class TrendingView extends LinearLayout {

    public TrendingView(Context context) { super(context); }

    public TrendingView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void initialize(TrendingViewSettings settings, ITrendingViewListener listener) {
        removeAllViews();
    }
}
