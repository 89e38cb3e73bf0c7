package com.daltedex.tark.funfeed.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.sdk.CacheConfig;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;
import com.daltedex.tark.funfeed.sdk.LogSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps cards (serialized) and one image in the directory of the configured CacheConfig; nothing is
 * kept while caching is disabled.
 */
public class CacheManager {
    private static final String TAG = "FeedCacheManager";
    private static final String IMAGE_FILE = "notification_image.png";

    public enum FileName {
        NOTIFICATION_CARD
    }

    private final LogSink logSink;

    public CacheManager(LogSink logSink) {
        this.logSink = logSink;
    }

    private File file(String name) {
        CacheConfig config = FeedSdkManager.getInstance().getCacheProvider();
        if (config == null || !config.isCacheEnabled()) {
            return null;
        }
        File dir = config.getCacheFile();
        dir.mkdirs();
        return new File(dir, name);
    }

    private void log(String message, Exception e) {
        if (logSink != null) {
            logSink.log(Log.WARN, TAG, message + ": " + e);
        }
    }

    public void saveImage(Bitmap bitmap) {
        File file = file(IMAGE_FILE);
        if (file == null || bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            log("saveImage", e);
        }
    }

    /**
     * The saved image scaled to width x height, or null when there is none.
     */
    public Bitmap loadImage(int width, int height) {
        File file = file(IMAGE_FILE);
        Bitmap bitmap = file == null || !file.exists() ? null : BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public void saveCards(List<Card> cards, FileName name) {
        File file = file(name.name());
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(cards));
        } catch (Exception e) {
            log("saveCards", e);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Card> loadCards(FileName name) {
        File file = file(name.name());
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            List<Card> cards = (List<Card>) in.readObject();
            for (Card card : cards) {
                card.setIsCached(true);
            }
            return cards;
        } catch (Exception e) {
            log("loadCards", e);
            return null;
        }
    }
}
