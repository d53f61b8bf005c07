package app.parcel;

import android.os.Build;

public abstract class ApiLevelGuard {
    public static final void reportEvent(long timestampNanos, String eventName) {
        // Below API 29 the event is dropped silently.
        if (Build.VERSION.SDK_INT >= 29) {
            androidx.lifecycle.a0_2.n(timestampNanos, eventName);
        }
    }
}
