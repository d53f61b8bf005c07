/*
 * Wraps a Play services telemetry logging client that is set up for the API name "mlkit:vision"
 * and is created from the given context when the logger is constructed.
 */
package app.config;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryLogging;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import java.util.concurrent.atomic.AtomicLong;

public final class TelemetryLogger {
    public final TelemetryLoggingClient client;
    /**
     * Starts at -1. As an AtomicLong it can be read and updated from several threads without extra
     * locking.
     */
    public final AtomicLong sessionCounter = new AtomicLong(-1);

    public TelemetryLogger(Context context) {
        this.client = TelemetryLogging.getClient(context, TelemetryLoggingOptions.builder().setApi("mlkit:vision").build());
    }
}
