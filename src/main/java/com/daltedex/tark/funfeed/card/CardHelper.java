package com.daltedex.tark.funfeed.card;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.daltedex.tark.ads.http.OkHttpCallBack;
import com.daltedex.tark.ads.http.OkHttpProcessor;
import com.daltedex.tark.funfeed.AppResources.ColorResources;
import com.daltedex.tark.funfeed.AppResources.DrawableResources;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Card colours (an index into a palette of five, each next card taking the next colour), interest
 * icons, and the tracking URLs a card reports with a GET.
 */
public class CardHelper {
    private static final int[] COLORS = {ColorResources.card_blue_color, ColorResources.card_green_color,
            ColorResources.card_orange_color, ColorResources.card_purple_color, ColorResources.card_red_color};
    private static final int[] INTEREST_ICONS = {DrawableResources.interest_blue, DrawableResources.interest_green,
            DrawableResources.interest_orange, DrawableResources.interest_purple, DrawableResources.interest_red};
    /** URLs reported once for several cards (the group show URL of one response). */
    private static final Set<String> releasedUrls = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) && !releasedUrls.contains(url);
    }

    public static void releaseUrl(String url) {
        releasedUrls.add(url);
    }

    public static void reportUrl(String url, OkHttpCallBack<String> callBack) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        OkHttpProcessor.getInstance().get(url, null, callBack != null ? callBack : new OkHttpCallBack<String>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(int code, String response) {
            }
        });
    }

    public static void initColor(Card card) {
        card.setColor((String.valueOf(card.getId()).hashCode() & 0x7fffffff) % COLORS.length);
    }

    /** Gives a card without a colour the one after the card above it. */
    public static void prepareCard(Context context, Card card, Integer previousColor) {
        if (card != null && card.mColor == null) {
            card.setColor(previousColor == null ? 0 : (previousColor + 1) % COLORS.length);
        }
    }

    public static int getCardColor(Context context, Card card) {
        return context.getResources().getColor(card == null ? ColorResources.card_text_default_color : COLORS[card.getColor()]);
    }

    public static void addInterest(Card card) {
        reportInterest(card, true);
    }

    public static void removeInterest(Card card) {
        reportInterest(card, false);
    }

    private static void reportInterest(Card card, boolean interested) {
        if (URLUtil.isNetworkUrl(card.getReportInterestUrl())) {
            reportUrl(Uri.parse(card.getReportInterestUrl()).buildUpon()
                    .appendQueryParameter("interested", String.valueOf(interested)).build().toString(), null);
        }
    }

    public static int getUninterestedIcon() {
        return DrawableResources.interest_gray;
    }

    public static int getInterestedIcon(Card card) {
        return INTEREST_ICONS[card.getColor()];
    }

    public static int getInterestedColor(Context context, Card card) {
        return getCardColor(context, card);
    }

    public static void bindInterestIcon(Context context, Card card, ImageView view) {
        view.setImageResource(card.getInterested() ? getInterestedIcon(card) : getUninterestedIcon());
    }
}
