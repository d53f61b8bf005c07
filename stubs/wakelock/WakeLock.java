// Stand-in for the Play services reference-counted wake lock.
package wakelock;

public final class WakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int refCount;

    public WakeLock(String tag) {
        this.tag = tag;
    }

    public boolean isHeld() {
        return refCount > 0;
    }

    public void acquire() {
        refCount++;
    }

    public void release() {
        if (refCount > 0) {
            refCount--;
        }
    }

    public void forceRelease() {
        refCount = 0;
    }
}
