/*
 * Wraps one of nine units of work as a Callable, selected by kind and operating on payload. The
 * work is one of these: running a Runnable, housekeeping a DiskLruCache, running a BackgroundTask,
 * looking up a library version, wrapping a held value, or verifying an AppTask's service call.
 * Cases 3 to 6 differ only in the payload type whose libraryName is looked up.
 */
package executor;

import android.os.Binder;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.internal.measurement.R1_2;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.config.StatsOwner;
import app.core.AppMeasurementService;
import app.core.AppTask;
import app.core.BundleHolder;
import app.core.ResultHolder;
import app.core.ServiceComponent;
import app.parcel.LocaleProvider;
import app.ui.PropertyProvider;
import app.util2.StatsBucket;

import cache.DiskLruCache;

import loader.BackgroundTask;

public final class TaskCallable implements Callable {
    public final int $kind;

    public final Object $payload;

    public TaskCallable(int i, Object obj) {
        this.$kind = i;
        this.$payload = obj;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.$kind) {
            case 0:
                ((Runnable) this.$payload).run();
                return null;
            case 1:
                DiskLruCache cache = (DiskLruCache) this.$payload;
                // Works under the cache's own lock and only while journalWriter is non-null. After
                // trimming, the journal is rebuilt only when journalRebuildRequired says so, and
                // the redundant-operation count is then reset to 0.
                synchronized (cache) {
                    DiskLruCache current = (DiskLruCache) this.$payload;
                    if (current.journalWriter != null) {
                        current.trimToSize();
                        DiskLruCache target = (DiskLruCache) this.$payload;
                        if (target.journalRebuildRequired()) {
                            ((DiskLruCache) this.$payload).rebuildJournal();
                            ((DiskLruCache) this.$payload).redundantOpCount = 0;
                        }
                    }
                }
                return null;
            case 2:
                BackgroundTask task = (BackgroundTask) this.$payload;
                task.taskInvoked.set(true);
                try {
                    // Priority 10 is Android's background thread priority, which lowers this
                    // worker below the default.
                    android.os.Process.setThreadPriority(10);
                    task.doInBackground();
                    Binder.flushPendingCommands();
                } catch (Throwable error) {
                    // On any failure the task is flagged cancelled, and postResult(null) still
                    // runs before the error propagates; on success postResult(null) runs once
                    // after the work.
                    try {
                        task.cancelled.set(true);
                        throw error;
                    } finally {
                        task.postResult(null);
                    }
                }
                task.postResult(null);
                return null;
            case 3:
                StatsBucket statsBucket = (StatsBucket) this.$payload;
                // getClass() serves as a null check, failing with NullPointerException before the
                // version lookup.
                statsBucket.getClass();
                return LibraryVersion.getInstance().getVersion(statsBucket.libraryName);
            case 4:
                StatsOwner statsOwner = (StatsOwner) this.$payload;
                statsOwner.getClass();
                return LibraryVersion.getInstance().getVersion(statsOwner.libraryName);
            case 5:
                PropertyProvider propertyProvider = (PropertyProvider) this.$payload;
                propertyProvider.getClass();
                return LibraryVersion.getInstance().getVersion(propertyProvider.libraryName);
            case 6:
                LocaleProvider localeProvider = (LocaleProvider) this.$payload;
                localeProvider.getClass();
                return LibraryVersion.getInstance().getVersion(localeProvider.libraryName);
            case 7:
                ResultHolder resultHolder = (ResultHolder) this.$payload;
                return new R1_2(resultHolder.value);
            default:
                AppTask appTask = (AppTask) this.$payload;
                // Prepares the service and checks its component before verifyCall; even when every
                // check passes, the branch ends by throwing IllegalStateException, so it never
                // returns a value.
                appTask.service.prepare();
                ServiceComponent component = appTask.service.component;
                AppMeasurementService.requireInitialized(component);
                component.verifyCall();
                throw new IllegalStateException("Unexpected call on client side");
        }
    }

    public TaskCallable(AppTask appTask, BundleHolder bundleHolder, String str) {
        // Stores the AppTask as payload and selects the default branch of call through kind 8.
        this.$kind = 8;
        this.$payload = appTask;
    }
}
