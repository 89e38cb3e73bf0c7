package com.daltedex.tark.funfeed.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.funfeed.card.AdCard;
import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.feed.FeedVisibilityListener;
import com.daltedex.tark.funfeed.feed.FunFeedAdapter;
import com.daltedex.tark.funfeed.feed.FunFeedRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed screen: cards from the feed server, a page of PAGE_SIZE items at a time, the next page
 * loaded when the list nears its end; ad cards are filled from the configured ad source. A card
 * tapped in the feed notification (FeedVisibilityListener.clickedCard) is opened on arrival.
 */
public class FeedActivity extends Activity implements Refreshable, AdsProvider, FeedLoader.FeedLoadCallback {
    private static final int PAGE_SIZE = 5;
    private static final String SOURCE = "summary_feed";
    /** ConfigColorType order: background, banner title, strip title, sub text, action, tag (on amber), group title, group item title, clicked title. */
    private static final int[] COLORS = {Color.WHITE, 0xFF212121, 0xFF212121, 0xFF757575, 0xFF1E88E5,
            0xFF212121, 0xFF212121, 0xFF424242, 0xFF9E9E9E};

    private final List<Card> cards = new ArrayList<>();
    private FunFeedAdapter adapter;
    private FeedVisibilityListener visibilityListener;
    private int nextStart;
    private int adCount;
    private boolean loading;
    private boolean hasMore = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunFeedRecyclerView list = new FunFeedRecyclerView(this);
        list.setBackgroundColor(0xFFEEEEEE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        visibilityListener = new FeedVisibilityListener(layoutManager, this);
        adapter = new FunFeedAdapter(this, cards, visibilityListener, COLORS);
        list.setAdapter(adapter);
        list.addOnScrollListener(visibilityListener);
        list.addOnChildAttachStateChangeListener(visibilityListener);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() >= cards.size() - 2) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }
        });
        setContentView(list);
        FeedSdkManager.getInstance().setRefreshListener(this);
        openClickedCard();
        loadMore();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openClickedCard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setTopAdReady(true);
    }

    @Override
    protected void onPause() {
        adapter.setTopAdReady(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FeedSdkManager.getInstance().setRefreshListener(null);
        super.onDestroy();
    }

    private void openClickedCard() {
        FeedCard card = FeedVisibilityListener.clickedCard;
        FeedVisibilityListener.clickedCard = null;
        if (card != null) {
            card.onClick(this);
        }
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        cards.add(null);
        adapter.notifyItemInserted(cards.size() - 1);
        FeedLoader.fetchFeeds(this, nextStart, PAGE_SIZE, SOURCE, 0, null, null, this);
    }

    private void finishLoading() {
        loading = false;
        cards.remove(cards.size() - 1);
        visibilityListener.setLoadFinished(true);
    }

    @Override
    public void onSuccess(List<Card> result, String message, String cursorId) {
        finishLoading();
        for (Card card : result) {
            if (card instanceof AdCard) {
                ((AdCard) card).setAdPosition(adCount++);
            }
        }
        cards.addAll(result);
        nextStart += PAGE_SIZE;
        hasMore = !result.isEmpty();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int result) {
        finishLoading();
        hasMore = false;
        adapter.notifyDataSetChanged();
    }

    /** Called after an ad click: the feed starts again from its first page. */
    @Override
    public void refresh() {
        if (loading) {
            return;
        }
        cards.clear();
        nextStart = 0;
        adCount = 0;
        hasMore = true;
        adapter.notifyDataSetChanged();
        loadMore();
    }

    @Override
    public List<NativeAds> getNativeAds(int adPosition) {
        return AdManager.getInstance().fetchNativeAd(this, FeedSdkManager.getInstance().getAdSource());
    }

    @Override
    public void loadAds(int adPosition, AdsSource.LoadAdsCallBack loadAdsCallBack) {
        AdManager.getInstance().requestAd(this, FeedSdkManager.getInstance().getAdSource(), loadAdsCallBack);
    }
}
