package com.daltedex.presentation.service.data;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Ids of the messages a silent push asked to fetch; emptied once they were fetched.
 */
public class FidStore {
    private final Set<String> fids = new LinkedHashSet<>();

    public synchronized void addFid(String fid) {
        fids.add(fid);
    }

    public synchronized Set<String> getFids() {
        return new LinkedHashSet<>(fids);
    }

    public synchronized void removeFids(Set<String> done) {
        fids.removeAll(done);
    }
}
