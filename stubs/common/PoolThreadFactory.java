// Stand-in for a library's thread factory (renamed): numbered daemon-less pool threads of a kind.
package common;

public final class PoolThreadFactory implements java.util.concurrent.ThreadFactory {
    private final int kind;
    private final java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();

    public PoolThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool-" + kind + "-thread-" + count.incrementAndGet());
    }
}
