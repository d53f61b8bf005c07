/*
 * Routes commands by kind: kind 0 goes to a two-thread fixed pool, kind 1 to the TaskScheduler
 * reached through an AppHolder's ServiceRegistry, and kind 2 to an I_2 instance created on the
 * main looper. The AppHolder constructor always selects kind 1. The int constructor builds the
 * delegate for kind 2, or the fixed pool for any other value.
 */
package executor;

import threading.SequentialSamples;

import android.os.Looper;

import com.google.android.gms.internal.measurement.I_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppHolder;
import app.core.ServiceRegistry;
import app.core.TaskScheduler;

public final class MainExecutor implements Executor {
    public static volatile MainExecutor INSTANCE;

    public final int kind;

    public final Object delegate;

    public MainExecutor(AppHolder holder) {
        this.kind = 1;
        this.delegate = holder;
    }

    @Override
    public final void execute(final Runnable command) {
        switch (kind) {
            case 0: {
                ((ExecutorService) delegate).execute(command);
                return;
            }
            case 1: {
                // The scheduler is looked up on every call and checked with requireInitialized
                // before the command is handed to it.
                TaskScheduler service1 = ((ServiceRegistry) ((AppHolder) delegate).registry).scheduler;
                ServiceRegistry.requireInitialized(service1);
                service1.schedule(command);
                return;
            }
            default: {
                ((I_2) delegate).post(command);
                return;
            }
        }
    }

    public MainExecutor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2: {
                I_2 handler = new I_2(Looper.getMainLooper(), 0);
                Looper.getMainLooper();
                delegate = handler;
                break;
            }
            default: {
                delegate = Executors.newFixedThreadPool(2, new SequentialSamples(2));
                break;
            }
        }
    }
}
