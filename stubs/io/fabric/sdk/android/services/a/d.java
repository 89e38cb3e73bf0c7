// Stand-in for Fabric's EventsFilesManager: keeps the roll-over listeners and tells them when a file rolled over.
package io.fabric.sdk.android.services.a;

import java.util.concurrent.CopyOnWriteArrayList;

public class d {
    private final CopyOnWriteArrayList<h> listeners = new CopyOnWriteArrayList<>();

    public void a(h listener) {
        listeners.add(listener);
    }

    public void a(String rolledOverFile) {
        for (h listener : listeners) {
            listener.a(rolledOverFile);
        }
    }
}
