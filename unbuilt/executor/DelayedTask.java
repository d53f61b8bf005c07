/*
 * Adapts a Callable into a one-shot RunnableScheduledFuture that is due at an absolute wall-clock
 * time in milliseconds. Cancellation and result queries go to a CancelableTask built from a
 * DispatchingCallback over this task. run executes the callable and reports its outcome to
 * whatever ResultCallback is held in result.
 */
package executor;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import app.parcel.FutureFactory;

import callbacks.DispatchingCallback;

import futures.CancelableTask;
import futures.ResultCallback;

public final class DelayedTask implements RunnableScheduledFuture {
    /**
     * Stays empty until a ResultCallback is stored; run takes it out atomically, so the callable
     * runs at most once per stored callback and not at all while the reference is empty.
     */
    public final AtomicReference result;
    public final long timeMillis;
    public final Callable callable;
    public final CancelableTask future;

    public DelayedTask(final Handler handler, final long n, final Callable callable) {
        this.result = new AtomicReference(null);
        this.timeMillis = n;
        this.callable = callable;
        this.future = FutureFactory.getFuture(new DispatchingCallback(this, handler, callable, 18, false));
    }

    @Override
    public final boolean cancel(final boolean b) {
        return this.future.cancel(b);
    }

    @Override
    public final int compareTo(final Object o) {
        // Orders tasks by remaining delay in milliseconds, so the task due soonest compares
        // lowest.
        final Delayed delayed = (Delayed)o;
        final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        return Long.compare(this.getDelay(milliseconds), delayed.getDelay(milliseconds));
    }

    @Override
    public final Object get() {
        return this.future.delegate.get();
    }

    @Override
    public final long getDelay(final TimeUnit timeUnit) {
        // Remaining time is timeMillis minus now, and it turns negative once the task is overdue;
        // 500 ms ahead converts to 0 in SECONDS because TimeUnit.convert truncates.
        return timeUnit.convert(this.timeMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    @Override
    public final void run() {
        final ResultCallback resultCallback = (ResultCallback)this.result.getAndSet(null);
        if (resultCallback != null) {
            try {
                resultCallback.set(this.callable.call());
            }
            catch (Exception ex) {
                resultCallback.setException(ex);
            }
        }
    }

    @Override
    public final Object get(final long n, final TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.delegate.get(n, timeUnit);
    }
}
