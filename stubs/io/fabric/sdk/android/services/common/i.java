// Stand-in for Fabric's QueueFile: a file-backed queue of byte records (each a 4-byte length, then the data).
package io.fabric.sdk.android.services.common;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class i implements Closeable {
    private final RandomAccessFile file;

    public i(File f) throws IOException {
        file = new RandomAccessFile(f, "rw");
    }

    /** Bytes the queue uses in its file. */
    public synchronized int a() {
        try {
            return (int) file.length();
        } catch (IOException e) {
            return 0;
        }
    }

    public synchronized boolean b() {
        return a() == 0;
    }

    /** True when a record of the given size still fits under the limit. */
    public synchronized boolean a(int size, int limit) {
        return a() + 4 + size <= limit;
    }

    public synchronized void a(byte[] data) throws IOException {
        file.seek(file.length());
        file.writeInt(data.length);
        file.write(data);
    }

    @Override
    public synchronized void close() throws IOException {
        file.close();
    }
}
