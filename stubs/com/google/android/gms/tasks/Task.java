// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, not served by a registry): the result of an
// asynchronous call; completion listeners run on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;

    Task() {
    }

    public synchronized boolean isSuccessful() { return complete; }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) notify(listener);
        else listeners.add(listener);
        return this;
    }

    synchronized void finish() {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        for (OnCompleteListener<TResult> l : listeners) notify(l);
        listeners.clear();
    }

    private void notify(final OnCompleteListener<TResult> listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() { listener.onComplete(Task.this); }
        });
    }
}
