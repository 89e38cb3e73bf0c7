// Stand-in for the Yahoo Search SDK (com.yahoo.mobile.client.share.search, not served by a registry): what a trending view shows and how.
package com.yahoo.mobile.client.share.search.settings;

import com.yahoo.mobile.client.share.search.ui.activity.TrendingSearchEnum;

public class TrendingViewSettings {
    public final int customHeader, customTerm, headerIconColor, numTerms, numColumns;
    public final TrendingSearchEnum category;

    private TrendingViewSettings(Builder b) {
        customHeader = b.customHeader;
        customTerm = b.customTerm;
        headerIconColor = b.headerIconColor;
        numTerms = b.numTerms;
        numColumns = b.numColumns;
        category = b.category;
    }

    public static class Builder {
        private int customHeader, customTerm, headerIconColor, numTerms = 6, numColumns = 2;
        private TrendingSearchEnum category = TrendingSearchEnum.DEFAULT;

        public Builder setCustomHeader(int layoutRes) { customHeader = layoutRes; return this; }
        public Builder setCustomTerm(int layoutRes) { customTerm = layoutRes; return this; }
        public Builder setHeaderIconColor(int color) { headerIconColor = color; return this; }
        public Builder setCategory(TrendingSearchEnum category) { this.category = category; return this; }
        public Builder setNumTerms(int n) { numTerms = n; return this; }
        public Builder setNumColumns(int n) { numColumns = n; return this; }

        public TrendingViewSettings build() { return new TrendingViewSettings(this); }
    }
}
