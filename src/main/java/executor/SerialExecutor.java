/*
 * Funnels commands into a queue drained by drainTask, which is submitted to the delegate executor
 * only when no drain is queued or running. The queue, state and runCount are guarded by locking on
 * queue. State moves to QUEUING when a submission starts and to QUEUED once the delegate accepted
 * it, and an unchanged runCount guards that last step.
 */
package executor;

import wrappers.RandomAccessSamples;

import runnables.QueuedRunnable;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutor implements Executor {

    public final ArrayDeque queue;

    public final QueuedRunnable drainTask;

    public ViewRectOffset state;

    public final Executor delegate;

    public long runCount;

    public SerialExecutor(final Executor executor) {
        this.queue = new ArrayDeque();
        this.drainTask = new QueuedRunnable(3, this);
        this.state = ViewRectOffset.IDLE;
        this.runCount = 0L;
        delegate = Objects.requireNonNull(executor);
    }

    @Override
    public final void execute(final Runnable runnable) {
        Objects.requireNonNull(runnable);
        final ViewRectOffset queued = ViewRectOffset.QUEUED;
        final ViewRectOffset queuing = ViewRectOffset.QUEUING;
        final long runCount;
        final RandomAccessSamples task;
        synchronized (this.queue) {
            final ViewRectOffset state = this.state;
            final ViewRectOffset running = ViewRectOffset.RUNNING;
            // When a drain is running or already queued, the command is only appended, with no new
            // submission; in QUEUING, drainTask is still submitted again.
            if (state != running) {
                if (state != queued) {
                    runCount = this.runCount;
                    // Only the command that triggers a submission is wrapped, so the catch block
                    // can find this exact wrapper with removeLastOccurrence.
                    task = new RandomAccessSamples(runnable, 1);
                    this.queue.add(task);
                    this.state = queuing;
                }
                else {
                    this.queue.add(runnable);
                    return;
                }
            }
            else {
                this.queue.add(runnable);
                return;
            }
        }
        try {
            delegate.execute(this.drainTask);
        }
        catch (RuntimeException | Error t) {
            boolean removed = false;
            synchronized (this.queue) {
                final ViewRectOffset current = this.state;
                if ((current == ViewRectOffset.IDLE || current == queuing) && this.queue.removeLastOccurrence(task)) {
                    removed = true;
                }
                // a rejection is only reported when the task could still be taken back from the queue
                if (t instanceof RejectedExecutionException && !removed) {
                    return;
                }
                throw t;
            }
        }
        if (this.state == queuing) {
            synchronized (this.queue) {
                // Rechecked under the lock: if runCount changed or state moved on since the
                // submission, the state set elsewhere is kept.
                if (this.runCount == runCount && this.state == queuing) {
                    this.state = queued;
                }
            }
        }
    }
}
