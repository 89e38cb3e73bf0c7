package com.daltedex.tark.ads.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.daltedex.tark.ads.utility.TimeUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader extends AbsFileDownloader {

    private Context mContext;

    FileDownloader(Context context, ICacheRecord record, AbsBitmapLoader loader) {
        super(record, loader);
        mContext = context;
    }

    /**
     * Runs on every download and returns the folder even if mkdir fails; FileOutputStream then
     * throws, which downloadFile catches and turns into a null result.
     */
    private File getCacheDir() {
        File cacheDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cacheDir = mContext.getExternalCacheDir();
        }

        if (cacheDir == null) {
            cacheDir = mContext.getCacheDir();
        }

        File file = new File(cacheDir, ".ad_image_cache");
        if (file.exists()) {
            // A plain file with the folder's name would block mkdir, so it is removed first.
            if (file.isFile()) {
                file.delete();
            }
            file.mkdir();
        } else {
            file.mkdir();
        }

        return file;
    }

    @Override
    String downloadFile(String url) {
        // To indicate whether the downloading is successful
        boolean isDone = true;
        String filePath = null;
        if (url.startsWith("file://")) {
            filePath = url.substring(("file://".length()), url.length());
            File file = new File(filePath);
            return file.exists() ? filePath : null;
        }

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("GET");

            String urlPath = httpUrl.getPath();

            int lastIndex = -1;
            if (!TextUtils.isEmpty(urlPath)) {
                lastIndex = urlPath.lastIndexOf("/");
            }

            String fileName;
            // "/img/banner.png" gives "<millis>_banner.png", while "/img/" or an empty path has no
            // last segment and gives just "<millis>". The time prefix keeps repeated downloads of
            // one name apart.
            if (lastIndex >= 0 && lastIndex < urlPath.length() - 1) {
                fileName = TimeUtility.currentTimeMillis() + "_" + urlPath.substring(lastIndex + 1, urlPath.length());
            } else {
                fileName = String.valueOf(TimeUtility.currentTimeMillis());
            }
            File file = new File(getCacheDir(), fileName);
            if (file.exists()) {
                file.delete();
            }
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                fos = new FileOutputStream(file);
                int len = 0;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((len = inputStream.read(buffer, 0, 1024)) > 0) {
                    fos.write(buffer, 0, len);
                }
                conn.disconnect();
                inputStream.close();
                fos.close();
                // Set only after the whole body is written, so a failure midway leaves it null.
                filePath = file.getAbsolutePath();
            } else {
                // The stream was never opened, so the finally block has nothing to close.
                isDone = false;
                inputStream = null;
            }
        } catch (Exception e) {
            isDone = false;
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isDone ? filePath : null;
    }
}
