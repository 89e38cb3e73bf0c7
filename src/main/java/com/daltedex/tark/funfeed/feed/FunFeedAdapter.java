/*
 * Binds a list of cards to a RecyclerView: loading placeholders for null entries, native ad cards,
 * feed article cards, group cards with a grid of items, custom cards that supply their own view,
 * and trending-word cards. getItemViewType maps each card to a view type, onCreateViewHolder
 * inflates a matching holder, and onBindViewHolder passes each card the colour of the card before
 * it and then calls a bind method for that card type. Ads are fetched from the
 * FeedVisibilityListener the first time their card is bound, and the inflated ad holders are
 * cached as tags on the item frame. The show event for the top ad waits for setTopAdReady(true)
 * when the feed is not yet ready.
 */
package com.daltedex.tark.funfeed.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.tark.ads.ads.AdMediaView;
import com.daltedex.tark.ads.ads.nativead.AdmobNativeAds;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.funfeed.AppResources.ColorResources;
import com.daltedex.tark.funfeed.AppResources.DimenResources;
import com.daltedex.tark.funfeed.AppResources.IdResources;
import com.daltedex.tark.funfeed.AppResources.IntegerResources;
import com.daltedex.tark.funfeed.AppResources.LayoutResources;
import com.daltedex.tark.funfeed.card.AdCard;
import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.CardHelper;
import com.daltedex.tark.funfeed.card.CardTemplate;
import com.daltedex.tark.funfeed.card.CardType;
import com.daltedex.tark.funfeed.card.CustomCard;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.card.GroupCard;
import com.daltedex.tark.funfeed.card.GroupItem;
import com.daltedex.tark.funfeed.card.HotWordCard;
import com.daltedex.tark.funfeed.sdk.EventTracker;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;
import com.daltedex.tark.funfeed.utils.FeedImageView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.yahoo.mobile.client.share.search.interfaces.ITrendingViewListener;
import com.yahoo.mobile.client.share.search.settings.TrendingViewSettings;
import com.yahoo.mobile.client.share.search.ui.activity.TrendingSearchEnum;
import com.yahoo.mobile.client.share.search.ui.view.TrendingView;

import java.util.ArrayList;
import java.util.List;

public class FunFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The built-in view types are negative. FEED and HOTWORD cards use their template id as the
     * view type instead, and onCreateViewHolder compares against these constants before falling
     * back to template-based inflation.
     */
    private static final int LOADING_VIEW_TYPE = -1;
    private static final int AD_VIEW_TYPE = -2;
    private static final int GROUP_VIEW_TYPE = -3;
    private static final int EMPTY_VIEW_TYPE = -4;
    /**
     * The adapter binds this list as it is passed in. The hide button of an ad removes entries
     * from it, and getItemCount treats a null list as empty.
     */
    private List<Card> cards;
    private Context context;
    /**
     * Supplies native ads, the channel id used in stats keys, and the load-finished flag that
     * gates the clicked-title colour. The constructor sets its adapter field back to this adapter.
     */
    private FeedVisibilityListener adLoader;
    private boolean showAdLabel = false;
    /**
     * Indexed by ConfigColorType.getType(), so it needs at least nine entries. For example,
     * card_tag_text_color reads colors[5].
     */
    private int[] colors;
    private DisplayImageOptions imageOptions;
    /**
     * Refers to the same options object as imageOptions, so both branches of the choice in
     * bindFeedCard load images the same way.
     */
    private DisplayImageOptions cardImageOptions;

    /**
     * topAdReady mirrors setTopAdReady. topAdPending records that the top ad was bound while the
     * feed was not ready, so its show event is still owed. topAdCard is the last uncached ad bound
     * at position 0.
     */
    private boolean topAdReady = false;
    private boolean topAdPending = false;
    private AdCard topAdCard = null;

    /**
     * colors holds the nine ConfigColorType colours. The adapter becomes the listener's adapter.
     */
    public FunFeedAdapter(Context context, List<Card> cards, FeedVisibilityListener adLoader, int[] colors) {
        // The colours are not copied, so the adapter reads whatever the caller's array holds at
        // bind time. Both image option fields cache in memory and on disk.
        this.context = context;
        this.cards = cards;
        this.adLoader = adLoader;
        this.colors = colors;
        adLoader.adapter = this;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        cardImageOptions = imageOptions;
    }

    /**
     * Set while the feed is on screen; a top-ad show waiting for it is reported then.
     */
    public void setTopAdReady(boolean ready) {
        topAdReady = ready;
        // Reports at most once per pending bind. The flag is cleared before reporting, so repeated
        // calls with true do not report twice until bindAdCard marks a new pending show.
        if (ready && topAdPending) {
            topAdPending = false;
            reportTopAdShow();
        }
    }

    /**
     * Maps each configurable colour to its slot in the colors array passed to the constructor. The
     * numbers run from 0 to 8 with no gaps.
     */
    public enum ConfigColorType {
        card_background_color(0),
        card_banner_title_text_color(1),
        card_strip_title_text_color(2),
        card_sub_text_color(3),
        card_action_text_color(4),
        card_tag_text_color(5),
        group_title_color(6),
        group_item_title_text_color(7),
        card_strip_clicked_title_text_color(8);

        private int type;

        ConfigColorType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Builds the stats key from the channel id. A null id gives "NEWS_FEED_AD_0_SHOW", and an id
     * "abc" gives "abc_NEWS_FEED_AD_0_SHOW". The report goes through the stats listener without a
     * null check, so callers should only reach this with a listener in place, as bindAdCard does.
     */
    protected void reportTopAdShow() {
        String pageId = (adLoader.getChannelId() == null) ? "NEWS_FEED_AD_0_SHOW" : adLoader.getChannelId() + "_NEWS_FEED_AD_0_SHOW";
        FeedSdkManager.getInstance().log(Log.DEBUG, "funfeed_data_collect", "top ad show:" + pageId);
        FeedSdkManager.getInstance().getStatsListener().report(pageId, true);
    }

    /**
     * Walks the inclusive range from startPosition to endPosition and records an impression on
     * each AD card in it. The loop stops at the first index outside the list, so a negative start
     * records nothing at all. A start of 3 and an end of 10 on an 8-card list covers indices 3 to
     * 7.
     */
    public void recordAdImpressions(int startPosition, int endPosition) {
        int i = startPosition;
        while (i <= endPosition && i >= 0 && i < cards.size()) {
            Card card = cards.get(i);
            if (card != null && card.getType() == CardType.AD)
                ((AdCard) card).recordAdImpression(context);
            i++;
        }
    }

    /**
     * Holder for the null entries in the card list, which show an indeterminate progress bar.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View meItem) {
            super(meItem);
            progressBar = (ProgressBar) meItem.findViewById(IdResources.progressBar1);
        }
    }

    /**
     * The parent is cleared first, which also detaches a child that was cached there on an earlier
     * bind, so it can be added again. A null or non-VISIBLE child leaves the parent empty and
     * GONE.
     */
    public void attachChildView(View parent, View child) {
        ((ViewGroup) parent).removeAllViews();
        if (child != null && child.getVisibility() == View.VISIBLE) {
            ViewGroup parentView = (ViewGroup) parent;
            parentView.removeAllViews();
            // A child that still sits in another parent is detached by clearing that whole parent,
            // so any siblings there are removed too. addView would fail on a child that already
            // has a parent.
            if (child.getParent() != null) {
                ((ViewGroup)child.getParent()).removeAllViews();
            }
            parentView.addView(child);
            parent.setVisibility(View.VISIBLE);
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * The custom card builds its view lazily on first bind. Later binds reuse the same view and
     * move it into whichever frame is being bound.
     */
    public void bindCustomCard(View itemView, CustomCard card) {
        if (card.getView() == null) {
            card.createView();
        }
        attachChildView(itemView, card.getView());
    }

    /**
     * Runs in two phases. If the card has no ad yet, the first ad from the loader is attached and
     * the show statistics are handled. Then, if an ad is present, a holder for its layout kind is
     * found or created, filled in and attached to the frame. With no ad, the frame is emptied and
     * hidden.
     */
    public void bindAdCard(final ViewGroup itemView, final AdCard card) {
        FeedSdkManager.getInstance().log(Log.DEBUG, "funfeed_ad", "bindAdCard:" + card.getAdPosition());
        if (card.getAd() == null) {
            List<NativeAds> loadedAds = adLoader.getNativeAds(card);
            // Only the first ad in the loader's result is used. An empty or null result leaves the
            // card without an ad, so the frame is hidden and the next bind asks again.
            if (loadedAds != null && loadedAds.size() > 0) {
                NativeAds nativeAd = loadedAds.get(0);
                if (nativeAd != null) {
                    FeedSdkManager.getInstance().log(Log.DEBUG, "funfeed_ad", "show ad:" + nativeAd);
                    card.setAd(nativeAd);
                    card.setDataOrigin(adLoader.getChannelId());
                    EventTracker eventTracker = FeedSdkManager.getInstance().getStatsListener();

                    // Only an uncached ad at position 0, with a stats listener present, counts as
                    // the top ad. If the feed is not ready, the show is deferred by setting
                    // topAdPending, and setTopAdReady(true) reports it later.
                    if (card.getAdPosition() == 0) {
                        if (null != eventTracker && !card.getIsCached()) {
                            topAdCard = card;
                            if (topAdReady) {
                                reportTopAdShow();
                            } else {
                                topAdPending = true;
                            }
                        }
                    }

                    // A banner ad logs AD_HIDE_SHOW when its ad is first attached, not on every
                    // rebind, because this block only runs while the card has no ad.
                    if (card.getTemplateId() == CardTemplate.AD_BANNER_NORMAL.getTemplateId()) {
                        if (null != eventTracker) {
                            eventTracker.report("AD_HIDE_SHOW", true);
                        }
                    }
                }
            }
        }
        final NativeAds nativeAd = card.getAd();
        AdViewHolder holder = null;
        if (nativeAd != null) {
            final int templateId = card.getTemplateId();
            // Holders are cached on the frame under one tag per layout kind: banner or stripe,
            // crossed with Admob install, Admob content, or other. A frame that has shown each
            // kind inflates each layout at most once.
            if (templateId == CardTemplate.AD_BANNER_NORMAL.getTemplateId()) {
                if (nativeAd.getAdsType() == 4) {
                    //Admob native ads
                    if (((AdmobNativeAds) nativeAd).getAdmobAdsType() == 0) {
                        //Admob app install ad
                        holder = (AdViewHolder) itemView.getTag(IntegerResources.ad_banner_admob_install);
                    } else {
                        //Admob content ad
                        holder = (AdViewHolder) itemView.getTag(IntegerResources.ad_banner_admob_content);
                    }
                } else {
                    holder = (AdViewHolder) itemView.getTag(IntegerResources.ad_banner_normal);
                }
            } else {
                if (nativeAd.getAdsType() == 4) {
                    //Admob native ads
                    if (((AdmobNativeAds) nativeAd).getAdmobAdsType() == 0) {
                        //Admob app install ad
                        holder = (AdViewHolder) itemView.getTag(IntegerResources.ad_stripe_admob_install);
                    } else {
                        //Admob content ad
                        holder = (AdViewHolder) itemView.getTag(IntegerResources.ad_stripe_admob_content);
                    }
                } else {
                    holder = (AdViewHolder) itemView.getTag(IntegerResources.ad_stripe_normal);
                }
            }
            // No cached holder exists for this kind, so the card's template layout is inflated.
            // Admob holders are tagged inside setupAdmobView, and other ads are tagged here. If
            // the Admob wrapping fails, the method returns without changing the frame's contents.
            if (holder == null) {
                if (templateId == CardTemplate.AD_BANNER_NORMAL.getTemplateId()) {
                    View view = LayoutInflater.from(context)
                                              .inflate(CardTemplate.getResourceId(templateId), itemView, false /* attachToRoot */);
                    holder = new AdViewHolder(view);
                    if (nativeAd.getAdsType() == 4) {
                        if (!setupAdmobView(itemView, holder, nativeAd, true)) {
                            return;
                        }
                    } else {
                        itemView.setTag(IntegerResources.ad_banner_normal, holder);
                    }
                } else {
                    View view = LayoutInflater.from(context)
                                              .inflate(CardTemplate.getResourceId(templateId), itemView, false /* attachToRoot */);
                    holder = new AdViewHolder(view);
                    if (nativeAd.getAdsType() == 4) {
                        if (!setupAdmobView(itemView, holder, nativeAd, false)) {
                            return;
                        }
                    } else {
                        itemView.setTag(IntegerResources.ad_stripe_normal, holder);
                    }
                }
            }
            // Colours are applied on every bind, because a cached holder may have been styled
            // under a different colours array or content.
            holder.mainLayout.setBackgroundColor(colors[ConfigColorType.card_background_color.getType()]);
            holder.tagText.setTextColor(colors[ConfigColorType.card_tag_text_color.getType()]);
            if (holder.bannerTitle != null) {
                holder.bannerTitle.setTextColor(colors[ConfigColorType.card_banner_title_text_color.getType()]);
                holder.bannerTitle.setText(nativeAd.getTitle());
            }
            if (holder.stripTitle != null) {
                holder.stripTitle.setTextColor(colors[ConfigColorType.card_strip_title_text_color.getType()]);
                holder.stripTitle.setText(nativeAd.getTitle());
                final AdViewHolder titleHolder = holder;
                // The line count is only known after layout, so the check is posted. When the
                // title fits on one line, the description is colour-styled and filled in.
                // Otherwise the description view keeps whatever text it already holds.
                holder.stripTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        // The description is only shown when the title fits on one line
                        if (titleHolder.stripTitle.getLineCount() == 1) {
                            titleHolder.stripTitle.setMinLines(1);
                            if (titleHolder.descriptionText != null) {
                                titleHolder.descriptionText.setTextColor(colors[ConfigColorType.card_sub_text_color.getType()]);
                                titleHolder.descriptionText.setText(nativeAd.getDescription());
                            }
                        }
                    }
                });
            }
            if (holder.mediaView != null) {
                holder.mediaView.invalidate();
                final AdViewHolder mediaHolder = holder;
                // setNativeAd on the media view is posted, so it runs after the current layout
                // pass. The invalidate just before it asks for a redraw of the old content in the
                // meantime.
                holder.mediaView.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaHolder.mediaView.setNativeAd(nativeAd);
                    }
                });
            }

            if (holder.actionText != null) {
                holder.actionText.setTextColor(colors[ConfigColorType.card_action_text_color.getType()]);
                // An empty action title leaves the text view's existing or layout-default text in
                // place rather than clearing it.
                if (!TextUtils.isEmpty(nativeAd.getActionTitle())) {
                    holder.actionText.setText(nativeAd.getActionTitle());
                }
            }
            if (holder.tagText != null) {
                holder.tagText.setText("AD");
            }

            if (holder.adBadge != null) {
                if (showAdLabel) {
                    holder.adBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.adBadge.setVisibility(View.GONE);
                }
            }

            // Admob ads register their clicks by binding the ad object to the wrapping
            // NativeAdView. Other ads register the main layout as their click area.
            if (nativeAd.getAdsType() == 4) {
                NativeAdView nativeAdView = holder.getNativeAdView();
                if (nativeAdView != null) {
                    nativeAdView.setNativeAd(((AdmobNativeAds) nativeAd).getAds());
                }
            } else {
                nativeAd.registerClickView(context, holder.mainLayout);
            }

            // Clicks on the ad are forwarded to the card, so ad clicks go through the same
            // handling as any other card click.
            nativeAd.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                @Override
                public void onAdsClick() {
                    card.onClick(context);
                }
            });

            if (holder.hideButton != null) {
                // Removes the card at the position stored by onBindViewHolder, then rebinds the
                // whole list and reports AD_HIDE_CLICK. The removal is skipped on an empty list,
                // but the notify and the report still run.
                holder.hideButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cards != null && !cards.isEmpty()) {
                            cards.remove(card.getPosition());
                        }
                        notifyDataSetChanged();
                        FeedSdkManager.getInstance().getStatsListener().report("AD_HIDE_CLICK", true);
                    }
                });
            }
        }

        // A null holder means the card still has no ad, so attachChildView hides the frame.
        if (holder == null) {
            attachChildView(itemView, null);
        } else {
            attachChildView(itemView, holder.itemView);
        }
    }

    /**
     * installAdView and contentAdView start null. setupAdmobView creates whichever one the ad
     * needs and wraps mainLayout in it. Views missing from a template stay null, and the bind code
     * checks most of them before use.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        public NativeAppInstallAdView installAdView;
        public NativeContentAdView contentAdView;

        public AdMediaView mediaView;
        public TextView actionText;
        public TextView bannerTitle;
        public TextView stripTitle;
        public TextView descriptionText;
        public TextView tagText;
        public RelativeLayout mainLayout;
        public RelativeLayout controlLayout;
        public RelativeLayout textContainer;

        public View adBadge;
        public ImageView hideButton;

        public AdViewHolder(View meItem) {
            super(meItem);
            mediaView = (AdMediaView) meItem.findViewById(IdResources.card_image);
            textContainer = (RelativeLayout) meItem.findViewById(IdResources.card_text_content_layout);
            actionText = (TextView) meItem.findViewById(IdResources.card_action);
            hideButton = (ImageView) meItem.findViewById(IdResources.ad_hide);
            bannerTitle = (TextView) meItem.findViewById(IdResources.banner_card_title);
            stripTitle = (TextView) meItem.findViewById(IdResources.strip_card_title);
            descriptionText = (TextView) meItem.findViewById(IdResources.card_description);
            tagText = (TextView) meItem.findViewById(IdResources.card_tag);
            mainLayout = (RelativeLayout) meItem.findViewById(IdResources.main_layout);
            controlLayout = (RelativeLayout) meItem.findViewById(IdResources.control_layout);
        }

        public TextView getTitleView() {
            return bannerTitle != null ? bannerTitle : stripTitle;
        }

        /**
         * Prefers the install wrapper. A holder that has only ever shown non-Admob ads returns
         * null here.
         */
        public NativeAdView getNativeAdView() {
            return installAdView != null ? installAdView : (contentAdView != null ? contentAdView : null);
        }
    }

    /**
     * A null target is ignored. A null or empty source hides the view, and any other value shows
     * it with that text.
     */
    public void setTextOrHide(TextView target, String source) {
        if (target != null) {
            if (!TextUtils.isEmpty(source)) {
                target.setText(source);
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebinds only when the holder last showed a different position or card id, when the position
     * is 0, or when the card has no id. Otherwise the existing views are left as they are,
     * including the title colours and the overlay.
     */
    public void bindFeedCard(final FeedViewHolder holder, FeedCard card, int position) {
        if (holder.position != position || position == 0 || card.getId() == null || !card.getId()
                                                                                         .equals(holder.itemId)) {
            int color = CardHelper.getCardColor(context, card);
            int lightColor = Color.argb(0x99, Color.red(color), Color.green(color), Color.blue(color));

            // Clears the recycled views first, so the previous card's text, image and listeners do
            // not show while the new card's data and image load.
            holder.actionText.setText(null);
            holder.getTitleView()
                  .setText(null);
            holder.descriptionText.setText(null);
            holder.tagText.setText(null);
            holder.imageView.setImageDrawable(null);

            holder.interestIcon.setImageBitmap(null);
            holder.interestText.setText(null);
            holder.showCountText.setText(null);

            holder.interestIcon.setOnClickListener(null);
            holder.colorView.setBackgroundColor(context.getResources()
                                                       .getColor(android.R.color.transparent));
            holder.interestText.setTextColor(context.getResources()
                                                    .getColor(ColorResources.card_text_default_color));
            holder.layout.setOnClickListener(card.getOnClickListener(context, this));

            holder.layout.setBackgroundColor(colors[ConfigColorType.card_background_color.getType()]);

            // Records what this holder now shows, which the rebind check at the top of the method
            // compares against on the next bind.
            holder.position = position;
            holder.itemId = card.getId();

            if (TextUtils.isEmpty(card.getImageUrl())) {
                if (holder.imageView != null) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                if (holder.imageView != null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageView.setIsLoading(true);
                    // Banner templates use imageOptions and other templates use cardImageOptions.
                    // Both refer to the same object set in the constructor.
                    DisplayImageOptions options = card.getTemplateId() == CardTemplate.FEED_BANNER_NORMAL.getTemplateId() ? imageOptions : cardImageOptions;
                    ImageLoader.getInstance()
                                .displayImage(card.getImageUrl(), holder.imageView, options);
                }
            }

            setTextOrHide(holder.getTitleView(), card.getTitle());
            setTextOrHide(holder.descriptionText, card.getDescription());
            setTextOrHide(holder.actionText, card.getActionTitle());
            setTextOrHide(holder.tagText, card.getTag());

            // The colour strip takes the card colour but is then hidden, so its colour only
            // matters if the view is made visible elsewhere.
            holder.colorView.setBackgroundColor(color);
            holder.colorView.setVisibility(View.GONE);

            CardHelper.bindInterestIcon(context, card, holder.interestIcon);
            holder.clickLayout.setOnClickListener(card.getInterestClickListener(context, holder.interestIcon, holder.interestText));
            holder.interestText.setText("" + card.getInterestCount());

            // The action text is forced visible after setTextOrHide, so it shows even when the
            // action title is empty.
            holder.actionText.setVisibility(View.VISIBLE);

            holder.showCountText.setText("" + card.getShowCount());
            holder.descriptionText.setTextColor(colors[ConfigColorType.card_sub_text_color.getType()]);
            holder.actionText.setTextColor(colors[ConfigColorType.card_action_text_color.getType()]);

            if (null != holder.bannerTitle) {

                // The clicked-title colour applies only once the card has a recorded click and the
                // loader reports loading as finished. Banner templates are checked first, and
                // stripTitle is used only when there is no bannerTitle.
                if (card.isClickRecorded() && adLoader.getLoadFinished()) {
                    holder.bannerTitle.setTextColor(colors[ConfigColorType.card_strip_clicked_title_text_color.getType()]);
                } else {
                    holder.bannerTitle.setTextColor(colors[ConfigColorType.card_banner_title_text_color.getType()]);
                }
            } else {
                if (null != holder.stripTitle) {
                    if (card.isClickRecorded() && adLoader.getLoadFinished()) {
                        holder.stripTitle.setTextColor(colors[ConfigColorType.card_strip_clicked_title_text_color.getType()]);
                    } else {
                        holder.stripTitle.setTextColor(colors[ConfigColorType.card_strip_title_text_color.getType()]);
                    }
                }
            }
            if (holder.overlay != null) {
                if (showAdLabel) {
                    holder.overlay.setVisibility(View.VISIBLE);
                } else {
                    holder.overlay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * position and itemId cache the last bound card so that bindFeedCard can skip work. overlay is
     * not set by this constructor, so the overlay branch in bindFeedCard only runs if it is
     * assigned elsewhere.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {
        public FeedViewHolder(View meItem) {
            super(meItem);
            bannerTitle = (TextView) meItem.findViewById(IdResources.banner_card_title);
            stripTitle = (TextView) meItem.findViewById(IdResources.strip_card_title);
            actionText = (TextView) meItem.findViewById(IdResources.card_action);
            descriptionText = (TextView) meItem.findViewById(IdResources.card_description);
            imageView = (FeedImageView) meItem.findViewById(IdResources.card_image);
            tagText = (TextView) meItem.findViewById(IdResources.card_tag);
            interestIcon = (ImageView) meItem.findViewById(IdResources.interest_iv);
            interestText = (TextView) meItem.findViewById(IdResources.interest_tv);
            actionIcon = (ImageView) meItem.findViewById(IdResources.action_iv);
            showCountText = (TextView) meItem.findViewById(IdResources.action_tv);

            colorView = meItem.findViewById(IdResources.color_view);
            layout = meItem.findViewById(IdResources.layout);

            clickLayout = meItem.findViewById(IdResources.click_layout);

            textContentLayout = (RelativeLayout) meItem.findViewById(IdResources.card_text_content_layout);
        }

        private TextView getTitleView() {
            return bannerTitle != null ? bannerTitle : stripTitle;
        }

        public TextView bannerTitle;
        public TextView stripTitle;
        public TextView actionText;
        public TextView descriptionText;
        public FeedImageView imageView;
        public TextView tagText;
        public ImageView interestIcon;
        public TextView interestText;
        public ImageView actionIcon;
        public TextView showCountText;
        public View colorView;
        public View layout;
        public View clickLayout;
        public RelativeLayout textContentLayout;

        public int position;
        public View overlay;
        public String itemId;
    }

    /**
     * Unlike bindFeedCard, every call rebinds the title, colours and all item views. Only the
     * inflation of item views is incremental, growing or shrinking the grid to match the card's
     * item count.
     */
    public void bindGroupCard(GroupViewHolder holder, GroupCard card, int position) {
        holder.titleText.setText(card.getTitle());
        holder.actionText.setText(card.getActionTitle());

        holder.cardPosition = position;

        holder.mainLayout.setBackgroundColor(colors[ConfigColorType.card_background_color.getType()]);

        if (card.isClickRecorded() && this.adLoader.getLoadFinished()) {
            holder.titleText.setTextColor(colors[ConfigColorType.card_strip_clicked_title_text_color.getType()]);
        } else {
            holder.titleText.setTextColor(colors[ConfigColorType.group_title_color.getType()]);
        }
        holder.actionText.setTextColor(colors[ConfigColorType.card_action_text_color.getType()]);

        // Without an action title, the whole item view loses its click listener, and the action
        // text is hidden.
        if (!TextUtils.isEmpty(card.getActionTitle())) {
            holder.actionText.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(card.getOnClickListener(context, this));
        } else {
            holder.actionText.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }

        int oldCount = holder.itemViews.size();
        int newCount = card.getItems()
                           .size();

        // Add or drop item views so that the grid matches the card's items
        if (oldCount != newCount) {
            if (oldCount < newCount) {
                bindGroupItems(card, holder.itemGrid, holder.itemViews, newCount - oldCount);
            } else {
                holder.itemGrid.removeViews(newCount, oldCount - newCount);

                List<View> toBeRemoved = new ArrayList<>();
                for (int i = newCount; i < oldCount; i++) {
                    toBeRemoved.add(holder.itemViews.get(i));
                }
                holder.itemViews.removeAll(toBeRemoved);
            }
        }

        // Rebinds every item view to its current item, because recycled views may hold another
        // card's items. Each view's tag holds the GroupItemViewHolder set by bindGroupItems. The
        // image is cleared before loading, and font-style items get the padded-bitmap options.
        for (int i = 0; i < holder.itemViews.size(); i++) {
            GroupItemViewHolder itemHolder = (GroupItemViewHolder) holder.itemViews.get(i)
                                                                                   .getTag();
            itemHolder.titleText.setText(card.getItems()
                                             .get(i)
                                             .getTitle());
            itemHolder.titleText.setTextColor(colors[ConfigColorType.group_item_title_text_color.getType()]);
            itemHolder.imageView.setImageDrawable(null);
            if (card.getItems()
                    .get(i)
                    .getTemplateId() == CardTemplate.GROUP_ITEM_FONT_NORMAL.getTemplateId()) {
                itemHolder.imageView.displayImage(card.getItems()
                                                      .get(i)
                                                      .getImage(), createImageOptions());
            } else {
                itemHolder.imageView.displayImage(card.getItems()
                                                      .get(i)
                                                      .getImage());
            }
            final GroupItem item = card.getItems()
                                       .get(i);
            // Each click reports the item's click URL and then hands the click to the item. The
            // listener captures the item itself, so it stays with the item even if the list
            // changes later.
            holder.itemViews.get(i)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CardHelper.reportUrl(item.getReportClickUrl(), null);
                                    item.onClick(context);
                                }
                            });
        }
        if (holder.badgeView != null) {
            if (showAdLabel) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
        }
    }

    static class HotWordViewHolder extends RecyclerView.ViewHolder {
        public HotWordViewHolder(View meItem) {
            super(meItem);
            trendingContainer = ((RelativeLayout) meItem.findViewById(IdResources.word_trending_layout));
            trendingView = ((TrendingView) meItem.findViewById(IdResources.word_trending_view));
            progressBar = (ProgressBar) meItem.findViewById(IdResources.word_trending_progressBar);

            newsType = TrendingSearchEnum.DEFAULT;
            loaded = true;
        }

        public int wordAmount;
        public int columnAmount;
        public TrendingSearchEnum newsType;

        public RelativeLayout trendingContainer;
        public TrendingView trendingView;
        public ProgressBar progressBar;
        public boolean loaded;
    }

    /**
     * itemViews holds the grid's item views in order, each tagged with its GroupItemViewHolder.
     * badgeView is not set by this constructor.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupViewHolder(View meItem) {
            super(meItem);
            titleText = (TextView) meItem.findViewById(IdResources.group_card_title);
            actionText = (TextView) meItem.findViewById(IdResources.card_action);
            itemGrid = (GridLayout) meItem.findViewById(IdResources.card_grid_layout);
            mainLayout = (RelativeLayout) meItem.findViewById(IdResources.main_layout);

            itemViews = new ArrayList<>();
        }

        public TextView titleText;
        public TextView actionText;
        public RelativeLayout mainLayout;
        public GridLayout itemGrid;
        public View badgeView;
        public List<View> itemViews;
        public int cardPosition;
    }

    /**
     * Plain holder stored as the tag on each group item view, read back when bindGroupCard
     * rebinds.
     */
    static class GroupItemViewHolder {
        public TextView titleText;
        public FeedImageView imageView;
    }

    /**
     * Inflates views for the last itemSize items of the card, adds them to the grid and appends
     * them to itemViews. Each view is tagged with its holder and wired to its item. The font style
     * is decided by the first item alone. A null item list with a positive itemSize would fail in
     * the loop.
     */
    private void bindGroupItems(GroupCard card, GridLayout container, List<View> itemViews, int itemSize) {
        List<GroupItem> items = card.getItems();
        boolean fontStyle = (items != null && items.size() > 0 && items.get(0)
                                                                       .getTemplateId() == CardTemplate.GROUP_ITEM_FONT_NORMAL.getTemplateId());

        // The grid's side margins are the frame margin minus the shadow width, so item shadows can
        // extend into the margin. The gap between items is likewise shortened by two shadow
        // widths.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        int leftMargin = context.getResources()
                                .getDimensionPixelSize(DimenResources.group_frame_margin_left_v2) - context.getResources()
                                                                                                           .getDimensionPixelSize(DimenResources.group_item_shadow_width_v2);
        int spacing = context.getResources()
                             .getDimensionPixelSize(DimenResources.group_frame_item_horizontal_spacing_v2) - context.getResources()
                                                                                                                     .getDimensionPixelSize(DimenResources.group_item_shadow_width_v2) * 2;
        int containerPadding = context.getResources()
                                      .getDimensionPixelSize(DimenResources.feeds_recycler_view_padding_horizontal);

        lp.rightMargin = leftMargin;
        lp.leftMargin = leftMargin;
        container.setLayoutParams(lp);

        int width = context.getResources()
                                 .getDisplayMetrics().widthPixels;

        // Half-width items alternate between the left and the right column
        boolean isFirst = true;

        for (int i = items.size() - itemSize; i < items.size(); i++) {
            final GroupItem item = items.get(i);

            View viewItem;

            int columnSpan = CardTemplate.getColumnSpan(item.getTemplateId());
            item.setColor(card.getColor());
            if (columnSpan == 1) {
                GridLayout.LayoutParams sp = new GridLayout.LayoutParams();
                sp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Splits the width left over after the margins, the recycler padding and one gap
                // into two columns. For example, a 1080 px screen with a leftMargin of 20, a
                // padding of 16 and a spacing of 24 gives (1080 - 40 - 32 - 24) / 2 = 492 px per
                // item.
                sp.width = (width - leftMargin * 2 - containerPadding * 2 - spacing) / 2;
                sp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);

                // The left item takes half the gap as its right margin, and the right item takes
                // half as its left margin, so the full gap sits between them.
                if (isFirst) {
                    sp.rightMargin = spacing / 2;
                } else {
                    sp.leftMargin = spacing / 2;
                }
                viewItem = View.inflate(context, CardTemplate.getResourceId(item.getTemplateId()), null);
                container.addView(viewItem, sp);

                isFirst = !isFirst;
            } else {
                // Items spanning more than one column fill the grid's width and are not counted in
                // the left/right alternation.
                viewItem = View.inflate(context, CardTemplate.getResourceId(item.getTemplateId()), null);
                container.addView(viewItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            GroupItemViewHolder holder = new GroupItemViewHolder();
            View colorView = viewItem.findViewById(IdResources.color_view);
            holder.titleText = (TextView) viewItem.findViewById(IdResources.card_item_title);
            holder.imageView = (FeedImageView) viewItem.findViewById(IdResources.card_item_image);

            ImageView interestIcon = (ImageView) viewItem.findViewById(IdResources.interest_iv);
            TextView interestText = (TextView) viewItem.findViewById(IdResources.interest_tv);
            TextView actionText = (TextView) viewItem.findViewById(IdResources.action_tv);
            View clickLayout = viewItem.findViewById(IdResources.click_layout);
            ImageView interestIcon2 = (ImageView) viewItem.findViewById(IdResources.interest_iv);
            ImageView actionIcon = (ImageView) viewItem.findViewById(IdResources.action_iv);

            // Font-style items load through createImageOptions, which pads the bitmap. Their
            // interest and action icons are shifted right by the shadow width plus the image
            // margin to line up with the image.
            if (fontStyle) {
                holder.imageView.displayImage(item.getImage(), createImageOptions());
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) interestIcon2.getLayoutParams();
                lp1.leftMargin = context.getResources()
                                        .getDimensionPixelOffset(DimenResources.group_item_shadow_width) + context.getResources()
                                                                                                                  .getDimensionPixelSize(DimenResources.item_image_margin_left);
                interestIcon2.setLayoutParams(lp1);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) actionIcon.getLayoutParams();
                lp2.leftMargin = context.getResources()
                                        .getDimensionPixelOffset(DimenResources.group_item_shadow_width) + context.getResources()
                                                                                                                  .getDimensionPixelSize(DimenResources.item_image_margin_left);
                actionIcon.setLayoutParams(lp2);
            } else {
                holder.imageView.displayImage(item.getImage());
            }
            // The item keeps a reference to its image view, and its colour was set from the group
            // card above.
            item.setBanner(holder.imageView);

            int color = CardHelper.getCardColor(context, card);
            if (holder.titleText != null) {
                holder.titleText.setTextColor(colors[ConfigColorType.group_item_title_text_color.getType()]);
                holder.titleText.setText(item.getTitle());
            }
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardHelper.reportUrl(item.getReportClickUrl(), null);
                    item.onClick(context);
                }
            });

            if (colorView != null) {
                colorView.setBackgroundColor(color);
            }

            // Each item layout must contain interest_tv and action_tv, because both are written
            // without a null check. The interest click handler is only wired when the icon and the
            // click area exist.
            interestText.setText("" + item.getInterestCount());
            actionText.setText("" + item.getDownloadCount());
            if (interestIcon != null) {
                CardHelper.bindInterestIcon(context, item, interestIcon);
                if (clickLayout != null) {
                    clickLayout.setOnClickListener(item.getInterestClickListener(context, interestIcon, interestText));
                }
            }

            viewItem.setTag(holder);
            itemViews.add(viewItem);
        }
    }

    /**
     * Rebuilds the trending view only when the word count, the column count or the category
     * changed, or when the card asks for a refresh. A fresh holder starts at zero counts, DEFAULT
     * and loaded true, so the first bind rebuilds unless the card matches those values exactly.
     */
    public void bindHotWordCard(HotWordViewHolder hwViewHolder, HotWordCard card) {
        if (hwViewHolder.wordAmount != card.getWordAmount() || hwViewHolder.columnAmount != card.getColumnAmount() || !hwViewHolder.newsType.equals(card.getNewsType()) || card.getNeedRefresh()) {
            // The progress bar shows and the trending view hides while the new settings load. The
            // listener passed below is empty, so nothing in this adapter swaps them back.
            hwViewHolder.progressBar.setVisibility(View.VISIBLE);
            hwViewHolder.progressBar.setIndeterminate(true);

            hwViewHolder.trendingView.setVisibility(View.GONE);
            hwViewHolder.trendingView.setBackgroundColor(colors[ConfigColorType.card_background_color.getType()]);

            hwViewHolder.wordAmount = card.getWordAmount();
            hwViewHolder.columnAmount = card.getColumnAmount();
            hwViewHolder.newsType = card.getNewsType();

            TrendingViewSettings.Builder builder = new TrendingViewSettings.Builder();
            builder.setCustomHeader(LayoutResources.word_item_header_layout);
            builder.setCustomTerm(LayoutResources.word_item_term_layout);
            builder.setHeaderIconColor(ColorResources.yahoo_buzz_word_header);
            builder.setCategory(card.getNewsType());
            builder.setNumTerms(card.getWordAmount());
            builder.setNumColumns(card.getColumnAmount());
            // Custom header and term layouts are used, and the category, the number of terms and
            // the number of columns come from the card.
            hwViewHolder.trendingView.initialize(builder.build(), new ITrendingViewListener() {});
        } else if (!hwViewHolder.loaded) {
            // Settings are unchanged but nothing was loaded: collapse the card
            RelativeLayout.LayoutParams wordLayoutParams = (RelativeLayout.LayoutParams) hwViewHolder.trendingContainer.getLayoutParams();
            // Zeroing the container height and hiding the item view makes the card take no space
            // in the list.
            wordLayoutParams.height = 0;
            hwViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the holder's main layout in an Admob install or content ad view, created once per
     * holder, and maps its headline, body, call-to-action and image views. It then binds the ad
     * and tags the frame under the key for that kind. It returns true only if every step ran
     * without an exception.
     */
    public boolean setupAdmobView(ViewGroup itemView, AdViewHolder holder, Ads nativeAd, boolean isBanner) {
        NativeAd adObj = ((AdmobNativeAds) nativeAd).getAds();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        boolean ret = false;
        try {
            if (((AdmobNativeAds) nativeAd).getAdmobAdsType() == 0) {
                // controlLayout is emptied before the wrapper is added, so afterwards it holds
                // only the wrapper, which holds mainLayout. Later binds on this holder reuse the
                // wrapper and only refresh the view mappings and the ad.
                if (holder.installAdView == null) {
                    holder.installAdView = new NativeAppInstallAdView(context);
                    holder.controlLayout.removeAllViews();
                    holder.installAdView.addView(holder.mainLayout);
                    holder.controlLayout.addView(holder.installAdView);
                    holder.installAdView.setLayoutParams(lp);
                }

                if (holder.getTitleView() != null) {
                    holder.installAdView.setHeadlineView(holder.getTitleView());
                }
                if (holder.descriptionText != null) {
                    holder.installAdView.setBodyView(holder.descriptionText);
                }
                if (holder.actionText != null) {
                    holder.installAdView.setCallToActionView(holder.actionText);
                }
                if (holder.mediaView != null) {
                    holder.installAdView.setImageView(holder.mediaView);
                }

                holder.installAdView.setNativeAd(adObj);
                if (isBanner) {
                    itemView.setTag(IntegerResources.ad_banner_admob_install, holder);
                } else {
                    itemView.setTag(IntegerResources.ad_stripe_admob_install, holder);
                }
            } else {
                if (holder.contentAdView == null) {
                    holder.contentAdView = new NativeContentAdView(context);
                    holder.controlLayout.removeAllViews();
                    holder.contentAdView.addView(holder.mainLayout);
                    holder.controlLayout.addView(holder.contentAdView);
                    holder.contentAdView.setLayoutParams(lp);
                }

                if (holder.getTitleView() != null) {
                    holder.contentAdView.setHeadlineView(holder.getTitleView());
                }
                if (holder.descriptionText != null) {
                    holder.contentAdView.setBodyView(holder.descriptionText);
                }
                if (holder.actionText != null) {
                    holder.contentAdView.setCallToActionView(holder.actionText);
                }
                if (holder.mediaView != null) {
                    holder.contentAdView.setImageView(holder.mediaView);
                }

                holder.contentAdView.setNativeAd(adObj);
                if (isBanner) {
                    itemView.setTag(IntegerResources.ad_banner_admob_content, holder);
                } else {
                    itemView.setTag(IntegerResources.ad_stripe_admob_content, holder);
                }
            }
            // Reached only when nothing above threw. Any exception leaves ret false, and
            // bindAdCard then returns without attaching the holder.
            ret = true;
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Builds fresh options, cached in memory only, whose pre-processor redraws each decoded bitmap
     * onto a taller white canvas. Every call creates a new processor, so the font-style group
     * items in both bind paths get the same processing.
     */
    public DisplayImageOptions createImageOptions() {
        BitmapProcessor preProcesser = new BitmapProcessor() {

            @Override
            public Bitmap process(Bitmap bitmap) {
                Bitmap processedBitmap = null;
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                int colorHeight = context.getResources().getDimensionPixelOffset(DimenResources.feed_color_view_width);
                int imageHeight = context.getResources().getDimensionPixelSize(DimenResources.feed_color_view_width);
                // The canvas is the image height times 1.42, plus the color_view width dimension.
                // For example, a 100 px tall image with a 6 px dimension gives 142 + 6 = 148 px.
                // The width is unchanged.
                int card_max_height = (int)(height * 1.42f) + colorHeight;

                // Draw the image on a taller white canvas
                try{
                    processedBitmap = Bitmap.createBitmap(width,card_max_height, Bitmap.Config.ARGB_8888);
                    if(processedBitmap != null){
                        Canvas canvas = new Canvas(processedBitmap);
                        canvas.drawColor(Color.WHITE);

                        Paint paint = new Paint();
                        // Drawn with SRC_IN over the opaque white fill, the image's area takes the
                        // source pixels, alpha included, while the rows below it stay white.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        paint.setAntiAlias(true);
                        canvas.drawBitmap(bitmap, 0, 0, paint);
                    }
                } catch (OutOfMemoryError e){
                    processedBitmap = null;
                }
                // On success the original bitmap is recycled and replaced. If allocation ran out
                // of memory, the original is returned unchanged.
                if(processedBitmap != null){
                    bitmap.recycle();
                    bitmap = processedBitmap;
                }
                return bitmap;
            }
        };
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .preProcessor(preProcesser)
                .build();
        return options;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is a loading placeholder. FEED and HOTWORD cards use their template id, and
        // any other type falls back to AD_VIEW_TYPE, so custom cards also get the empty frame that
        // bindCustomCard fills.
        Card card = cards.get(position);
        if (card == null) {
            return LOADING_VIEW_TYPE;
        }
        if (card.getType() == CardType.AD) {
            return AD_VIEW_TYPE;
        } else if (card.getType() == CardType.FEED) {
            return card.getTemplateId();
        } else if (card.getType() == CardType.GROUP){
            return GROUP_VIEW_TYPE;
        } else if (card.getType() == CardType.HOTWORD) {
            return card.getTemplateId();
        } else {
            return AD_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Card card = cards.get(position);
        if (card != null) {
            // Stores the adapter position on the card, which the ad hide button later uses to
            // remove it from the list.
            card.setPosition(position);
        }

        // Card colours chain down the list: each card is prepared with the colour of the card
        // before it. The first card, or one after a loading placeholder, gets its colour from
        // getCardColor instead.
        if (position == 0 || cards.get(position - 1) == null) {
            CardHelper.getCardColor(context, card);
        } else {
            CardHelper.prepareCard(context, card, cards.get(position - 1)
                                                       .getColor());
        }

        // Dispatches on the card type. The casts hold because getItemViewType and
        // onCreateViewHolder give each type its matching holder, and AD and CUSTOM cards both bind
        // into the empty frame's item view.
        if (card == null) {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        } else if (card.getType() == CardType.AD) {
            bindAdCard((ViewGroup) holder.itemView, (AdCard) card);
        } else if (card.getType() == CardType.FEED) {
            bindFeedCard((FeedViewHolder) holder, (FeedCard) card, position);
        }
        else if (card.getType() == CardType.GROUP){
            bindGroupCard((GroupViewHolder) holder, (GroupCard) card, position);
        } else if (card.getType() == CardType.CUSTOM) {
            bindCustomCard(holder.itemView, (CustomCard) card);
        } else if (card.getType() == CardType.HOTWORD) {
            bindHotWordCard((HotWordViewHolder) holder, (HotWordCard) card);
        }

        // Ad cards collect impression data only once an ad is attached. Every other non-null card
        // collects it on every bind.
        if (card != null) {
            if(card.getType() == CardType.AD) {
                if (((AdCard) card).getAd() != null) {
                    card.collectImpressionData();
                }
            } else {
                card.collectImpressionData();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AD and EMPTY types share the empty frame layout, into which bindAdCard and
        // bindCustomCard attach their views later. The hot-word template gets its own holder, and
        // every other view type is treated as a feed template id.
        if (viewType == LOADING_VIEW_TYPE) {
            View itemView = LayoutInflater.from(context)
                                          .inflate(LayoutResources.feed_item_loading, parent, false /* attachToRoot */);
            return new LoadingViewHolder(itemView);
        } else if (viewType == AD_VIEW_TYPE || viewType == EMPTY_VIEW_TYPE) {
            View itemView = LayoutInflater.from(context)
                                          .inflate(LayoutResources.empty_feed_frame_layout, parent, false /* attachToRoot */);
            return new EmptyViewHolder(itemView);
        } else if (viewType == GROUP_VIEW_TYPE) {
            View itemView = LayoutInflater.from(context)
                                          .inflate(CardTemplate.getResourceId(CardTemplate.GROUP_NORMAL.getTemplateId()), parent, false /* attachToRoot */);
            return new GroupViewHolder(itemView);
        } else if (viewType == CardTemplate.HOT_SEARCH_WORD_NORMAL.getTemplateId()) {
            View itemView = LayoutInflater.from(context)
                                          .inflate(CardTemplate.getResourceId(viewType), parent, false /* attachToRoot */);
            return new HotWordViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context)
                                          .inflate(CardTemplate.getResourceId(viewType), parent, false /* attachToRoot */);
            return new FeedViewHolder(itemView);
        }
    }

    /**
     * Holder for the empty frame that ad and custom cards fill at bind time through
     * attachChildView.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View meItem) {
            super(meItem);
        }
    }
}
