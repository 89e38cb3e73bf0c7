/*
 * Prefetches the next notification's content in the background. Each start asks FeedLoader for
 * feed cards under the summary tag. When the first card's image has loaded through Universal Image
 * Loader, the image and the whole card list go into the NOTIFICATION_CARD cache, which
 * FeedNotificationReceiver reads when a show alarm fires. Both steps are asynchronous, so
 * onStartCommand returns at once and the service ends only through stopSelf.
 */
package com.daltedex.tark.funfeed.notification;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;

import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.sdk.FeedLoader;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;
import com.daltedex.tark.funfeed.utils.CacheManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FeedNotificationDownloadService extends Service {

    private final String summaryTag = "summary_feed_notification";
    private CacheManager cacheManager;

    public FeedNotificationDownloadService() {
        cacheManager = new CacheManager(FeedSdkManager.getInstance().getLogSink());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        // stopSelf(startId) stops the service only if no later start request has arrived since, so
        // overlapping downloads do not cut each other short.
        FeedLoader.fetchFeeds(getApplicationContext(), 0, 1, summaryTag, 1, null, null, new FeedLoader.FeedLoadCallback() {
            @Override
            public void onFailure(int errCode) {
                stopSelf(startId);
            }

            @Override
            public void onSuccess(final List<Card> list, String cursor, String requestId) {

                if (list == null || list.size() == 0) {
                    return;
                }
                // The first card is assumed to be a FeedCard; any other Card type makes this cast
                // throw.
                final FeedCard card = (FeedCard) list.get(0);
                ImageLoader.getInstance().loadImage(card.getImageUrl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // cache the image and the card for the scheduled notification
                        cacheManager.saveImage(loadedImage);
                        // The cards are saved after the image and both before stopSelf, so a show
                        // alarm, which needs both, finds them together.
                        cacheManager.saveCards(list, CacheManager.FileName.NOTIFICATION_CARD);
                        stopSelf(startId);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        });
        // Returns Service's default start mode; the real work goes on in the callbacks above.
        return super.onStartCommand(intent, flags, startId);
    }
}
