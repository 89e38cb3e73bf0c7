package com.daltedex.tark.ads.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.daltedex.tark.ads.R;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad image cache: downloads each image URL once (downloadFile) and shows it in image views.
 */
public abstract class AbsFileDownloader {
    private static AbsFileDownloader sInstance;
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final ICacheRecord mRecord;
    private final AbsBitmapLoader mLoader;

    AbsFileDownloader(ICacheRecord record, AbsBitmapLoader loader) {
        mRecord = record;
        mLoader = loader;
    }

    /**
     * Returns the local path of the downloaded file, or null.
     */
    abstract String downloadFile(String url);

    public static synchronized AbsFileDownloader getInstance(Context context) {
        if (sInstance == null) {
            final HashMap<String, String> paths = new HashMap<>();
            sInstance = new FileDownloader(context.getApplicationContext(), new ICacheRecord() {
                @Override
                public synchronized String getPath(String url) {
                    return paths.get(url);
                }

                @Override
                public synchronized void putPath(String url, String path) {
                    paths.put(url, path);
                }
            }, new AbsBitmapLoader() {
                @Override
                Bitmap loadBitmap(String path) {
                    return BitmapFactory.decodeFile(path);
                }
            });
        }
        return sInstance;
    }

    private String getFile(String url) {
        String path = mRecord.getPath(url);
        if (path == null || !new File(path).exists()) {
            path = downloadFile(url);
            if (path != null) {
                mRecord.putPath(url, path);
            }
        }
        return path;
    }

    public void preload(final String url) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getFile(url);
            }
        });
    }

    /**
     * Shows the image in the view once loaded, unless the view was given another URL meanwhile.
     */
    public void display(final String url, final ImageView view) {
        view.setTag(R.id.ad_image_url, url);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String path = getFile(url);
                final Bitmap bitmap = path != null ? mLoader.loadBitmap(path) : null;
                if (bitmap != null) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag(R.id.ad_image_url))) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }
}
