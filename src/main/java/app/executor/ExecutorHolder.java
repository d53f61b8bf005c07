/*
 * Holds one process-wide cached thread pool, created at class load, whose threads come from a
 * PoolThreadFactory built with 1.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.PoolThreadFactory;

public abstract class ExecutorHolder {
    public static final ExecutorService executor = Executors.newCachedThreadPool(new PoolThreadFactory(1));
}
