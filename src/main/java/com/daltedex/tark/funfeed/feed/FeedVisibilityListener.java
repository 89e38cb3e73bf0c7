/*
 * Tracks which feed rows are on screen and serves native ads to ad cards. Scroll events and child
 * attach or detach events all lead into one range check. That check asks the adapter to record ad
 * impressions only when the first or last visible position changes. Ad cards ask getNativeAds for
 * their ads. A miss starts a load, and when it finishes the adapter rebinds that card, so the next
 * call finds the loaded ads.
 */
package com.daltedex.tark.funfeed.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.funfeed.card.AdCard;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.sdk.AdsProvider;

import java.util.List;

public class FeedVisibilityListener extends RecyclerView.OnScrollListener
        implements RecyclerView.OnChildAttachStateChangeListener {

    private static boolean visibilityTrackingEnabled = false;
    private LinearLayoutManager layoutManager;
    private AdsProvider adsLoader;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    FunFeedAdapter adapter;
    private boolean loadFinished;
    private String channelId;

    /**
     * Static and shared by every instance; the notification click receiver stores the tapped card
     * here before it opens the feed.
     */
    public static FeedCard clickedCard;

    public FeedVisibilityListener(LinearLayoutManager layoutManager, AdsProvider adsLoader) {
        this.layoutManager = layoutManager;
        this.adsLoader = adsLoader;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    public static void setVisibilityTrackingEnabled(boolean enabled) {
        visibilityTrackingEnabled = enabled;
    }

    /**
     * The adapter field must be assigned before any scroll or attach callback, since this method
     * dereferences it. Example: moving from rows 3..7 to 4..8 reports 4..8 once, and further pixel
     * scrolling inside the same rows reports nothing.
     */
    private void reportVisibleRange() {
        int newFirst = layoutManager.findFirstVisibleItemPosition();
        int newLast = layoutManager.findLastVisibleItemPosition();

        if (newFirst != firstVisiblePosition || newLast != lastVisiblePosition) {
            firstVisiblePosition = newFirst;
            lastVisiblePosition = newLast;
            adapter.recordAdImpressions(firstVisiblePosition, lastVisiblePosition);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public List<NativeAds> getNativeAds(final AdCard card) {
        List<NativeAds> nativeAds = adsLoader.getNativeAds(card.getAdPosition());
        if (nativeAds == null || nativeAds.size() <= 0) {
            // A null or empty list means no ads are cached for this slot, so a load starts and
            // null is returned for now. On success the card's row is rebound, and the adapter asks
            // again.
            adsLoader.loadAds(card.getAdPosition(), new AdsSource.LoadAdsCallBack() {

                @Override
                public void onFinished() {
                    adapter.notifyItemChanged(card.getPosition());
                }

                @Override
                public void onFailed() {

                }
            });
            return null;
        } else {
            return nativeAds;
        }
    }

    public boolean getLoadFinished() {
        return loadFinished;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        reportVisibleRange();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        reportVisibleRange();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        reportVisibleRange();
    }
}
