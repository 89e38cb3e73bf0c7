// Stand-in for the Yahoo Search SDK (com.yahoo.mobile.client.share.search, not served by a registry): listener of a trending view (the app implements none of its optional events).
package com.yahoo.mobile.client.share.search.interfaces;

public interface ITrendingViewListener {
}
