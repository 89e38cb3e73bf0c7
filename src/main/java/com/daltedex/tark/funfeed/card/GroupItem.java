package com.daltedex.tark.funfeed.card;

import android.content.Context;

import com.daltedex.tark.funfeed.sdk.UrlRouter;
import com.daltedex.tark.funfeed.utils.FeedImageView;

/**
 * One item of a GroupCard; the adapter reports its click URL before onClick opens it.
 */
public class GroupItem extends Card {
    private static final long serialVersionUID = 1L;

    private String mTitle;
    private String mActionType;
    private String mActionUrl;
    private String mImage;
    private transient FeedImageView mBanner;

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
        mBanner = null;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public void setActionUrl(String actionUrl) {
        mActionUrl = actionUrl;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setBanner(FeedImageView banner) {
        mBanner = banner;
    }
}
