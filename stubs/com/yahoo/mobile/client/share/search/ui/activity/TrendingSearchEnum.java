// Stand-in for the Yahoo Search SDK (com.yahoo.mobile.client.share.search, not served by a registry): trending categories.
package com.yahoo.mobile.client.share.search.ui.activity;

public enum TrendingSearchEnum { DEFAULT }
