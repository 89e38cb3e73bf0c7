/*
 * Base for request callbacks: subclasses implement onSuccess and onFailure, and the notify methods
 * re-post those calls to the main looper so that results from OkHttp worker threads reach UI code
 * on the UI thread.
 */
package com.daltedex.business.net.okhttp;

import android.os.Handler;
import android.os.Looper;

public abstract class HttpCallback<T> {
    public abstract void onSuccess(int code, String content);

    public abstract void onFailure(Exception e);

    /**
     * 通知外部成功
     */
    protected void notifySuccess(final int code, final String content) {
        // The post is asynchronous, so anything thrown inside onSuccess surfaces on the main
        // thread, not in the caller of notifySuccess.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                onSuccess(code, content);
            }
        });
    }

    /**
     * 通知外部 失败
     */
    public void notifyFailure(final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }
}
