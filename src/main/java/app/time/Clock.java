/*
 * Nanosecond time source; now() truncates nowNanos() to milliseconds, so 1999999 ns gives 1.
 */
package app.time;

import java.util.concurrent.TimeUnit;

import app.annotations.ClockApi;

public interface Clock {
    @ClockApi
    long nowNanos();

    @ClockApi
    default long now() {
        return TimeUnit.NANOSECONDS.toMillis(nowNanos());
    }
}
