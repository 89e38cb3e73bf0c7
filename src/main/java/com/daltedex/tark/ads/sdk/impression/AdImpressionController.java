/*
 * Decides whether an ad of a given source and type, optionally narrowed by placement, may be shown
 * now, and records each impression. Both paths use the impression provider's URI through the
 * ContentResolver. recordImpression inserts one row stamped with the current time and then deletes
 * rows older than a day. impressionAllowed counts the rows from the last 24 hours and takes their
 * newest time, then checks them against the caller's interval and daily limit. Callers check
 * before showing and record after showing.
 */
package com.daltedex.tark.ads.sdk.impression;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.daltedex.tark.ads.utility.TimeUtility;

/**
 * 广告展示层次控制中心
 */
public class AdImpressionController {
    private Context mContext;

    private static final long SECOND_IN_MILLIS = 1000;
    /**
     * 86,400,000 ms. It is both the counting window in impressionAllowed and the pruning cutoff in
     * recordImpression.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * SECOND_IN_MILLIS;

    public AdImpressionController(Context context) {
        mContext = context;
    }

    /**
     * 是否允许再次打开广告｜通用-无placement控制
     *
     * @param source   广告源
     * @param type     广告类型
     * @param limit    ｜该广告源类型组合单日展示上限，0-不设上限
     * @param interval ｜展示间隔多少秒，0-不设间隔
     * @return 是否允许展示
     */
    public boolean impressionAllowed(String source, String type, int limit, int interval) {
        // An empty placement takes the branch with no placement filter, so rows from every
        // placement of this source/type pair count together.
        return impressionAllowed(source, type, "", limit, interval);
    }

    /**
     * 是否允许再次打开广告｜通用-有placement区分
     *
     * @param source    广告源
     * @param type      广告类型
     * @param placement 有该参数，则是需要做placement切分的
     * @param limit     ｜该广告源类型组合单日展示上限，0-不设上限
     * @param interval  ｜展示间隔多少秒，0-不设间隔
     * @return 是否允许展示
     */
    public boolean impressionAllowed(String source, String type, String placement, int limit, int interval) {
        // This is a rolling 24-hour window, not a calendar day. A row counts if its time is at or
        // after this cutoff.
        long appearedSince = TimeUtility.currentTimeMillis() - ONE_DAY;

        Uri uri = ImpressionControlContentProvider.getContentUri(mContext);

        // An aggregate projection always yields exactly one row. With no matching rows, count is 0
        // and the max is NULL, which SQLite cursors read back as 0.
        String[] queryProjection = {"count(*)", "max(last_impression_time)"};

        String whereSql;
        String[] args;
        // With a placement, only rows recorded under that same placement match. Rows recorded
        // through the two-argument recordImpression carry "" and are not counted here.
        if (!TextUtils.isEmpty(placement)) {
            whereSql = "source=? and type=? and placement=? and last_impression_time>=" + appearedSince;
            args = new String[]{source, type, placement};
        } else {
            whereSql = "source=? and type=? and last_impression_time>=" + appearedSince;
            args = new String[]{source, type};
        }

        Cursor cursor = mContext.getContentResolver().query(uri, queryProjection, whereSql, args, null);

        boolean result = true;
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                try {
                    //这里可以确认拿到的肯定是一个结果
                    int count = cursor.getInt(0);
                    long lastAppearTime = cursor.getLong(1);

                    // The interval check runs before the limit check. Example: interval 30 and
                    // last shown 10 s ago gives 10000 < 30000, so the result is false. With limit
                    // 3 and 3 rows in the window, the ad is blocked by the cap instead.
                    long now = TimeUtility.currentTimeMillis();
                    //在间隔时间内
                    if (lastAppearTime > 0 && now - lastAppearTime < interval * SECOND_IN_MILLIS) {
                        result = false;
                    } else if (limit > 0 && count >= limit) {
                        //检查是否已经超过上限
                        result = false;
                    }
                } catch (Exception e) {
                    // Any read failure leaves result true, so an error allows the ad.
                    e.printStackTrace();
                }
            }
            // The cursor is closed whether or not moveToFirst succeeded. A null cursor also yields
            // true.
            cursor.close();
        }

        return result;
    }

    /**
     * 记录展示成功-通用，使用默认placement
     *
     * @param source 广告源
     * @param type   广告类型
     */
    public void recordImpression(String source, String type) {
        recordImpression(source, type, "");
    }

    /**
     * 记录展示成功-通用，有placement
     *
     * @param source    广告源
     * @param type      广告类型
     * @param placement 广告支入口
     */
    public void recordImpression(String source, String type, String placement) {
        // The same timestamp is used for the new row and for the prune cutoff below.
        long now = TimeUtility.currentTimeMillis();

        Uri uri = ImpressionControlContentProvider.getContentUri(mContext);

        ContentValues contentValues = new ContentValues();
        contentValues.put("source", source);
        contentValues.put("type", type);
        contentValues.put("placement", placement);
        contentValues.put("last_impression_time", now);

        // Each call adds a new row rather than updating one, so count(*) in impressionAllowed
        // equals the number of impressions in the window.
        mContext.getContentResolver().insert(uri, contentValues);

        //更新完成，删除陈旧数据
        String selection = "last_impression_time<" + (now - ONE_DAY);
        // Old rows are pruned only when an impression is recorded. This is why impressionAllowed
        // applies its own time cutoff instead of trusting the table contents.
        mContext.getContentResolver().delete(uri, selection, null);
    }
}
