package runnables;

import executor.SerialExecutor;
import executor.ViewRectOffset;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The library's merged runnable; kind 3, the only kind this build creates, is SerialExecutor's
 * drain: it runs the queued tasks one after another until the queue is empty.
 */
public final class QueuedRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public QueuedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        SerialExecutor executor = (SerialExecutor) owner;
        boolean interrupted = false;
        boolean started = false;
        try {
            while (true) {
                Runnable task;
                synchronized (executor.queue) {
                    if (!started) {
                        // Another drain is already running and will pick up the queue.
                        if (executor.state == ViewRectOffset.RUNNING) {
                            return;
                        }
                        executor.runCount++;
                        executor.state = ViewRectOffset.RUNNING;
                        started = true;
                    }
                    task = (Runnable) executor.queue.poll();
                    if (task == null) {
                        executor.state = ViewRectOffset.IDLE;
                        return;
                    }
                }
                interrupted |= Thread.interrupted();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.getLogger(SerialExecutor.class.getName()).log(Level.SEVERE, "Exception while executing runnable " + task, e);
                }
            }
        } catch (Error e) {
            synchronized (executor.queue) {
                executor.state = ViewRectOffset.IDLE;
            }
            throw e;
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
