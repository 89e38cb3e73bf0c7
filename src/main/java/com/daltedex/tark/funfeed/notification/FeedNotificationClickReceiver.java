/*
 * Turns a notification tap into an opened feed plus click statistics: one general event and one
 * event for the time-of-day slot.
 */
package com.daltedex.tark.funfeed.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.feed.FeedVisibilityListener;
import com.daltedex.tark.funfeed.sdk.FeedActivity;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;
import com.daltedex.tark.funfeed.sdk.FeedViewConfig;

/**
 * Handles a tap on the feed notification. It reads the card and type extras that
 * FeedNotificationHelper puts into the intent and opens the feed, which opens the card.
 */
public class FeedNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FeedCard card = (FeedCard) intent.getSerializableExtra("notification_card");
        FeedNotificationManager.NotificationType type = (FeedNotificationManager.NotificationType)
                intent.getSerializableExtra("notification_type");
        // The card goes into a static field that the feed side reads. It is set before the
        // activity starts, so it is in place when the feed opens.
        FeedVisibilityListener.clickedCard = card;
        FeedActivity.start(context);
        FeedViewConfig config = FeedSdkManager.getInstance().getDisplayConfig();
        if (config != null) {
            config.init(context);
        }
        // The general click event is reported on every tap, even when the type extra is missing.
        FeedSdkManager.getInstance().getStatsListener().report(
                "NEWS_FEED_NOTIFICATION_CLICK", true);
        // A null type reports no slot event. The final else counts EVENING and any type other than
        // MORNING and NOON.
        if (type != null) {
            if (type == FeedNotificationManager.NotificationType.MORNING) {
                FeedSdkManager.getInstance().getStatsListener().report(
                        "NEWS_FEED_NOTIFICATION_MORNING_CLICK", true);

            } else if (type == FeedNotificationManager.NotificationType.NOON) {
                FeedSdkManager.getInstance().getStatsListener().report(
                        "NEWS_FEED_NOTIFICATION_NOON_CLICK", true);
            } else {
                FeedSdkManager.getInstance().getStatsListener().report(
                        "NEWS_FEED_NOTIFICATION_EVENING_CLICK", true);
            }
        }
    }
}
