package com.daltedex.tark.funfeed.card;

import android.content.Context;

import com.yahoo.mobile.client.share.search.ui.activity.TrendingSearchEnum;

/**
 * A card showing trending search words in a grid (hot_search_word_normal template).
 */
public class HotWordCard extends Card {
    private static final long serialVersionUID = 1L;

    private int mWordAmount = 6;
    private int mColumnAmount = 2;
    private TrendingSearchEnum mNewsType = TrendingSearchEnum.DEFAULT;
    private boolean mNeedRefresh;

    public HotWordCard() {
        mTemplateId = CardTemplate.HOT_SEARCH_WORD_NORMAL.getTemplateId();
    }

    @Override
    public CardType getType() {
        return CardType.HOTWORD;
    }

    @Override
    public void onClick(Context context) {
        collectClickData();
    }

    @Override
    public void recycle() {
    }

    public int getWordAmount() {
        return mWordAmount;
    }

    public int getColumnAmount() {
        return mColumnAmount;
    }

    public TrendingSearchEnum getNewsType() {
        return mNewsType;
    }

    public boolean getNeedRefresh() {
        return mNeedRefresh;
    }
}
