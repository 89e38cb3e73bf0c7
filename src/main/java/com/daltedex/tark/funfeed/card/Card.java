/*
 * Base state for a feed card: identity, template id, counters, report URLs and flags. It also
 * holds the click, impression and interest reporting that card types share, while subclasses
 * supply onClick, recycle and getType. Stats events are sent through FeedSdkManager's stats
 * listener only when one is set. The recorded flags limit CARD_CLICK and CARD_SHOWN to one report
 * each per card, and report URLs are sent through CardHelper.
 */
package com.daltedex.tark.funfeed.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.tark.funfeed.AppResources;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class Card implements Serializable {

    /**
     * Pinned so the serialized form of cards does not depend on a computed id.
     */
    private static final long serialVersionUID = -4198380989874525112L;

    protected int mPosition;

    protected Integer mColor;
    protected String mReportShowUrl;
    protected String mReportClickUrl;
    protected String mReportInterestUrl;
    protected String mReportGroupShowUrl;
    protected String mContentType;
    protected String mId;
    protected int mTemplateId;

    /**
     * The counts are boxed and can be set to null through their setters. The interest, show and
     * download getters turn null into 0, but getClickCount returns it as is.
     */
    protected Integer mInterestCount = 0;
    protected Integer mShowCount = 0;
    protected Integer mDownloadCount = 0;
    protected Integer mClickCount = 0;

    protected boolean mInterested = false;

    /**
     * Each flag is set once its stats event has been reported and is never cleared in this class,
     * so each event goes out at most once per card instance.
     */
    protected boolean mClickRecorded = false;
    protected boolean mShownRecorded = false;

    /**
     * AdCard reads this flag to skip its top-ad click event for cached cards.
     */
    protected boolean mIsCached = false;

    public abstract void onClick(Context context);

    public abstract void recycle();

    public abstract CardType getType();

    public void collectClickData() {
        // With no stats listener, nothing is sent and the flag stays false, so a later click made
        // while a listener is set still reports.
        if (!mClickRecorded && FeedSdkManager.getInstance().getStatsListener() != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("POSITION", mPosition);
            params.put("TYPE", mContentType);
            params.put("ID", mId);
            FeedSdkManager.getInstance().getStatsListener().report("CARD_CLICK", params);
            mClickRecorded = true;
        }
    }

    /**
     * Runs in this order: the group show URL, if CardHelper deems it valid, is reported and
     * released; then the show URL, if set; then CARD_SHOWN once. Both URLs are cleared after
     * reporting, so a repeat call sends only what has not been sent yet.
     */
    public void collectImpressionData() {
        // groupShowUrl 要在上报之后就删除
        if (CardHelper.isValidUrl(mReportGroupShowUrl)) {
            CardHelper.reportUrl(mReportGroupShowUrl, null);
            CardHelper.releaseUrl(mReportGroupShowUrl);
            mReportGroupShowUrl = null;
        }

        // mReportShowUrl 只上报一次
        if(mReportShowUrl != null) {
            CardHelper.reportUrl(mReportShowUrl, null);
            mReportShowUrl = null;
        }

        mReportShowUrl = null;

        if (!mShownRecorded && FeedSdkManager.getInstance().getStatsListener() != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("POSITION", mPosition);
            params.put("TYPE", mContentType);
            params.put("ID", mId);
            FeedSdkManager.getInstance().getStatsListener().report("CARD_SHOWN", params);
            mShownRecorded = true;
        }
    }

    public Integer getClickCount() {
        return mClickCount;
    }

    public Integer getColor() {
        // Filled on first read by CardHelper.initColor; the method returns whatever mColor holds
        // afterwards.
        if (mColor == null) {
            CardHelper.initColor(this);
        }
        return mColor;
    }

    public String getContentType() {
        return mContentType;
    }

    public Integer getDownloadCount() {
        return mDownloadCount == null ? Integer.valueOf(0) : mDownloadCount;
    }

    public String getId() {
        return mId;
    }

    /**
     * Each tap flips the interest state. It updates CardHelper, swaps the icon, moves the count by
     * one and recolours the count text, then reports INTEREST with the new state when a listener
     * is set. Example: a count of 5 while not interested becomes 6 and interested, and a second
     * tap goes back to 5.
     */
    public View.OnClickListener getInterestClickListener(final Context context, final ImageView interestView, final TextView interestCountView) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterested) {
                    CardHelper.removeInterest(Card.this);

                    mInterested = false;
                    interestView.setImageDrawable(context.getResources().getDrawable(
                            CardHelper.getUninterestedIcon()));
                    // Goes through getInterestCount, so a null count is treated as 0 before the
                    // subtraction.
                    mInterestCount = getInterestCount() - 1;
                    interestCountView.setText("" + mInterestCount);
                    interestCountView.setTextColor(context.getResources().getColor(
                            AppResources.ColorResources.card_text_default_color));
                } else {
                    CardHelper.addInterest(Card.this);

                    mInterested = true;
                    interestView.setImageDrawable(context.getResources().getDrawable(
                            CardHelper.getInterestedIcon(Card.this)));
                    mInterestCount = getInterestCount() + 1;
                    interestCountView.setText("" + mInterestCount);
                    interestCountView.setTextColor(CardHelper.getInterestedColor(context, Card.this));
                }

                if (FeedSdkManager.getInstance().getStatsListener() != null) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The reported value is the state after the toggle above.
                    params.put("INTEREST", mInterested);
                    params.put("ID", Card.this.getId());
                    FeedSdkManager.getInstance().getStatsListener().report("INTEREST", params);
                }
            }
        };
    }

    public Integer getInterestCount() {
        return mInterestCount == null ? Integer.valueOf(0) : mInterestCount;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean getInterested() {
        return mInterested;
    }

    public boolean getIsCached() {
        return mIsCached;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getReportClickUrl() {
        return mReportClickUrl;
    }

    public String getReportGroupShowUrl() {
        return mReportGroupShowUrl;
    }

    public String getReportInterestUrl() {
        return mReportInterestUrl;
    }

    public String getReportShowUrl() {
        return mReportShowUrl;
    }

    public Integer getShowCount() {
        return mShowCount == null ? Integer.valueOf(0) : mShowCount;
    }

    public int getTemplateId() {
        return mTemplateId;
    }

    public boolean isClickRecorded() {
        return mClickRecorded;
    }

    public void setClickCount(Integer clickCount) {
        mClickCount = clickCount;
    }

    public void setColor(Integer color) {
        mColor = color;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setDownloadCount(Integer downloadCount) {
        mDownloadCount = downloadCount;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setInterestCount(Integer interestCount) {
        mInterestCount = interestCount;
    }

    public void setInterested(Boolean interested) {
        // A null Boolean is stored as false.
        mInterested = interested == null ? false : interested.booleanValue();
    }

    public void setIsCached(boolean isCached) {
        mIsCached = isCached;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setReportClickUrl(String reportClickUrl) {
        mReportClickUrl = reportClickUrl;
    }

    public void setReportGroupShowUrl(String reportGroupShowUrl) {
        mReportGroupShowUrl = reportGroupShowUrl;
    }

    public void setReportInterestUrl(String reportInterestUrl) {
        mReportInterestUrl = reportInterestUrl;
    }

    public void setReportShowUrl(String reportShowUrl) {
        mReportShowUrl = reportShowUrl;
    }

    public void setShowCount(Integer showCount) {
        mShowCount = showCount;
    }

    public void setTemplateId(int templateId) {
        mTemplateId = templateId;
    }
}
