/*
 * Turns feed server responses into card objects and fetches feed pages. fetchFeeds builds a
 * FeedRequestData from device and caller values and posts it to the GET_FEEDS URL. The response
 * callback converts the returned FeedItem array through toCards, which picks toAdCard, toFeedCard
 * or toGroupCard per item; all three share fillCard for the common fields. Every outcome goes
 * through reportResult before the caller's FeedLoadCallback hears of it. Logging and stats go
 * through FeedSdkManager.getInstance, so AdManager must be initialized first or those calls throw.
 */
package com.daltedex.tark.funfeed.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.tark.ads.http.OkHttpCallBack;
import com.daltedex.tark.ads.http.OkHttpProcessor;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.utility.Utility;
import com.daltedex.tark.funfeed.card.AdCard;
import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.CardTemplate;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.card.GroupCard;
import com.daltedex.tark.funfeed.card.GroupItem;
import com.daltedex.tark.funfeed.http.FeedItem;
import com.daltedex.tark.funfeed.http.FeedItemData;
import com.daltedex.tark.funfeed.http.FeedRequestData;
import com.daltedex.tark.funfeed.http.FeedResponse;
import com.daltedex.tark.funfeed.http.HttpCmd;
import com.daltedex.tark.funfeed.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedLoader {

    /**
     * Receives the result of fetchFeeds: onSuccess gets the cards, the server message and the
     * cursor for the next page. onFailure gets the HTTP code, or -1 when the request ended in an
     * exception.
     */
    public interface FeedLoadCallback {
        void onSuccess(List<Card> result, String message, String cursorId);

        void onFailure(int result);
    }

    /**
     * Copies the fields every card type shares; the template id comes from the item's
     * templateName, so a caller that wants another template must set it after this call.
     */
    public static void fillCard(Card card, FeedItemData feedItemData) {
        card.setId(feedItemData.id);
        card.setTemplateId(CardTemplate.getTemplateId(feedItemData.templateName));
        card.setContentType(feedItemData.contentType);
        card.setReportShowUrl(feedItemData.reportShowUrl);
        card.setReportClickUrl(feedItemData.reportClickUrl);
        card.setReportInterestUrl(feedItemData.reportInterestUrl);
        card.setDownloadCount(feedItemData.downloadCount);
        card.setShowCount(feedItemData.showCount);
        card.setInterestCount(feedItemData.interestCount);
        card.setClickCount(feedItemData.clickCount);
        card.setInterested(feedItemData.interested);
    }

    /**
     * Builds an ad card; templateId is set after fillCard so the caller's value, taken from the
     * FeedItem subtitle, replaces the one fillCard derived from templateName.
     */
    public static AdCard toAdCard(FeedItemData feedItemData, int templateId) {
        AdCard adCard = new AdCard();
        fillCard(adCard, feedItemData);
        adCard.setTemplateId(templateId);
        adCard.setContentType(feedItemData.contentType);
        adCard.setId(feedItemData.id);
        return adCard;
    }

    public static FeedCard toFeedCard(FeedItemData feedCard, int templateId) {
        FeedCard feedItem = new FeedCard();
        feedItem.setTitle(feedCard.title);
        feedItem.setDescription(feedCard.description);
        feedItem.setSummary(feedCard.summary);
        feedItem.setActionTitle(feedCard.actionTitle);
        feedItem.setActionUrl(feedCard.actionUrl);
        feedItem.setActionType(feedCard.actionType);
        feedItem.setTag(feedCard.tag);
        fillCard(feedItem, feedCard);
        // Must follow fillCard, which would otherwise overwrite this with the templateName-based
        // id.
        feedItem.setTemplateId(templateId);
        // Only the first image is used; null or empty images leave the image URL unset.
        if (feedCard.images != null && feedCard.images.length > 0) {
            feedItem.setImageUrl(feedCard.images[0]);
        }
        return feedItem;
    }

    /**
     * Builds one card holding every data item of a FeedItem. The card's template comes from the
     * subtitle and its action fields from the FeedItem itself: summary becomes the action title
     * and type the action type.
     */
    public static GroupCard toGroupCard(FeedItem feedCard) {
        GroupCard groupCard = new GroupCard();
        groupCard.setTemplateId(CardTemplate.getTemplateId(feedCard.subtitle));
        groupCard.setTitle(feedCard.title);
        groupCard.setActionTitle(feedCard.summary);
        groupCard.setActionType(feedCard.type);
        groupCard.setActionUrl(feedCard.url);
        groupCard.setId(feedCard.id);
        // Each item keeps only its first image, and fillCard gives it its own stats and report
        // URLs; items must be non-null.
        for (FeedItemData feedItemData : feedCard.items) {
            GroupItem groupItem = new GroupItem();
            groupItem.setTitle(feedItemData.title);
            groupItem.setContentType(feedItemData.contentType);
            groupItem.setActionType(feedItemData.actionType);
            groupItem.setActionUrl(feedItemData.actionUrl);
            if (feedItemData.images != null && feedItemData.images.length > 0) {
                groupItem.setImage(feedItemData.images[0]);
            }
            groupCard.addItem(groupItem);
            fillCard(groupItem, feedItemData);
        }
        return groupCard;
    }

    /**
     * Maps each FeedItem to at most one card and keeps their order. For example, [no items, one
     * "ad" item, one plain item, three items] yields [AdCard, FeedCard, GroupCard]. feedItems and
     * each items array must be non-null.
     */
    public static List<Card> toCards(FeedItem[] feedItems) {
        Card card;
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < feedItems.length; i++) {
            card = null;
            FeedItem item = feedItems[i];
            if (item.items.length == 0) {
                card = null;
            } else if (item.items.length == 1) {
                FeedItemData itemData = item.items[0];
                int templateId = CardTemplate.getTemplateId(item.subtitle);
                // The "ad" content type is checked first, so an ad item is kept whatever its
                // subtitle's template.
                if ("ad".equals(itemData.contentType)) {
                    card = toAdCard(itemData, templateId);
                } else if (CardTemplate.HOT_SEARCH_WORD_NORMAL.getTemplateId() != templateId) {
                    card = toFeedCard(itemData, templateId);
                }
            } else {
                card = toGroupCard(item);
            }
            if (card != null) {
                cards.add(card);
                if (card instanceof FeedCard) {
                    FeedCard feedCard = (FeedCard) card;
                    Log.i("leo", "instanceof title:" + feedCard.getTitle());
                }
            }
        }
        return cards;
    }

    /**
     * Sends REQUEST_RESULT with the code to the stats listener when one is set; needs AdManager
     * initialized, since getInstance throws otherwise.
     */
    public static void reportResult(int resultCode) {
        if (FeedSdkManager.getInstance().getStatsListener() != null) {
            FeedSdkManager.getInstance().getStatsListener().report("REQUEST_RESULT", resultCode);
        }
    }

    /**
     * Requests one page of the feed; start and limit page through results, and signature and
     * topCtid are passed through as given. It returns at once, and the callback fires later from
     * the HTTP client.
     */
    public static void fetchFeeds(Context context, int start, int limit, String source, final int feedMode, String signature,
                                  String topCtid, final FeedLoadCallback callback) {
        final FeedRequestData feedRequestData = new FeedRequestData();
        // Locale, SIM operator, country and package name come from AdManager.sContext, while the
        // network type uses the context passed in.
        feedRequestData.locale = Utility.getLocale(AdManager.sContext);
        String mncSim = Utility.getMncSim(AdManager.sContext);
        // The SIM operator string is split into a 3-character mcc and the rest as mnc, e.g.
        // "12345" gives mcc "123" and mnc "45". Values shorter than 5 characters leave both unset.
        if (!TextUtils.isEmpty(mncSim) && mncSim.length() >= 5) {
            String mcc = mncSim.substring(0, 3);
            String mnc = mncSim.substring(3, mncSim.length());
            feedRequestData.mcc = mcc;
            feedRequestData.mnc = mnc;
        }
        feedRequestData.countryCode = Utility.getCountryCode(AdManager.sContext);
        feedRequestData.start = start;
        feedRequestData.limit = limit;
        feedRequestData.source = source;
        feedRequestData.packageName = AdManager.sContext.getPackageName();
        feedRequestData.networkType = NetworkUtil.getInstance().getNetworkName(context);
        feedRequestData.mode = feedMode;
        feedRequestData.signature = signature;
        feedRequestData.topCtid = topCtid;
        FeedSdkManager.getInstance().log(Log.INFO, "FunFeedDataProcessor", "request:" + feedRequestData.toString()
                + "  url:" + HttpCmd.GET_FEEDS.getUrl());
        OkHttpProcessor.getInstance().post(HttpCmd.GET_FEEDS.getUrl(), feedRequestData, new OkHttpCallBack<FeedResponse>() {
            @Override
            public void onResponse(int code, FeedResponse responseData) {
                handleResponse(code, responseData);
            }

            @Override
            public void onError(Exception e) {
                FeedSdkManager.getInstance().log(Log.INFO, "FunFeedDataProcessor", "onError response:" + e.toString()
                        + " " + e.getMessage() + " " + e.getStackTrace().toString());
                // Transport failures are reported and passed on as -1, apart from any HTTP status.
                reportResult(-1);
                callback.onFailure(-1);
                e.printStackTrace();
            }

            // Success needs HTTP 200, a body and count equal to 0. Anything else goes to onFailure
            // with the HTTP code, so a 200 whose count is nonzero yields onFailure(200).
            public void handleResponse(int code, FeedResponse responseData) {
                reportResult(code);
                FeedSdkManager.getInstance().log(Log.INFO, "FunFeedDataProcessor",
                        (responseData != null) ?
                                "onResponse ret:" + code + " error_code:" + responseData.count :
                                "onResponse ret:" + code + " responseData is null");
                if (code == 200 && responseData != null && responseData.count == 0) {
                    List<Card> list = FeedLoader.toCards(responseData.items);
                    for (Card card : list) {
                        // Each card carries the response's requestId in its group show report
                        // field.
                        card.setReportGroupShowUrl(responseData.requestId);
                    }
                    callback.onSuccess(list, responseData.message, responseData.nextCursor);
                    FeedSdkManager.getInstance().log(Log.INFO, "FunFeedDataProcessor", "cards size:" + list.size());
                } else {
                    callback.onFailure(code);
                }
            }
        });
    }
}
