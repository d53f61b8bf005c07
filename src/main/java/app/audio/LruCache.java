/*
 * Three fields take a different role depending on which constructor built the instance. With the
 * long constructor, storage is an access-ordered LinkedHashMap and the class works as a
 * size-bounded LRU map through put2, get2 and trimToSize. getRetryDelayMillis and
 * getRetryTimeoutMillis instead read storage as a ConnectionMonitor and currentSize as a start
 * timestamp. With the no-argument constructor, recordFailure uses storage for the first pending
 * exception, maxSize for a deadline and currentSize for a next-check time.
 */
package app.audio;

import android.os.SystemClock;

import network.ConnectionMonitor;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LruCache {
    public long maxSize;
    public long currentSize;
    public Object storage;


    /**
     * Sets no fields, so storage stays null and both sizes stay 0.
     */
    public LruCache(int size) {
    }

    public LruCache(long maxSize) {
        // Access order (true) makes iteration start at the least recently read or written entry,
        // and trimToSize evicts in that order.
        this.storage = new LinkedHashMap(100, 0.75F, true);
        this.maxSize = maxSize;
    }

    public synchronized Object get2(Object key) {
        return ((LinkedHashMap) this.storage).get(key);
    }

    /**
     * The default of 1 per entry makes maxSize a limit on entry count.
     */
    public int sizeOf(Object value) {
        return 1;
    }

    public void entryRemoved(Object key, Object value) {
    }

    public synchronized Object put2(Object key, Object value) {
        long size = (long) this.sizeOf(value);
        // A value whose size reaches maxSize is never stored. For example, with sizeOf 1 and
        // maxSize 1, every put is rejected and reported through entryRemoved.
        if (size >= this.maxSize) {
            this.entryRemoved(key, value);
            return null;
        } else {
            // A null value adds nothing to currentSize.
            if (value != null) {
                this.currentSize += size;
            }

            Object previous = ((LinkedHashMap) this.storage).put(key, value);
            if (previous != null) {
                this.currentSize -= (long) this.sizeOf(previous);
                // entryRemoved is reported for the replaced value only when it differs from the
                // new one.
                if (!previous.equals(value)) {
                    this.entryRemoved(key, previous);
                }
            }

            this.trimToSize(this.maxSize);
            return previous;
        }
    }

    public synchronized void trimToSize(long targetSize) {
        // Removes the eldest entry, one at a time, until currentSize is at or below targetSize.
        // Passing a negative target empties the map.
        while (this.currentSize > targetSize) {
            Iterator iterator = ((LinkedHashMap) this.storage).entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            Object value = entry.getValue();
            this.currentSize -= (long) this.sizeOf(value);
            Object key = entry.getKey();
            iterator.remove();
            this.entryRemoved(key, value);
        }

    }

    /**
     * A currentSize of -1 means no start time yet, so the first connected call records the current
     * uptime. Up to 120 s elapsed gives 1000 ms, up to 300 s gives 2000 ms, and longer gives 4000
     * ms. For example, 200 s elapsed returns 2000. While disconnected, it returns 700 and leaves
     * the start time unset.
     */
    public int getRetryDelayMillis() {
        if (!((ConnectionMonitor) this.storage).isConnected()) {
            return 700;
        }
        long now = SystemClock.uptimeMillis();
        if (this.currentSize == -1L) {
            this.currentSize = now;
        }
        long elapsed = now - this.currentSize;
        if (elapsed <= 120000L) {
            return 1000;
        }
        if (elapsed <= 300000L) {
            return 2000;
        }
        return 4000;
    }

    public int getRetryTimeoutMillis() {
        long timeout = this.maxSize;
        if (!((ConnectionMonitor) this.storage).isConnected()) {
            // A positive maxSize is capped at 10000 when disconnected or 1800000 when connected. A
            // maxSize of 0 or less gives the cap itself. For example, maxSize 5000 returns 5000
            // either way.
            return timeout > 0L ? Math.min((int) timeout, 10000) : 10000;
        }
        return timeout > 0L ? Math.min((int) timeout, 1800000) : 1800000;
    }


    /**
     * The first exception is kept, and later calls either absorb theirs or, once the deadline has
     * passed, throw the first one with the latest attached as suppressed. For example, with no
     * pending releases, a first call at t=1000 sets the deadline to 1200. A call at 1100 only
     * stores 1150 in currentSize. A call at 1250 throws.
     */
    public void recordFailure(Exception exception) {

        long mRecordingStartMillis = SystemClock.elapsedRealtime();

        if (this.storage == null) {
            this.storage = exception;
        }
        // The value -9223372036854775807 marks "no deadline". While any release is pending, the
        // deadline stays unset, so failures keep being absorbed.
        if (this.maxSize == -9223372036854775807L) {
            boolean pendingRelease;
            // Reads the count under the same lock that the release tasks use to decrement it.
            synchronized (AudioSinkImpl.releaseExecutorLock) {
                pendingRelease = AudioSinkImpl.pendingReleaseCount > 0;
            }
            if (!pendingRelease) {
                this.maxSize = mRecordingStartMillis + 200;
            }
        }
        if (this.maxSize != -9223372036854775807L && mRecordingStartMillis >= this.maxSize) {
            Exception im_render = (Exception) this.storage;
            // An exception is not added as suppressed to itself.
            if (im_render != exception) {
                im_render.addSuppressed(exception);
            }
            Exception pending = (Exception) this.storage;
            // Resets all three fields before throwing, so the next failure starts a new window.
            this.storage = null;
            this.maxSize = -9223372036854775807L;
            this.currentSize = -9223372036854775807L;
            throw sneakyThrow(pending);
        } else {
            this.currentSize = mRecordingStartMillis + 50;
        }
    }

    public LruCache(long maxSize, long currentSize, TimeUnit unit) {
        this.maxSize = maxSize;
        this.currentSize = currentSize;
        this.storage = unit;
    }

    /**
     * Both sentinels put recordFailure in its "no deadline yet" state.
     */
    public LruCache() {
        this.maxSize = -9223372036854775807L;
        this.currentSize = -9223372036854775807L;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
