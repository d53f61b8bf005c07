/*
 * Adapts the AppEventListener callback to the listener held in the field. Each onEvent call is
 * passed straight on. A RemoteException is caught rather than rethrown, and it is logged as an
 * error only when the service has a registry.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventListener implements AppEventListener {

    public final com.google.android.gms.internal.measurement.U_2 listener;

    public final AppMeasurementDynamiteService service;

    public ServiceEventListener(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.U_2 listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent(long eventId, Bundle extras, String eventName, String origin) {
        try {
            listener.q(eventId, extras, eventName, origin);
        } catch (RemoteException e) {
            ServiceRegistry serviceRegistry = service.g;
            // When g is null the exception is dropped silently. checkInitialized runs on the
            // holder before its logger is read.
            if (serviceRegistry != null) {
                LoggerHolder holder = serviceRegistry.loggerHolder;
                ServiceRegistry.checkInitialized(holder);
                holder.logger.error(e, "Event listener threw exception");
            }
        }
    }
}
