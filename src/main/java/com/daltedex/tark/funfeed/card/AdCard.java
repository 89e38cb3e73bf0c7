/*
 * A feed card that wraps one native ad and its view. A click runs the shared click stats and then
 * asks FeedSdkManager to refresh. For the card at ad position 0 that is not cached, a click also
 * reports one extra event, with the data origin as a prefix when one is set. Impressions reach the
 * ad at most once, and recycle destroys the ad and drops the view and description.
 */
package com.daltedex.tark.funfeed.card;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;

public class AdCard extends Card {

    private NativeAds mAd;
    private View mAdView;
    private String mDescription;
    private String mDataOrigin;
    private int mAdPosition;

    /**
     * Keeps the position-0 click event to one report per card instance, however many times the
     * card is clicked.
     */
    private boolean isRecordClick = false;
    /**
     * Set after the first forwarded impression and never reset, not even by recycle.
     */
    private boolean mImpression = false;

    @Override
    public CardType getType() {
        return CardType.AD;
    }

    @Override
    public void onClick(Context context) {
        collectClickData();
        FeedSdkManager.getInstance().refresh();

        //record top ad click
        if (mAdPosition == 0 && FeedSdkManager.getInstance().getStatsListener() != null && !isRecordClick && !mIsCached) {
            isRecordClick = true;
            // With data origin X the event is X_NEWS_FEED_AD_0_CLICK; with no origin it is
            // NEWS_FEED_AD_0_CLICK.
            String action = mDataOrigin == null ? "NEWS_FEED_AD_0_CLICK" : mDataOrigin + "_NEWS_FEED_AD_0_CLICK";
            FeedSdkManager.getInstance().log(Log.DEBUG, "funfeed_data_collect", "top ad click:"+action);
            FeedSdkManager.getInstance().getStatsListener().report(action, true);
        }
    }

    public void recordAdImpression(Context context) {
        // Skipped when no ad is set. The flag is set only after onShown has been called.
        if (!mImpression && mAd != null) {
            mAd.onShown(context);
            mImpression = true;
        }
    }

    @Override
    public void collectClickData() {
        // The parent reports CARD_CLICK once per card, but the event below goes out on every call
        // that has a stats listener.
        super.collectClickData();
        if(FeedSdkManager.getInstance().getStatsListener() != null){
            FeedSdkManager.getInstance().getStatsListener().report("TP_APP_EVENT_CLICK_FUN_FEEDS");
        }
    }

    @Override
    public void recycle() {
        // mAd itself is not cleared, so getAd still returns the destroyed ad after recycle.
        if (mAd != null) {
            mAd.destroy();
        }
        mAdView = null;
        mDescription = null;
    }

    public View getAdView() {
        return mAdView;
    }

    public void setAdView(View adView) {
        mAdView = adView;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public NativeAds getAd() {
        return mAd;
    }

    public void setAd(NativeAds ad) {
        mAd = ad;
    }

    public String getDataOrigin() {
        return mDataOrigin;
    }

    public void setDataOrigin(String dataOrigin) {
        mDataOrigin = dataOrigin;
    }

    public int getAdPosition() {
        return mAdPosition;
    }

    public void setAdPosition(int position) {
        mAdPosition = position;
    }
}
