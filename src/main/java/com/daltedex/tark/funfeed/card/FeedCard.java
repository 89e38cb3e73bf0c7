package com.daltedex.tark.funfeed.card;

import android.content.Context;
import android.view.View;

import com.daltedex.tark.funfeed.feed.FunFeedAdapter;
import com.daltedex.tark.funfeed.sdk.UrlRouter;

/**
 * A news card (banner or strip template). A tap reports the click and opens its action URL.
 */
public class FeedCard extends Card {
    private static final long serialVersionUID = 1L;

    private String mTitle;
    private String mDescription;
    private String mSummary;
    private String mActionTitle;
    private String mActionUrl;
    private String mActionType;
    private String mTag;
    private String mImageUrl;

    @Override
    public CardType getType() {
        return CardType.FEED;
    }

    @Override
    public void onClick(Context context) {
        collectClickData();
        UrlRouter.handleAction(mActionType, mActionUrl, context, mTitle, mId);
    }

    @Override
    public void recycle() {
    }

    /** Reports the click URL, opens the card and redraws it in the clicked colours. */
    public View.OnClickListener getOnClickListener(final Context context, final FunFeedAdapter adapter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardHelper.reportUrl(mReportClickUrl, null);
                FeedCard.this.onClick(context);
                adapter.notifyItemChanged(mPosition);
            }
        };
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getActionTitle() {
        return mActionTitle;
    }

    public void setActionTitle(String actionTitle) {
        mActionTitle = actionTitle;
    }

    public void setActionUrl(String actionUrl) {
        mActionUrl = actionUrl;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }
}
