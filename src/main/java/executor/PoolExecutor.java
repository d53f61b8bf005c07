/*
 * Forwards commands to delegate, chosen by kind: kind 0 submits to an ExecutorService, kind 1
 * wraps the command in RandomAccessSamples before passing it to a plain Executor, and any other
 * kind posts it to the handler of a HandlerHolder. The delegate's type must match the kind, as
 * each branch casts it unchecked.
 */
package executor;

import wrappers.RandomAccessSamples;

import factories.SimpleThreadFactory;

import handlers.HandlerHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PoolExecutor implements Executor {
    public static volatile PoolExecutor INSTANCE;

    public final int kind;

    /**
     * The delegate instance wrapped by this class
     */
    public final Object delegate;

    /**
     * Initialize a PoolExecutor
     */
    public PoolExecutor(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void execute(final Runnable command) {
        switch (kind) {
            case 0: {
                ((ExecutorService) delegate).execute(command);
                break;
            } case 1: {
                ((Executor) delegate).execute(new RandomAccessSamples(command, 2));
                break;
            } default: {
                ((HandlerHolder) delegate).handler.post(command);
                break;
            }
        }
    }

    /**
     * Builds kind 0 over a single-thread executor, so commands run one at a time in submission
     * order.
     */
    public PoolExecutor() {
        this.kind = 0;
        this.delegate = Executors.newSingleThreadExecutor(new SimpleThreadFactory(1));
    }
}
