/*
 * Records events of type T and handles rolled-over file notices by queuing tasks on the given
 * ScheduledExecutorService, not on the caller's thread. Each event goes to the storage's a(T),
 * followed by its d() when rollOver is set. A rolled-over notice queues a call to the storage's
 * b(). Exceptions from tasks and from submission are caught and passed to CommonUtils.a, so none
 * reach callers.
 */
package io.fabric.sdk.android.services.a;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.concurrent.ScheduledExecutorService;

public abstract class e<T> implements h {
    protected final Context a;
    protected final ScheduledExecutorService b;
    protected i<T> c;

    public e(Context context, i<T> eventsStorage, d eventsFilesManager, ScheduledExecutorService executorService) {
        // Holds the application context, not the one passed in, for as long as this object lives.
        this.a = context.getApplicationContext();
        this.b = executorService;
        this.c = eventsStorage;
        // Runs after the fields are assigned, so a callback during registration already sees the
        // storage.
        eventsFilesManager.a(this);
    }

    // Stores the event on the executor, optionally asking the storage to check for a roll over
    public void a(final T event, final boolean rollOver) {
        a(new Runnable() {
            public void run() {
                try {
                    e.this.c.a(event);
                    if (rollOver) {
                        e.this.c.d();
                    }
                } catch (Exception ex) {
                    CommonUtils.a(e.this.a, "Failed to record event.", ex);
                }
            }
        });
    }

    protected void a(Runnable task) {
        try {
            // A rejected submission is caught here, and the work is then dropped.
            this.b.submit(task);
        } catch (Exception e) {
            CommonUtils.a(this.a, "Failed to submit events task", e);
        }
    }

    /**
     * The file name is not read; each notice queues one call to the storage's b().
     */
    public void a(String rolledOverFile) {
        a(new Runnable() {
            public void run() {
                try {
                    e.this.c.b();
                } catch (Exception ex) {
                    CommonUtils.a(e.this.a, "Failed to send events files.", ex);
                }
            }
        });
    }
}
