/*
 * Runs commands on a two-thread fixed pool for kind 0. Otherwise it runs them inline while a
 * per-thread ThreadLocal counter in delegate tracks nesting, and hands deeper calls to
 * BackgroundExecutors. The counter is incremented before the command runs and decremented in a
 * finally block, so it unwinds even if the command throws.
 */
package executor;

import threading.SequentialSamples;

import background.BackgroundExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DepthLimitedExecutor implements Executor {
    public static volatile DepthLimitedExecutor INSTANCE;

    public final int kind;

    public Object delegate;

    public DepthLimitedExecutor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // leaves the delegate unset
                return;
            default:
                delegate = Executors.newFixedThreadPool(2, new SequentialSamples(1));
                return;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0:
                ((ExecutorService) delegate).execute(command);
                return;
            default: {
                ThreadLocal depth = (ThreadLocal) delegate;
                Integer current = (Integer) depth.get();
                // No entry counts as 0, so a thread's first call gets depth 1 and its sixteenth
                // nested call gets 16 and goes to the background executor.
                int nextValue = (current == null ? 0 : current) + 1;
                depth.set(nextValue);
                try {
                    // runs inline up to a nesting depth of 15, deeper calls are handed off
                    if (nextValue <= 15) {
                        command.run();
                    } else {
                        BackgroundExecutors.INSTANCE.executor.execute(command);
                    }
                } finally {
                    decrementDepth();
                }
                return;
            }
        }
    }

    public void decrementDepth() {
        ThreadLocal depth = (ThreadLocal) delegate;
        Integer current = (Integer) depth.get();
        var targetValue = (current == null ? 0 : current) - 1;
        // At 0 the entry is removed rather than stored; without a prior increment on this thread,
        // the stored value becomes -1.
        if (targetValue == 0) {
            depth.remove();
        } else {
            depth.set(targetValue);
        }
    }
}
