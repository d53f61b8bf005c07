/*
 * Delays a release until activity stops. A scheduled executor re-runs a kind 0 ActionRunnable once
 * a second until more than two seconds have passed since lastTouchMillis. scheduleRelease,
 * synchronized on this object, queues at most one check at a time through the scheduled flag. When
 * the gap is long enough, the runnable either runs the controller's deferred task or calls
 * release. The getters read counters from the ReleaseController held as context.
 */
package app.measurement;

import android.content.Context;
import android.os.BaseBundle;

import app.time.Clock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.X_2;

import slots.SlotTable;

import release.ReleaseController;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ForceReleaseTimer {
    /**
     * Typed as Object; each use casts it, for example to Clock in the kind 0 check.
     */
    public Object clock;
    public final Object context;
    public Object controller;
    public final Object executor;
    /**
     * Time of the last activity in the clock's milliseconds; the kind 0 check compares now against
     * it with a 2000 ms threshold.
     */
    public long lastTouchMillis;
    public Object releaseTask;
    /**
     * True while a check is queued; the kind 0 runnable clears it when it starts.
     */
    public boolean scheduled;

    public ForceReleaseTimer(Context context, X_2 initOptions, Long l) {
        // Starts true, so unless the options clear it, scheduleRelease queues nothing.
        this.scheduled = true;
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.executor = l;
        if (initOptions != null) {
            this.clock = initOptions;
            this.scheduled = initOptions.c;
            this.lastTouchMillis = initOptions.b;
            this.releaseTask = initOptions.e;
            BaseBundle baseBundle = initOptions.d;
            if (baseBundle != null) {
                this.controller = baseBundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }

    public int getPendingCount() {
        // Reads from the counter of the ReleaseController passed as context; the cast fails if
        // context holds any other type.
        return ((ReleaseController) this.context).counter.pendingCount();
    }

    public int getSlotValue(int i) {
        return ((SlotTable) ((ReleaseController) this.context).counter.slotTable).values[i];
    }

    public int getTotal() {
        return ((ReleaseController) this.context).counter.totalCount();
    }

    // Schedules the release check one second from now unless one is pending.
    public synchronized void scheduleRelease() {
        if (!this.scheduled) {
            this.scheduled = true;
            ((ScheduledExecutorService) this.executor).schedule((ActionRunnable) this.releaseTask, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    public ForceReleaseTimer(ReleaseController releaseController, ReleaseController releaseController2, Clock clock, ScheduledExecutorService scheduledExecutorService) {
        this.context = releaseController;
        // Starts false so the first scheduleRelease queues a check.
        this.scheduled = false;
        // The task wraps this timer as kind 0, so each check can call scheduleRelease again.
        this.releaseTask = new ActionRunnable(0, this);
        this.controller = releaseController2;
        this.clock = clock;
        this.executor = scheduledExecutorService;
    }
}
