/*
 * Clock subtype that only re-declares nowNanos and inherits the millisecond now().
 */
package app.time;

import app.annotations.ClockApi;

public interface ElapsedClock extends Clock {
    @Override
    @ClockApi
    long nowNanos();
}
